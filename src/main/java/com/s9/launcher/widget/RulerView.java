package com.s9.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The drawer's A-Z bar: a column of section letters. The letters of the sections on screen are
 * highlighted; touching a letter tells the listener to jump to that section.
 */
public class RulerView extends View {
    public interface OnSectionTouchListener {
        void onSectionTouched(String section);
    }

    static final String[] SECTIONS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int firstVisible = -1;
    private int lastVisible = -1;
    private OnSectionTouchListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public final void setOnSectionTouchListener(OnSectionTouchListener listener) {
        this.listener = listener;
    }

    static int indexOf(String section) {
        if (section == null || section.length() == 0) {
            return -1;
        }
        String first = section.substring(0, 1).toUpperCase();
        for (int i = 0; i < SECTIONS.length; i++) {
            if (SECTIONS[i].equals(first)) {
                return i;
            }
        }
        return 0;
    }

    /** Highlights the letters from first to last. */
    public final void setVisibleSections(String first, String last, boolean animate) {
        firstVisible = indexOf(first);
        lastVisible = Math.max(firstVisible, indexOf(last));
        invalidate();
    }

    public final boolean isSectionVisible(String section) {
        int index = indexOf(section);
        return index >= 0 && index >= firstVisible && index <= lastVisible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = (float) getHeight() / SECTIONS.length;
        for (int i = 0; i < SECTIONS.length; i++) {
            paint.setColor(i >= firstVisible && i <= lastVisible ? 0xFFFFFFFF : 0x99FFFFFF);
            canvas.drawText(SECTIONS[i], getWidth() / 2f, step * i + step * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int index = (int) (event.getY() / getHeight() * SECTIONS.length);
            index = Math.max(0, Math.min(SECTIONS.length - 1, index));
            if (listener != null) {
                listener.onSectionTouched(SECTIONS[index]);
            }
            return true;
        }
        return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
    }
}
