/*
 * Top-level response body: Gson maps the capitalised keys Response and CrmObj to a list of untyped
 * items and to a CrmObj tree.
 */
package cat.bcn.onaparcarresidents.data.entities.response.RequestSupportCRM;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseSupportRequestCRM {

	/**
	 * Items in Response are Object, so each arrives in whatever form Gson's default handling gives
	 * its JSON type, such as a Map for a JSON object.
	 */
	@SerializedName("Response")
	private List<Object> response;

	@SerializedName("CrmObj")
	private CrmObj crmObj;

	public ResponseSupportRequestCRM(){

	}

	public void setResponse(List<Object> response){
		this.response = response;
	}

	public List<Object> getResponse(){
		return response;
	}

	public void setCrmObj(CrmObj crmObj){
		this.crmObj = crmObj;
	}

	public CrmObj getCrmObj(){
		return crmObj;
	}

	@Override
 	public String toString(){
		return 
			"ResponseSupportRequestCRM{" + 
			"response = '" + response + '\'' + 
			",crmObj = '" + crmObj + '\'' + 
			"}";
		}
}
