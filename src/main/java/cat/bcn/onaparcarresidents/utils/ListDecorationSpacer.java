/*
 * Adds a fixed gap on one side of every RecyclerView item except the last. The gap is given in dp
 * and converted to pixels once, at construction.
 */
package cat.bcn.onaparcarresidents.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDecorationSpacer extends RecyclerView.ItemDecoration {

  private final int space;
  private final SpacerPosition spacerPosition;

  public enum SpacerPosition {
        TOP,
        BOTTOM,
        START,
        END
    }

  public ListDecorationSpacer(final int space) {
    // The cast truncates: 5 dp at density 2.625 is 13.125, which becomes 13 px.
    this.space = (int) UtilsForDimensions.convertToPx(space);
    this.spacerPosition = SpacerPosition.BOTTOM;
  }

  public ListDecorationSpacer(final int space, final SpacerPosition spacerPosition) {
    this.space = (int) UtilsForDimensions.convertToPx(space);
    this.spacerPosition = spacerPosition;
  }

  @Override
  public void getItemOffsets(
      final Rect outRect,
      final View view,
      final RecyclerView parent,
      final RecyclerView.State state) {

    final int position = parent.getChildAdapterPosition(view);

    // The last adapter position gets no offset, so no gap trails the list. With 4 items, positions
    // 0 to 2 get the gap and position 3 does not.
    if (position != parent.getAdapter().getItemCount()-1) {

      // Only one side is set. START and END map to left and right regardless of layout direction.
      switch (spacerPosition) {

        case TOP:
          outRect.top = space;
          break;

        case BOTTOM:
          outRect.bottom = space;
          break;

        case START:
          outRect.left = space;
          break;

        case END:
          outRect.right = space;
          break;
      }
    }
  }
}
