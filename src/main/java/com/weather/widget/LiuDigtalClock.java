/*
 * Draws a clock as two centred lines of text, the time and under it the weekday and date. A
 * broadcast receiver lives while the view is attached to a window. Each minute tick, and each
 * change to the time, date or time zone, makes the view redraw. onDraw reads the current time
 * itself, so every redraw shows the time of that moment.
 */
package com.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.DateFormat;
import android.view.View;

import java.util.Calendar;

/**
 * A digital clock drawn as text: the time large, the date below it. It redraws with every minute
 * and when the time, date or zone is changed.
 */
public class LiuDigtalClock extends View {
	private final Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * It only invalidates; the text is worked out again in onDraw.
	 */
	private final BroadcastReceiver tickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			invalidate();
		}
	};

	public LiuDigtalClock(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		timePaint.setColor(Color.WHITE);
		timePaint.setTextAlign(Paint.Align.CENTER);
		timePaint.setTextSize(48 * density);
		datePaint.setColor(Color.WHITE);
		datePaint.setTextAlign(Paint.Align.CENTER);
		datePaint.setTextSize(16 * density);
	}

	String getTimeText() {
		// Follows the user's 12- or 24-hour setting.
		return DateFormat.getTimeFormat(getContext()).format(Calendar.getInstance().getTime());
	}

	String getDateText() {
		return DateFormat.format("EEEE, MMMM d", Calendar.getInstance()).toString();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		// Registered here and unregistered in onDetachedFromWindow, so the receiver lives exactly
		// as long as the attachment.
		getContext().registerReceiver(tickReceiver, filter);
	}

	@Override
	protected void onDetachedFromWindow() {
		getContext().unregisterReceiver(tickReceiver);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Room for the time line plus twice the date size. At density 2: 96 + 2 × 32 = 160 px.
		int height = (int) (timePaint.getTextSize() + datePaint.getTextSize() * 2);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = getWidth() / 2f;
		// The time's baseline is one text size from the top. The date's baseline sits 1.5 date
		// sizes below it: at density 2, 96 + 48 = 144.
		float timeBaseline = timePaint.getTextSize();
		canvas.drawText(getTimeText(), x, timeBaseline, timePaint);
		canvas.drawText(getDateText(), x, timeBaseline + datePaint.getTextSize() * 1.5f, datePaint);
	}
}
