/*
 * Models the reply to attaching a file to a support request: Gson fills a CrmObj from "CrmObj" and
 * a list of Result entries from "Response", each entry holding a Result and a Text string.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import cat.bcn.onaparcarresidents.data.entities.response.RequestSupportCRM.CrmObj;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseAttachFileToSupport {

    @SerializedName("CrmObj")
    private CrmObj crmObj;
    @SerializedName("Response")
    private List<Result> response;

    public void setResponse(List<Result> response) {
        this.response = response;
    }

    public List<Result> getResponse() {
        return this.response;
    }

    public void setCrmObj(CrmObj crmObj) {
        this.crmObj = crmObj;
    }

    public CrmObj getCrmObj() {
        return crmObj;
    }

    @Override
    public String toString() {
        // Joins the list's own toString with the Result and Text of element 0, so it expects the
        // list to be set and to hold at least one entry.
        return "ResponseSupportRequestCRM{" +
                "response = '" + response + '\'' +
                ",Result = '" + response.get(0).getResult() + '\'' +
                ",Text = '" + response.get(0).getText() + '\'' +
                '}';
    }

    class Result {
        @SerializedName("Result")
        String result;
        @SerializedName("Text")
        String text;

        public String getResult() {
            return result;
        }

        public String getText() {
            return text;
        }
    }
}
