/*
 * Defines how the news screen and its coordinator talk to each other. The coordinator is started
 * with a language and drives the view through progress, list and empty-state calls. Item taps come
 * back through the click listener.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.news;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;
import cat.bcn.onaparcarresidents.ui.entities.News;

import java.util.List;

interface Contract {

    interface Coordinator extends BaseCoordinator<View> {

        void initialize(String currentLanguage);
    }

    interface View extends BaseView {

        void noItems();

        void updateList(List<News> dataSet);

        void showDialogProgress();

        void hideDialogProgress();

        interface OnItemClickListener {
            void openDetail(News rssItem);
        }
    }
}
