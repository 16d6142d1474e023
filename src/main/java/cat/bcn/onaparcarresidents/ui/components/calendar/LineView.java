/*
 * Plain view used as the band that joins the days of a selected range. It keeps a de-duplicated
 * list of custom drawable states (in range, in range while expanding, base) and merges them into
 * its drawable state the same way CellView does, so that background selectors can react to them.
 */
package cat.bcn.onaparcarresidents.ui.components.calendar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cat.bcn.onaparcarresidents.R;

import java.util.ArrayList;
import java.util.List;

public class LineView extends View {
    public static final int STATE_IN_RANGE = R.attr.state_date_in_range;
    public static final int STATE_IN_RANGE_IN_EXPANSION = R.attr.state_date_in_range_in_expansion;
    public static final int STATE_BASE = R.attr.state_date_base;

    /**
     * Assigned in each constructor after super returns; init() covers a drawable-state request
     * made while the superclass constructor is still running.
     */
    private List<Integer> customStates;

    public LineView(Context context) {
        super(context);
        this.customStates = new ArrayList<>();
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.customStates = new ArrayList<>();
    }

    public LineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.customStates = new ArrayList<>();
    }

    private void init() {
        if (this.customStates == null) {
            this.customStates = new ArrayList<>();
        }
    }

    /**
     * A repeated id is ignored, and the state shows only after the drawable state is rebuilt.
     */
    public void addCustomState(int s) {
        if (!customStates.contains(s)) {
            this.customStates.add(s);
        }
    }

    public void resetCustomStates() {
        this.customStates.clear();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        init();
        int numberOfCustomStates = customStates.size();
        if (numberOfCustomStates > 0) {

            // The extra slots let mergeDrawableStates append the custom ids after the inherited
            // ones.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + numberOfCustomStates);
            final int[] customDrawableState = new int[numberOfCustomStates];

            int i = 0;
            for (int state : customStates) {
                customDrawableState[i] = state;
                i++;
            }

            mergeDrawableStates(drawableState, customDrawableState);

            return drawableState;
        }
        return super.onCreateDrawableState(extraSpace);
    }
}
