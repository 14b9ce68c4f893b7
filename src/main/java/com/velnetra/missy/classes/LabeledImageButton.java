package com.velnetra.missy.classes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageButton;

/** An image button whose image is a plain shape: it writes its contentDescription across the shape, a line a word, in android:textColor (white if unset). */
public class LabeledImageButton extends AppCompatImageButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabeledImageButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);   // no default button style: the shape itself is the button, with no frame around it
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        paint.setColor(a.getColor(0, Color.WHITE));
        a.recycle();
        // 11sp is converted to pixels for the screen density.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private String[] lines() {
        // A null description gives no lines. split(" ") turns a double space into an empty line:
        // "a  b" gives three lines.
        return getContentDescription() == null ? new String[0] : getContentDescription().toString().split(" ");
    }

    /** At least as wide as the widest word, where the layout leaves the width open. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float widest = 0;
        for (String line : lines()) widest = Math.max(widest, paint.measureText(line));
        // Half the text size is added as margin: a widest word of 60px at 22px text gives 71.
        int wordWidth = (int) (widest + paint.getTextSize() / 2);
        // Never narrower than the super measure. resolveSize caps wordWidth at an AT_MOST limit
        // and takes an EXACTLY size as given.
        setMeasuredDimension(Math.max(getMeasuredWidth(), resolveSize(wordWidth, widthMeasureSpec)), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] lines = lines();
        float step = paint.getFontSpacing();
        // First baseline = (height − spacing·(n−1) − ascent − descent) / 2, with ascent negative.
        // Height 100, two lines at spacing 20, ascent −15 and descent 5 give 45.
        float y = (getHeight() - step * (lines.length - 1) - paint.ascent() - paint.descent()) / 2f;
        for (String line : lines) {
            canvas.drawText(line, getWidth() / 2f, y, paint);
            y += step;
        }
    }
}
