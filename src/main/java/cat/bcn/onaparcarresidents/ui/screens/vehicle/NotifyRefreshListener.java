/*
 * Callback through which a host asks the shown content to reload its data.
 */
package cat.bcn.onaparcarresidents.ui.screens.vehicle;

public interface NotifyRefreshListener {

    void notifyRefresh();
}
