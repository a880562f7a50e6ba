/*
 * Draws a progress indicator configured from styled attributes: a 270-degree open ring with a
 * centered percentage (style 0), or a filled pie that grows clockwise from the top (style 1).
 * setProgress clamps the value and requests a redraw, and onDraw works out the geometry from the
 * view's width each time.
 */
package com.s9.customwidget.toolbox.battery;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.experience.galaxylauncher.s9edge.s9plus.R;

public class CircularBar extends View {
	private Paint paint = new Paint(); // 画笔
	private int primaryColor; // 圆形颜色
	private int trackColor; // 圆圈轨道颜色
	private int progressColor; // 圆弧颜色
	private int textColor; // 字体颜色
	private int fillColor;//圆圈背景色
	private float textSize; // 字体大小
	private float strokeWidth; // 圆圈宽度
	private int max; // 最大进度
	private int progress; // 当前进度
	private boolean showText; // 是否显示中间的进度
	private int style; // 圆圈样式

	public CircularBar(Context context) {
		this(context, null);
	}

	public CircularBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircularBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attributes are read by index from the CircularBar styleable, each with a fallback for
		// when the XML omits it; the fill color comes from a color resource instead.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				com.s9.launcher.R.styleable.CircularBar);

		primaryColor = typedArray.getColor(0, 0xFFFFFFFF);
		trackColor = typedArray.getColor(2, 0xFFFF0000);
		progressColor = typedArray.getColor(3, 0xFFFFFFFF);
		fillColor = getResources().getColor(R.color.fill_color);
		textColor = typedArray.getColor(6, 0xFF00FF00);
		textSize = typedArray.getDimension(8, 15);
		strokeWidth = typedArray.getDimension(4, 15);
		max = typedArray.getInteger(1, 100);
		showText = typedArray.getBoolean(7, true);
		style = typedArray.getInt(5, 0);
		typedArray.recycle();
	}

	/**
	 * Negative values throw, and values above max are clamped to max; postInvalidate lets this be
	 * called off the UI thread.
	 */
	public final synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress >= max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	}
        @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centreX = getWidth() / 2; 
		int centreY = getHeight() / 2;
		// Half the width less half the stroke, so the stroke's outer edge touches the view's left
		// and right sides.
		int radius = (int) (centreX - strokeWidth / 2); 
		//正圈的画笔
		paint.setColor(trackColor); 
		paint.setStyle(Paint.Style.STROKE); 
		paint.setStrokeWidth(strokeWidth); 
		paint.setAntiAlias(true); 
                paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize); 
		paint.setTypeface(Typeface.DEFAULT_BOLD); 
		// Example: progress 30 with max 120 gives 25, drawn as "25%"; a result of 0 hides the
		// text.
		int mPercent = (int) (((float) progress / (float) max) * 100);
		float textWidth = paint.measureText(mPercent + "%");
		if (showText && mPercent!=0 && style == 0 ) {
			canvas.drawText(mPercent + "%", centreX - textWidth / 2,
					centreY + textSize / 2, paint); 
		}

		paint.setStrokeWidth(strokeWidth); 
		paint.setColor(progressColor);
		RectF oval = new RectF(centreX - radius, centreY - radius, centreX
				+ radius, centreY + radius); 
		switch (style) {
			case 0:
				paint.setStyle(Paint.Style.STROKE);
						paint.setColor(fillColor);
						// The whole 270-degree track is drawn in the fill color, then the progress
						// arc over it from the same 135-degree start; with integer math, progress
						// 50 of 100 sweeps 135 degrees.
						canvas.drawArc(oval, 135, 270, false, paint);
                                                paint.setColor(progressColor);
                               			canvas.drawArc(oval, 135, 270*progress/max, false, paint); // 根据进度画圆弧
				break;
			case 1:
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				// The pie starts at -90, the top, and sweeps 360*progress/max; nothing is drawn at
				// 0.
				if (progress!=0)
					canvas.drawArc(oval, -90, 360 * progress / max, true, paint); 
				break;
			default:
				break;
		}
	}
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
