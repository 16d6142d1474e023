/*
 * Sends a support request. createAction passes the subject code, the message text and the OS and
 * app version strings to ServiceForSupport.makeSupportEntry and returns its Single of String.
 * Params holds the four values immutably and can only be made through create.
 */
package cat.bcn.onaparcarresidents.core.actions.support;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.services.ServiceForSupport;

import io.reactivex.Single;

public class AskSupport extends BaseAction<String,AskSupport.Params> {

    private final ServiceForSupport service;

    public AskSupport(ServiceForSupport service) {
        this.service = service;
    }

    @Override
    protected Single<String> createAction(Params params) {
        // The String the service emits is passed on unchanged to the caller.
        return service.makeSupportEntry(params.subject, params.message, params.versionOS,params.versionApp);
    }

    public static final class Params extends BaseParams {

        private final int subject;
        private final String message;
        private final String versionOS;
        private final String versionApp;

        private Params(int subject, String message, String versionOS, String versionApp) {
            this.subject = subject;
            this.message = message;
            this.versionOS = versionOS;
            this.versionApp = versionApp;
        }

        /**
         * The title argument is stored as subject, and it is an int, not text.
         */
        public static Params create(int title, String message, String versionOS, String versionApp) {
            return new Params(title,message,versionOS,versionApp);
        }
    }
}
