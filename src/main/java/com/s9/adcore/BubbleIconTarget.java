/*
 * Picasso target that also serves as a launcher shortcut. A loaded bitmap is kept as the
 * shortcut's icon and, if a BubbleTextView is still bound, drawn on it as a badged top drawable.
 * The view is held weakly, so a bound view can be freed while a load is pending.
 */
package com.s9.adcore;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.s9.launcher.AppShortcutInfo;
import com.s9.launcher.BubbleTextView;
import com.s9.launcher.Utilities;

import java.lang.ref.WeakReference;

public final class BubbleIconTarget extends AppShortcutInfo implements Target {
	public String label2;
	private WeakReference<BubbleTextView> bubbleView;
	private int iconStyle;

	public BubbleIconTarget(){
		this.iconStyle = 1;
		this.label2 = "";
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap_, Picasso.LoadedFrom from) {
		// The bitmap is stored before the view check, so it is kept even when no live view is
		// bound.
		this.iconBitmap = bitmap_;
		if (this.bubbleView != null) {
			BubbleTextView bubble = this.bubbleView.get();
			if (bubble != null) {
				Drawable icon = Utilities.createBadgedDrawable(bubble.getContext(), bitmap_, this.iconStyle);
				bubble.setCompoundDrawables(null, icon, null, null);
			}
		}
	}

	public final void bindBubbleView(BubbleTextView bubble) {
		// Passing null drops the link to the previous view, so later loads update no view.
		if (bubble != null) {
			this.bubbleView = new WeakReference<>(bubble);
		} else if (this.bubbleView != null) {
			this.bubbleView.clear();
		}
	}

	// A failed or pending load leaves the current icon in place.
	@Override
	public final void onBitmapFailed(Drawable errorDrawable) {
	}

	@Override
	public final void onPrepareLoad(Drawable placeHolderDrawable) {
	}
}
