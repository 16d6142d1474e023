/*
 * Draws a horizontal line under every visible RecyclerView child, spanning the list's width inside
 * its left and right padding.
 */
package cat.bcn.onaparcarresidents.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cat.bcn.onaparcarresidents.R;

/**
 *  A divider {@link RecyclerView.ItemDecoration} that can be used with a
 *  {@link RecyclerView}
 */
public class ListDecorationDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    /**
     * Default divider will be used
     */
    public ListDecorationDivider(final Context context) {

        // The drawable's intrinsic height sets the line thickness.
        divider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    /**
     * Drawn after the children, so the line sits on top of item content. No item offsets are
     * added, so the line takes no space and overlaps whatever lies just below each child's bottom
     * margin.
     */
    @Override
    public void onDrawOver(
            final Canvas canvas,
            final RecyclerView parent,
            final RecyclerView.State state) {

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        // Only the attached children are walked, and the last one also gets a line.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, a child bottom of 200 with a bottom margin of 8 and a 2 px drawable
            // gives bounds from 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
