/*
 * A page marker that shows its child image with id active at full opacity when its page is
 * selected and at half opacity otherwise.
 */
package com.s9.draggablegridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

public class PageIndicatorMarker extends FrameLayout {
	private ImageView activeImage;
	
	public PageIndicatorMarker(Context context) {
		super(context);
	}
	
	public PageIndicatorMarker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PageIndicatorMarker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public final void setInactive() {
		// Does nothing until inflation has found the image, so a marker built in code without that
		// child never changes.
		if (activeImage != null) {
			activeImage.setAlpha(0.5f);
		}
	}
	
	public final void setActive() {
		if (activeImage != null) {
			activeImage.setAlpha(1.0f);
		}
	}
	
	/**
	 * Looks up the image once after inflation; both alpha setters depend on it being set here.
	 */
	@Override protected void onFinishInflate() {
		super.onFinishInflate();
		activeImage = (ImageView)findViewById(R.id.active);
	}
}
