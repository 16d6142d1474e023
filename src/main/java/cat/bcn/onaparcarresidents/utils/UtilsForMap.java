/*
 * Builds Google Maps MarkerOptions whose icons are rendered off-screen from inflated layouts: a
 * zone label with a tinted background, or a pin with an optional avatar loaded by Picasso. Views
 * are measured, laid out and drawn into ARGB_8888 bitmaps. createPin hands its marker to
 * OnMarkerReady instead of returning it, because the avatar may finish loading later.
 */
package cat.bcn.onaparcarresidents.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cat.bcn.onaparcarresidents.R;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

public class UtilsForMap {

    // Picasso holds targets weakly; keep them reachable until a callback fires.
    private static final Set<Target> PENDING_TARGETS = new HashSet<Target>();

    private UtilsForMap() {
        // empty
    }

    /**
     * The label's background must be a GradientDrawable for the color tint cast to work;
     * R.string.zone is used as a format string receiving the zone name, and only the label, not
     * its parent view, is drawn into the icon.
     */
    public static MarkerOptions createLabel(
        Context context, LatLng position, String name, int color) {

        MarkerOptions marker = new MarkerOptions();
        marker.position(position);

        String format = context.getString(R.string.zone);
        View view = View.inflate(context, R.layout.view_marker_zone, null);
        TextView label = (TextView) view.findViewById(R.id.marker_zone);
        label.setText(String.format(format, name));
        ((GradientDrawable) label.getBackground()).setColor(color);
        marker.icon(BitmapDescriptorFactory.fromBitmap(createBitmapFromView(label)));

        return marker;
    }

    /**
     * With no avatar URL the callback fires before this method returns; otherwise it fires from
     * Picasso once the image loads or fails.
     */
    public static void createPin(Context context, LatLng position, String avatarUrl, final OnMarkerReady onMarkerReady) {
        final MarkerOptions marker = new MarkerOptions();
        marker.position(position);
        final View view = View.inflate(context, R.layout.view_marker_pin, null);
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            final ImageView avatar = (ImageView) view.findViewById(R.id.image_avatar);
            Picasso.with(context).load(avatarUrl).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    PENDING_TARGETS.remove(this);
                    avatar.setImageBitmap(bitmap);
                    marker.icon(BitmapDescriptorFactory.fromBitmap(createBitmapFromView(view)));
                    onMarkerReady.markerLoaded(marker);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    PENDING_TARGETS.remove(this);
                    // On failure a gray placeholder is drawn instead, so a marker is still
                    // delivered.
                    avatar.setImageResource(R.drawable.placeholder_image_gray);
                    marker.icon(BitmapDescriptorFactory.fromBitmap(createBitmapFromView(view)));
                    onMarkerReady.markerLoaded(marker);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    // Holding the target in the static set keeps it from being collected before
                    // Picasso delivers a result; both outcome callbacks remove it.
                    PENDING_TARGETS.add(this);
                }
            });
        } else {
            marker.icon(BitmapDescriptorFactory.fromBitmap(createBitmapFromView(view)));
            onMarkerReady.markerLoaded(marker);
        }
    }

    /**
     * Layout must follow measure and precede draw so the view and its children have positions; the
     * bitmap takes the measured size exactly.
     */
    private static Bitmap createBitmapFromView(View view) {
        view.measure(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

        Bitmap bitmap = Bitmap.createBitmap(
            view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Receives the finished marker once its icon has been rendered.
     */
    public interface OnMarkerReady {
        void markerLoaded(MarkerOptions marker);
    }
}
