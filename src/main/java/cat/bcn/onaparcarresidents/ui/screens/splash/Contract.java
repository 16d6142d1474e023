/*
 * Splash contract: the coordinator starts data loading and ends the splash, and the view opens a
 * screen chosen by number.
 */
package cat.bcn.onaparcarresidents.ui.screens.splash;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {

    interface Coordinator extends BaseCoordinator<Contract.View> {
        void initialize();
        void finishedSplash();
    }

    interface View extends BaseView {
        void openScreen(int screenToOpen);
    }

}
