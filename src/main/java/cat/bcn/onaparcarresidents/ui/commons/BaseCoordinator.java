/*
 * Coordinator hooks, called on the UI thread when a view is attached or released.
 */
package cat.bcn.onaparcarresidents.ui.commons;

import android.support.annotation.UiThread;

public interface BaseCoordinator<V extends BaseView> {

    @UiThread void onViewCreated(V view);

    @UiThread void onViewDestroy();
}
