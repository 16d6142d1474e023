/*
 * Defines the two sides of the apps screen: a coordinator that loads apps and records one app's
 * switch state by id, and a view it drives through progress, empty, list and change callbacks.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.links;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;
import cat.bcn.onaparcarresidents.ui.entities.App;

import java.util.List;

interface Contract {

    interface Coordinator extends BaseCoordinator<Contract.View> {

        void loadApps();

        void appStateChanged(int id, boolean isChecked);
    }

    interface View extends BaseView {

        void showProgressDialog();

        void hideProgressDialog();

        void noItems();

        void updateList(List<App> data);

        void notifyAppChange();

        /**
         * Implemented by the fragment and called by list rows when a switch changes.
         */
        interface OnItemClickListener {

            void markAsSelected(App item, boolean isChecked);
        }
    }
}
