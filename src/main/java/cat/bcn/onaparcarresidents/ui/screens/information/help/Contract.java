/*
 * Help screen contract: the coordinator's initialize works out a URL and hands it to the view's
 * openURL.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.help;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {

    interface View extends BaseView {
        void openURL(String url);
    }

    interface Coordinator extends BaseCoordinator<View> {
        void initialize();
    }
}
