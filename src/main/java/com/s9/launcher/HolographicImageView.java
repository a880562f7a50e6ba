/*
 * Image view that draws a HolographicEffect over its normal image and can carry an extra hotword
 * drawable state. The constructor reads the Holographic styleable, taking index 1 as the hotword
 * flag, and attaches touch and focus listeners that are given this view. onCreateDrawableState
 * adds stateHotwordOn when the flag is set, and drawableStateChanged passes the resulting state to
 * a StateListDrawable image. onDraw draws the effect after the image, and refreshEffect applies
 * the effect to this view.
 */
package com.s9.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HolographicImageView extends ImageView {
	private boolean hotwordEnabled;
	private final HolographicEffect holographicEffect;
    boolean pressed;
    boolean focused;

	public HolographicImageView(Context context) {
		this(context, null);
	}

	public HolographicImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HolographicImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		holographicEffect = new HolographicEffect(context);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Holographic, defStyle,
                0);

        hotwordEnabled = a.getBoolean(1, false);
		
		// Recycled at once, since the flag has already been copied into a field.
		a.recycle();
		
		setOnTouchListener(new HolographicImageTouchListener(this));
		setOnFocusChangeListener(new HolographicImageFocusListener(this));
	}

	final void refreshEffect() {
		holographicEffect.applyEffect(this);
	}

	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
        Drawable drawable = getDrawable();
        if (drawable instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = (StateListDrawable)drawable;
            // The drawable gets the view's full state, including the hotword state, so its
            // matching item is selected.
            stateListDrawable.setState(getDrawableState());
            stateListDrawable.invalidateSelf();
        }
	}

	@Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room for stateHotwordOn.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (hotwordEnabled) {
            mergeDrawableStates(drawableState, new int[] {com.experience.galaxylauncher.s9edge.s9plus.R.attr.stateHotwordOn});
        }
        return drawableState;
    }
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		holographicEffect.drawEffect(this);
	}
}
