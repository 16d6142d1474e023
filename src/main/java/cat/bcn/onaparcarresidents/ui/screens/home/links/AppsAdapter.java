/*
 * Adapts a list of App items to rows that show an icon, a name, a description and an on/off
 * switch. Each row holder loads the icon through Picasso with a bundled fallback and sets the
 * switch from the item's toggle state. It forwards switch changes to the listener given at
 * construction, which receives the item and the new checked state.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.links;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.commons.AbstractAdapter;
import cat.bcn.onaparcarresidents.ui.commons.AbstractViewHolder;
import cat.bcn.onaparcarresidents.ui.entities.App;

import com.squareup.picasso.Picasso;

class AppsAdapter extends AbstractAdapter<App, AppsAdapter.AppViewHolder> {

    /**
     * Shared by all holders of this adapter; receives the switch changes from any row.
     */
    private final Contract.View.OnItemClickListener callback;
    private final Context context;

    AppsAdapter(Context context,
                Contract.View.OnItemClickListener callback) {
        super(R.layout.item_list_app);
        this.context = context;

        this.callback = callback;
    }


    @Override
    public AppViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // Inflates the first layout resource kept by the base adapter without attaching it to the
        // parent, because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                layoutResources[0], parent, false);
        return new AppViewHolder(view);
    }

    public class AppViewHolder extends AbstractViewHolder<App> {
        @BindView(R.id.image_app_icon)
        ImageView imageAppIcon;
        @BindView(R.id.label_app_description)
        TextView labelDescription;
        @BindView(R.id.label_app_name)
        TextView labelName;
        @BindView(R.id.enable_app)
        SwitchCompat switchActivation;

        AppViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, App data) {
            String url = data.getIconURL();
            // With a null or empty URL no load is started; any pending load is cancelled and the
            // bundled network icon is shown.
            if (url != null && !url.isEmpty()) {
                Picasso.with(context)
                        .load(url)
                        .error(R.drawable.icon_network_app)
                        .into(imageAppIcon);
            } else {
                // The ImageView is reused across rows, so a load started for an earlier item could
                // otherwise finish later and replace this fallback icon.
                Picasso.with(context).cancelRequest(imageAppIcon);
                imageAppIcon.setImageResource(R.drawable.icon_network_app);
            }

            if (data.isToggle()) {
                switchActivation.setChecked(true);
            } else {
                switchActivation.setChecked(false);
            }

            labelDescription.setText(data.getDescription());
            labelName.setText(data.getName());
        }

        @Override
        public void bindEvents(int position, App app) {
            // Setting a new listener replaces the previous one, so a reused holder reports the app
            // it is bound to now.
            switchActivation.setOnCheckedChangeListener((buttonView, isChecked) -> {
                callback.markAsSelected(app, isChecked);
            });
        }
    }
}
