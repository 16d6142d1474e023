/*
 * Shows the user's cars as a list of cards with alias, plate, photo, expiry date and a state
 * bubble, and lets the user open a car or pick the favorite car. Every CarViewHolder reads and
 * writes the adapter's previousIndex, the position of the car currently marked favorite, so
 * starring one car can clear the star on the old one. The change is applied to the list items and
 * redrawn locally, and only then reported through the callback. Photos load through Picasso, and a
 * placeholder is shown when a car has no image or the load fails.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.vehicle.cars;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.commons.AbstractAdapter;
import cat.bcn.onaparcarresidents.ui.commons.AbstractViewHolder;
import cat.bcn.onaparcarresidents.ui.entities.Car;
import cat.bcn.onaparcarresidents.utils.Utils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

class CarsAdapter extends AbstractAdapter<Car, CarsAdapter.CarViewHolder> {

    /**
     * Captured once when the adapter is created; every bind compares the renewal date with this
     * same moment, not with the time of binding.
     */
    private final Calendar currentDate = Calendar.getInstance();

    private final Context context;

    private final Contract.View.OnItemClickListener callback;

    /**
     * Position of the favorite car, or null when none is known; set by bindData and changed by
     * updateFavorite.
     */
    private Integer previousIndex;

    public class CarViewHolder extends AbstractViewHolder<Car> {

        @BindView(R.id.icon_favorite)
        ImageView iconFavorite;

        @BindView(R.id.image_header_car)
        ImageView imageHeaderCar;

        @BindView(R.id.image_header_placeholder)
        ImageView imageHeaderPlaceholder;

        @BindView(R.id.label_car_alias)
        TextView labelCarAlias;

        @BindView(R.id.label_car_plate)
        TextView labelCarPlate;

        @BindView(R.id.label_state)
        TextView labelState;

        @BindView(R.id.label_expiration_date)
        TextView labelExpiration;

        CarViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, Car item) {
            labelCarAlias.setText(item.getAlias());
            labelCarPlate.setText(item.getPlate());
            iconFavorite.setSelected(item.isFavorite());
            // Only favorite items set this, so if several bound items are favorite, the last one
            // bound wins.
            if (item.isFavorite()) previousIndex = position;

            if (item.getImage() != null) {
                setImageHeader(item.getImage());
            } else {
                // A recycled holder may still have a load pending for the previous car; cancelling
                // it stops that callback from showing the wrong photo over the placeholder.
                Picasso.with(context).cancelRequest(imageHeaderCar);
                imageHeaderCar.setVisibility(View.GONE);
                imageHeaderPlaceholder.setVisibility(View.VISIBLE);
            }

            if (item.getDateEnd() != null) {
                String textToFormat = context.getString(R.string.expiration_date);
                // The Spanish locale gives a day-first short date whatever the device language is.
                DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("es"));
                labelExpiration.setText(String.format(textToFormat, formatter.format(item.getDateEnd())));
                labelExpiration.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the card layout does not
                // shift.
                labelExpiration.setVisibility(View.INVISIBLE);
            }

            // The bubble shows only when all three dates are present and today is on or after the
            // notification day computed from the purchase and end dates.
            if (item.getDatePurchase() == null || item.getDateStart() == null || item.getDateEnd() == null) {
                labelState.setVisibility(View.INVISIBLE);
            } else {
                Calendar notificationDay = Utils.getNotificationDayFor(item.getDatePurchase(), item.getDateEnd());
                if (Utils.equalOrAfter(currentDate, notificationDay)) {
                    labelState.setVisibility(View.VISIBLE);
                } else {
                    labelState.setVisibility(View.INVISIBLE);
                }
            }

            // A disabled car overrides the date logic above: the bubble is forced visible with the
            // unauthorized text, the expiry is hidden and the photo is dimmed. Enabled cars keep
            // the visibility chosen above and just get the renewal text.
            if (!item.isEnabled()) {
                imageHeaderCar.setAlpha(0.5f);
                labelState.setVisibility(View.VISIBLE);
                labelExpiration.setVisibility(View.INVISIBLE);
                setCarState(R.string.message_unauthorized_car, R.drawable.background_bubble_car_deleted);
            } else {
                imageHeaderCar.setAlpha(1.0f);
                setCarState(R.string.message_renewal_soon, R.drawable.background_bubble_car_info);
            }
        }

        @Override
        public void bindEvents(int position, Car item) {
            // The lambdas capture this bind's position and item; rebinding the holder replaces
            // them.
            itemView.setOnClickListener(view -> {
                callback.openDetail(item);
            });

            iconFavorite.setOnClickListener(view -> {
                // The local toggle runs before the callback, so the star changes at once whatever
                // the callback does.
                updateFavorite(position, item);
                callback.makeFavorite(item);
            });

        }

        private void setImageHeader(String url) {
            Picasso.with(context)
                    .load(url)
                    .into(imageHeaderCar, new Callback() {
                        @Override
                        public void onSuccess() {
                            imageHeaderCar.setVisibility(View.VISIBLE);
                            imageHeaderPlaceholder.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            imageHeaderCar.setVisibility(View.GONE);
                            imageHeaderPlaceholder.setVisibility(View.VISIBLE);
                        }
                    });
        }

        private void setCarState(@StringRes int message, @DrawableRes int background) {
            labelState.setBackgroundResource(background);
            labelState.setText(message);
        }

        /**
         * Example: with previousIndex 2, tapping position 2 clears item 2 and leaves previousIndex
         * null, so nothing is favorite. Tapping position 5 instead clears item 2, then toggles
         * item 5 to favorite and sets previousIndex to 5. With previousIndex null, tapping 3 just
         * makes item 3 the favorite.
         */
        private void updateFavorite(int position, Car item) {
            if (previousIndex != null) {
                list().get(previousIndex).setFavorite(false);
                notifyItemChanged(previousIndex);

                if (previousIndex == position) {
                    previousIndex = null;
                    return;
                }
            }

            item.setFavorite(!item.isFavorite());
            // Remember the current favorite so it can be cleared when another one is chosen
            previousIndex = item.isFavorite() ? position : null;
            notifyItemChanged(position);
        }

    }

    CarsAdapter(Context context, Contract.View.OnItemClickListener callback) {
        super(R.layout.item_list_car);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public CarViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // Passing parent only supplies layout parameters; with false the inflated view is not
        // attached, and the list adds it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResources[0], parent, false);
        return new CarViewHolder(itemView);
    }

}
