/*
 * Connects a HistoryFragment to the views of its inflated layout. The constructor looks up each
 * required view by id, checks its type, stores it in the fragment's fields and routes button_send
 * clicks to sendMails. unbind reverses this by clearing those fields and the click listener, and
 * may be called only once.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.tabs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class HistoryFragment_ViewBinding implements Unbinder {

	private HistoryFragment target;
	private View sendButtonView;

	@UiThread
	public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
		this.target = target;

		target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.button_send, "field 'buttonSend' and method 'sendMails'");
		target.buttonSend = Utils.castView(view, R.id.button_send, "field 'buttonSend'", Button.class);
		sendButtonView = view;
		// The debouncing listener ignores repeated clicks in quick succession, so a burst of taps
		// triggers sendMails once.
		sendButtonView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.sendMails();
			}
		});
		target.noItems = Utils.findRequiredViewAsType(source, R.id.label_no_items, "field 'noItems'", TextView.class);
		target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HistoryFragment target = this.target;
		// A second unbind finds target already null and throws, instead of silently clearing
		// again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.container = null;
		target.recyclerView = null;
		target.buttonSend = null;
		target.noItems = null;
		target.loading = null;

		// Removing the listener keeps the button from calling back into this binding after its
		// target has been cleared.
		sendButtonView.setOnClickListener(null);
		sendButtonView = null;
	}
}
