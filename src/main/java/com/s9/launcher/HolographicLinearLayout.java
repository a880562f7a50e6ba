/*
 * Linear layout that draws a HolographicEffect on one child image and, like HolographicImageView,
 * can add the hotword drawable state. The child's id comes from the Holographic styleable at index
 * 0, and the child itself is looked up in the first onDraw, because children are added after the
 * constructor runs. Until that lookup, drawableStateChanged does nothing beyond the superclass.
 * After it, drawableStateChanged draws the effect on the child and passes this layout's state to
 * the child's StateListDrawable. refreshEffect applies the effect to the child and then
 * invalidates.
 */
package com.s9.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class HolographicLinearLayout extends LinearLayout {
	private boolean hotwordEnabled;
	private ImageView contentImage;
	private final HolographicEffect holographicEffect;
	private int contentImageId;
    boolean pressed;
    boolean focused;

	public HolographicLinearLayout(Context context) {
		this(context, null);
	}

	public HolographicLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HolographicLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Holographic, defStyle,
                0);
		
		// -1 is the default when the attribute is absent.
		contentImageId = a.getResourceId(0, -1);

        hotwordEnabled = a.getBoolean(1, false);

		a.recycle();

		// LinearLayout skips onDraw when it has no background; this makes onDraw run, so the child
		// lookup and the effect happen.
		setWillNotDraw(false);

		holographicEffect = new HolographicEffect(context);
		
		setOnTouchListener(new HolographicLayoutTouchListener(this));
		setOnFocusChangeListener(new HolographicLayoutFocusListener(this));
	}

	final void refreshEffect() {
		holographicEffect.applyEffect(contentImage);
		// Invalidating makes onDraw run again, which draws the effect on the child.
		invalidate();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		
		if (contentImage != null) {
			holographicEffect.drawEffect(contentImage);
			Drawable drawable = contentImage.getDrawable();
	        if (drawable instanceof StateListDrawable) {
	            StateListDrawable stateListDrawable = (StateListDrawable)drawable;
	            // The child's drawable follows the layout's state, so pressing or focusing the
	            // layout changes the child's image.
	            stateListDrawable.setState(getDrawableState());
	            stateListDrawable.invalidateSelf();
	        }
		}
	}

	@Override
    public int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (hotwordEnabled) {
            mergeDrawableStates(drawableState, new int[] {com.experience.galaxylauncher.s9edge.s9plus.R.attr.stateHotwordOn});
        }
        return drawableState;
    }
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (contentImage == null) {
			contentImage = (ImageView) findViewById(contentImageId);
		}
		holographicEffect.drawEffect(contentImage);
	}
}
