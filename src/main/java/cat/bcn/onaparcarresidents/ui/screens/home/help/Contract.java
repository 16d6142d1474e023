/*
 * Pairs the help view's progress and web-screen calls with getURL, whose coordinator looks up a
 * URL by key in the settings and returns it with a title.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.help;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {

    interface View extends BaseView {
        void showDialogProgress();

        void hideDialogProgress();

        void openWebFrom(String title, String url);
    }

    interface Coordinator extends BaseCoordinator<View> {
        void getURL(String title, String urlKey);
    }
}
