/*
 * Single-line, centered, end-ellipsized text view that keeps a checked flag and, while it is set,
 * paints a check drawable over its top right corner.
 */
package com.s9.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * TextView that draws a check mark in its top right corner while checked.
 */
final class CheckableFolderView extends TextView implements Checkable {
	private Drawable selectDrawable;
	private boolean checked;
	/**
	 * Set only by toggleByClick, so that the toggle call that follows clears the check instead of
	 * flipping it.
	 */
	private boolean clickPending = false;

	public CheckableFolderView(Context context) {
	
		super(context);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setMaxLines(1);
		setEllipsize(TextUtils.TruncateAt.END);
		
    	Resources res = context.getResources();
		selectDrawable = res.getDrawable(R.drawable.folder_select);
	}

    public final void toggleByClick() {
    	clickPending = true;
    	toggle();
    }

	/**
	 * Drawing after super puts the check mark on top of the text.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		if (checked) {
			selectDrawable.draw(canvas);
		}
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * Pins the drawable to the top right corner at its intrinsic size. For a width of 200 and a
	 * 24x24 drawable, the bounds become 176,0 to 200,24.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		selectDrawable.setBounds(getWidth() - selectDrawable.getIntrinsicWidth(), 0,
				getWidth(), selectDrawable.getIntrinsicHeight());
	}

	/**
	 * A click flips the checked state before the normal click handling and listeners run.
	 */
	@Override
	public boolean performClick() {
		toggle();
		return super.performClick();
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void toggle() {
		// A pending click always clears the checked state
		if (clickPending) {
			clickPending = false;
			checked = false;
		} else {
			checked = !checked;
		}
		invalidate();
	}
}
