package cat.bcn.onaparcarresidents.ui.screens.information.support;

import android.net.Uri;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

import java.util.List;

interface Contract {

    interface View extends BaseView {

        void reportSent();

        void uploadComplete();

        void showProgressDialog();

        void hideProgressDialog();
    }

    /**
     * Reason must be non-null and subject non-empty. Description, email and the Uri list may be
     * empty or null.
     */
    interface Coordinator extends BaseCoordinator<View> {


        /**
         * Check the data is not empty and send it if everything is ok or return an error.
         */
        void checkInputs(Integer tvReason, String etSubject,
                         String etDescription, String etEmail, List<Uri> fileUris);
    }

}
