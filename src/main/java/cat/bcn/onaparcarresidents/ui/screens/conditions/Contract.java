/*
 * Declares the two interfaces through which the conditions screen and its coordinator talk: the
 * view handles progress, loading a URL and closing, and the coordinator handles fetching,
 * accepting and reading the loaded id.
 */
package cat.bcn.onaparcarresidents.ui.screens.conditions;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

/**
 * This specifies the contract between the view and the coordinator.
 */
interface Contract {

    interface View extends BaseView {

        void showProgressDialog();

        void hideProgressDialog();

        void loadURL(String url);

        void closeScreen();
    }

    interface Coordinator extends BaseCoordinator<View> {

        void initialize(int type, String language);

        void acceptGDPR();

        void acceptConditions();

        int getUseConditions();
    }
}
