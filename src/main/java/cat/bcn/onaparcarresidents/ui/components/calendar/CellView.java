/*
 * Square calendar day cell: a text view that takes an optional font name, from the TypeFaceText
 * attribute or a constructor argument, and carries a list of custom drawable states such as
 * holiday or in-range. These states are merged into the view's drawable state so that state-list
 * resources can style each day. Callers add or reset states, and the change shows only once the
 * drawable state is rebuilt.
 */
package cat.bcn.onaparcarresidents.ui.components.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.utils.FontCache;

import java.util.ArrayList;
import java.util.List;

public class CellView extends android.support.v7.widget.AppCompatTextView {

    /**
     * Attribute ids used as custom drawable states; a selector drawable or color list matches them
     * the same way it matches built-in states such as pressed.
     */
    public static final int STATE_BASE = R.attr.state_date_base;
    public static final int STATE_PREVIOUS = R.attr.state_date_previous;
    public static final int STATE_IN_RANGE = R.attr.state_date_in_range;
    public static final int STATE_LIMIT = R.attr.state_date_limit;
    public static final int STATE_LIMIT_IN_EXPANSION = R.attr.state_date_limit_in_expansion;
    public static final int STATE_HOLIDAY = R.attr.state_date_holiday;
    public static final int STATE_HOLIDAY_IN_RANGE = R.attr.state_date_holiday_in_range;

    /**
     * Custom states currently applied, each id held at most once, in the order it was added.
     */
    private List<Integer> customStates = new ArrayList<>();

    public CellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Reads the font name from index 0 of the TypeFaceText styleable; a missing attribute
        // gives null, which leaves the default font in place.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TypeFaceText, 0, 0);
        String typefaceName = a.getString(0);
        a.recycle();
        setTypeFace(typefaceName, context);
    }

    public CellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TypeFaceText, 0, 0);
        String typefaceName = a.getString(0);
        a.recycle();
        setTypeFace(typefaceName, context);
    }

    public CellView(Context context, String typeface) {
        super(context);
        init();
        setTypeFace(typeface, context);
    }

    // Measures the cell as a square whose side is the measured height.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int height = getMeasuredHeight();
        final int dimensions = Math.max(height, height);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(dimensions, MeasureSpec.EXACTLY);
        // Passing the exact width spec for both dimensions forces the square, e.g. a measured
        // height of 48 px yields a 48 x 48 cell.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    private void setTypeFace(String typefaceName, Context context) {

        // A null or empty name, or a font that FontCache cannot supply, keeps the inherited
        // typeface.
        if (typefaceName == null)
            return;

        if (!typefaceName.isEmpty()) {
            Typeface tf = FontCache.getTypeface(typefaceName, context);
            if (tf != null) {
                setTypeface(tf);
            }
        }
    }

    private void init() {
        // onCreateDrawableState can run from the superclass constructor before this class's field
        // initializers have assigned the list, so the list is created lazily here.
        if (this.customStates == null) {
            this.customStates = new ArrayList<>();
        }
    }

    /**
     * A repeated id is ignored, and the new state has no visible effect until the drawable state
     * is rebuilt, e.g. by refreshDrawableState().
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

            // Reserving one extra slot per custom state lets mergeDrawableStates append them after
            // the inherited states; with two custom states and extraSpace 0, the array gets two
            // spare slots.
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
        // With no custom states, the default state set is returned unchanged.
        return super.onCreateDrawableState(extraSpace);
    }
}
