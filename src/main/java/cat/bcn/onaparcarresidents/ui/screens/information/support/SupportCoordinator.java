/*
 * Coordinator for the support screen. It validates the report fields, sends the report through
 * AskSupport, and then uploads each attachment through AttachFile using the string the report call
 * returned. The view is set in onViewCreated and cleared in onViewDestroy, which also disposes
 * both actions. A progress dialog stays up from validation until the report and all uploads finish
 * or one fails.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.support;

import android.content.Context;
import android.net.Uri;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.support.AskSupport;
import cat.bcn.onaparcarresidents.core.actions.support.AttachFile;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionEmptyFields;
import cat.bcn.onaparcarresidents.utils.UtilsForImage;

import java.io.IOException;
import java.util.List;

class SupportCoordinator extends MainCoordinator<Contract.View>
        implements Contract.Coordinator {

    private final AskSupport askSupport;
    private final AttachFile attachFile;
    private List<Uri> fileUris;
    /**
     * Counts successful uploads for the current report; it is reset to zero when the report
     * succeeds, before any upload starts.
     */
    private int filesUploadedCount;
    private Context context;

    SupportCoordinator(ManagerSession managerSession, BaseError baseError,
                       AskSupport askSupport, AttachFile attachFile, Context context) {
        super(baseError, managerSession);
        this.askSupport = askSupport;
        this.attachFile = attachFile;
        this.context = context;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }


    @Override
    public void onViewDestroy() {
        askSupport.dispose();
        attachFile.dispose();
        view = null;
    }

    @Override
    public void checkInputs(Integer reason, String subject, String
            description, String email, final List<Uri> uris) {
        // Only the reason and a non-empty subject are required; the description, email and uris
        // are not checked here.
        if (reason == null || subject == null || subject.isEmpty()) {
            createErrorMessage(new ExceptionEmptyFields());
        } else {
            view.showProgressDialog();
            fileUris = uris;
            AskSupport.Params params = AskSupport.Params.create(reason, subject, description, email);
            askSupport.execute(params, new CallbacksForAction<String>() {
                @Override
                public void onSuccess(String result) {
                    filesUploadedCount = 0;
                    super.onSuccess(result);
                    // With no attachments the report is complete at once; otherwise the dialog
                    // stays up while the files upload.
                    if (uris != null && uris.size() > 0) {
                        uploadFiles(fileUris, result);

                    } else {
                        view.hideProgressDialog();
                        view.reportSent();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    view.hideProgressDialog();
                    createErrorMessage(e);
                }
            });
        }

    }

    private void uploadFiles(List<Uri> uris, final String result) {


        // If we have Files to Upload Upload them too
        for (Uri uri : uris) {
            String fileName = UtilsForImage.getFileNameFromUri(uri, context);
            String content;
            try {
                content = UtilsForImage.getByteArray(uri, context);
            } catch (IOException e) {
                // A file that can no longer be read fails the report like a failed upload.
                view.hideProgressDialog();
                createErrorMessage(e);
                // Returning stops further uploads from starting, but uploads already started keep
                // running and may still report back.
                return;
            }
            AttachFile.Params attachFileParams =
                    AttachFile.Params.create(result, fileName, fileName, content, fileName, "text/plain");
            attachFile.execute(attachFileParams, new CallbacksForAction<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    filesUploadedCount++;
                    // The view is told the report is sent only when the count reaches the list
                    // size; with three files, for example, that happens after the third success,
                    // in any order.
                    if (filesUploadedCount == fileUris.size()) {
                        view.hideProgressDialog();
                        view.reportSent();
                        view.uploadComplete();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    view.hideProgressDialog();
                    createErrorMessage(e);
                }
            });
        }
    }
}
