/*
 * Pairs the residents sign-up view with its coordinator: the view hands its inputs to checkInputs,
 * and the coordinator answers through the progress and registered callbacks.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.residents;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {

    interface Coordinator extends BaseCoordinator<View> {

        void checkInputs(ArgumentHolder holder);

    }

    interface View extends BaseView {

        void userRegistered();

        void showProgressDialog();

        void hideProgressDialog();

    }
}
