// Stand-in for the SHSegmentControl library (not served here): written from the app's calls.
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/** A row of text segments, one of them selected. Texts come from setText(...) or the XML attribute texts="A|B" (no namespace: no attrs are declared). */
public class SegmentControl extends View {

    /** Called when the user taps a segment. */
    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private static final int MALE = Color.parseColor("#1E88E5");
    private static final int FEMALE = Color.parseColor("#E91E63");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String[] texts = new String[0];
    private int selectedIndex;
    private int color = MALE;
    private int selectedTextColor = Color.WHITE;
    private int touchedIndex = -1;
    private OnSegmentControlClickListener listener;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        if (attrs != null) {
            String xml = attrs.getAttributeValue(null, "texts");
            if (xml != null) texts = xml.split("\\|");
        }
    }

    public void setText(String... texts) {
        this.texts = texts == null ? new String[0] : texts;
        invalidate();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    /** Frame, divider and selected-segment colour: 1 = male (blue), 0 = female (pink). */
    public void setColors(int gender) {
        color = gender == 1 ? MALE : FEMALE;
        invalidate();
    }

    /** Text colour of the selected segment: 1 = male, 0 = female palette. */
    public void setSelectedTextColors(int gender) {
        selectedTextColor = Color.parseColor(gender == 1 ? "#E3F2FD" : "#FCE4EC");
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (80 * dp * Math.max(1, texts.length)), widthMeasureSpec),
                resolveSize((int) (36 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = texts.length;
        if (n == 0) return;
        float stroke = getResources().getDisplayMetrics().density;
        float radius = 4 * stroke;
        float w = (getWidth() - 2 * stroke) / n;
        float top = stroke, bottom = getHeight() - stroke;
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);   // a ground of its own: the segments read on the coloured bar the app sets behind it
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(color);
        for (int i = 0; i < n; i++) {
            float left = stroke + i * w;
            paint.setStyle(Paint.Style.FILL);
            if (i == selectedIndex) {
                rect.set(left, top, left + w, bottom);
                canvas.drawRect(rect, paint);
            } else if (i > 0) {
                canvas.drawLine(left, top, left, bottom, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < n; i++) {
            paint.setColor(i == selectedIndex ? selectedTextColor : color);
            canvas.drawText(texts[i], stroke + i * w + w / 2, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || texts.length == 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() * texts.length / Math.max(1, getWidth()));
            touchedIndex = Math.max(0, Math.min(texts.length - 1, index));
            performClick();
        }
        return true;
    }

    /** A tap selects the touched segment; a click without touch (accessibility) moves to the next one. */
    @Override
    public boolean performClick() {
        super.performClick();
        if (texts.length == 0) return true;
        int index = touchedIndex >= 0 ? touchedIndex : (selectedIndex + 1) % texts.length;
        touchedIndex = -1;
        setSelectedIndex(index);
        if (listener != null) listener.onSegmentControlClick(index);
        return true;
    }
}
