/*
 * A checkbox that can be given a custom font by name, either in code or from the first
 * TypeFaceText attribute in XML. FontCache supplies the Typeface, and the checkbox keeps its
 * default font if no name is set or nothing is returned.
 */
package cat.bcn.onaparcarresidents.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.utils.FontCache;

public class ToggableBox extends AppCompatCheckBox {

    public ToggableBox(Context context, String font) {
        super(context);
        setTypeFace(font, context);
    }

    public ToggableBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The font name is taken from index 0 of TypeFaceText, and the TypedArray is recycled once
        // that value has been read.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TypeFaceText, 0, 0);
        String font = a.getString(0);
        a.recycle();
        setTypeFace(font, context);
    }

    public ToggableBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TypeFaceText, 0, 0);
        String font = a.getString(0);
        a.recycle();
        setTypeFace(font, context);
    }

    private void setTypeFace(String font, Context context) {
        // Blank names skip the lookup, and a null Typeface from FontCache leaves the checkbox's
        // current font unchanged.
        if (font == null || font.isEmpty()) return;
        Typeface typeface = FontCache.getTypeface(font, context);
        if (typeface != null) { setTypeface(typeface); }
    }
}
