/*
 * Contact-message request body. The subject identifier and message are fixed by the constructor,
 * while platform, OS version and app version are optional strings filled in later by setters. Gson
 * writes all of them under the annotated keys.
 */
package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * Class to build request to send a contact message
 */
public class RequestSupport {

    @SerializedName("SubjectId")
    private final int idSubject;
    @SerializedName("Message")
    private final String message;
    /**
     * These three stay null until their setters run; a request sent before then carries no
     * platform or version values.
     */
    @SerializedName("Platform")
    private String platform;
    @SerializedName("OSVersion")
    private String versionOS;
    @SerializedName("AppVersion")
    private String versionApp;

    public RequestSupport(int idSubject, String message) {
        this.idSubject = idSubject;
        this.message = message;
    }

    public int getIdSubject() {
        return idSubject;
    }

    public String getMessage() {
        return message;
    }

    public String getPlatform() {
        return platform;
    }

    public String getVersionOS() {
        return versionOS;
    }

    public String getVersionApp() {
        return versionApp;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setVersionOS(String versionOS) {
        this.versionOS = versionOS;
    }

    public void setVersionApp(String versionApp) {
        this.versionApp = versionApp;
    }
}
