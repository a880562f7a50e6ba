/*
 * Abstract widget view that shows a single launcher icon cell whose intent targets
 * ClearAdDialogActivity. The constructor inflates the layout, fills its BubbleTextView from a
 * shortcut built here and applies the label preferences, with subclasses supplying the title
 * through getTitle. onMeasure fills the cell and pads the icon so the icon-plus-label content sits
 * centred vertically. Both onMeasure and updateWidgetLayout size the optional iconFrame from the
 * width of the icon's top drawable.
 */
package com.s9.customwidget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.AppShortcutInfo;
import com.s9.launcher.BubbleTextView;
import com.s9.launcher.CustomWidgetView;
import com.s9.launcher.DeviceProfile;
import com.s9.launcher.LauncherAppState;
import com.s9.launcher.Utilities;
import com.s9.launcher.setting.preferences.PreferenceUtils;

public abstract class ApplicationItemView extends CustomWidgetView {
    protected BubbleTextView iconText;
    /**
     * Nothing here assigns it; while it stays null both sizing paths skip the frame.
     */
    protected View iconFrame;
    protected Context context;

    public ApplicationItemView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.application, this);
        // The constructor casts the first child, so the inflated layout must start with a
        // BubbleTextView.
        iconText = (BubbleTextView) getChildAt(0);
        AppShortcutInfo shortcutInfo = new AppShortcutInfo();
        shortcutInfo.title = getTitle();
        // A 1x1 ARGB_4444 bitmap gives the shortcut an icon without loading any image.
        shortcutInfo.iconBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        shortcutInfo.intent = new Intent("android.intent.action.MAIN");
        shortcutInfo.intent.addCategory("android.intent.category.LAUNCHER");
        shortcutInfo.intent.setComponent(new ComponentName(this.context, ClearAdDialogActivity.class.getName()));
        iconText.applyFromShortcutInfo(shortcutInfo, 1);
        Context ctx = this.context;
        if (PreferenceUtils.isHideIconLabel(ctx)) {
            iconText.setTextVisibility(false);
        } else {
            iconText.setTextColor(PreferenceUtils.getIconLabelColor(ctx));
        }
    }

    /**
     * Called from the superclass constructor, so an override runs before the subclass's own fields
     * are initialised; the base returns null.
     */
    public String getTitle() {
        return null;
    }

    @Override
    public final void updateWidgetLayout(Object info, int cellX, int cellY, int spanX, int spanY) {
        super.updateWidgetLayout(info, cellX, cellY, spanX, spanY);
        if (this.iconFrame != null) {
            // getCompoundDrawables returns left, top, right, bottom, so index 1 is the icon above
            // the label; a 96 px wide icon gives a 96x96 frame.
            int width = this.iconText.getCompoundDrawables()[1].getBounds().width();
            ViewGroup.LayoutParams layoutParams = this.iconFrame.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            this.iconFrame.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        LauncherAppState appState = LauncherAppState.getInstance();
        DeviceProfile deviceProfile = appState.getDynamicGrid().getDeviceProfile();
        DeviceProfile marginProfile = appState.getDynamicGrid().getDeviceProfile();
        // Content height is the measured height capped at the grid's icon-plus-label cell height.
        int min = Math.min(getMeasuredHeight(), deviceProfile.cellHeightWithText);
        ViewGroup.LayoutParams layoutParams = this.iconText.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        // A 200 px tall view with a 140 px cell gets (200-140)/2 = 30 px top padding; a view
        // shorter than the cell gets 0, not a negative value.
        int topPadding = (int) Math.max(0.0f, ((float) (layoutParams.height - min)) / 2.0f);
        // Each side gets half the profile's edge margin, e.g. 16 px gives 8 px.
        int sidePadding = (int) (((float) marginProfile.edgeMargin) / 2.0f);
        String str = Build.BRAND;
        // Nudges the icon up on HONOR/Huawei devices for this package only
        if (TextUtils.equals("com.experience.galaxylauncher.s9edge.s9plus", "com.welrovan.gsl") && PreferenceUtils.isPersistentSearchBar(getContext()) && (TextUtils.equals(str, "HONOR") || TextUtils.equals(str, "Huawei"))) {
            topPadding -= Utilities.dpToPx(3.0f, getResources().getDisplayMetrics());
        }
        this.iconText.setPadding(sidePadding, topPadding, sidePadding, 0);
        int widthSpec = MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
        // The label view is measured exactly at the full view size before the frame reads its
        // drawable bounds below.
        this.iconText.measure(widthSpec, heightSpec);
        if (this.iconFrame != null) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) this.iconFrame.getLayoutParams();
            frameParams.gravity = Gravity.CENTER_HORIZONTAL;
            // The frame starts 1 dp above the padded icon top.
            frameParams.topMargin = topPadding - Utilities.dpToPx(1.0f, getResources().getDisplayMetrics());
            int iconWidth = this.iconText.getCompoundDrawables()[1].getBounds().width();
            // A MATCH_PARENT dimension is replaced with the icon width.
            int frameWidthSpec = MeasureSpec.makeMeasureSpec(frameParams.width == FrameLayout.LayoutParams.MATCH_PARENT ? iconWidth : frameParams.width, MeasureSpec.EXACTLY);
            int frameHeightSpec = MeasureSpec.makeMeasureSpec(frameParams.height != FrameLayout.LayoutParams.MATCH_PARENT ? frameParams.height : iconWidth, MeasureSpec.EXACTLY);
            this.iconFrame.measure(frameWidthSpec, frameHeightSpec);
        }
    }
}
