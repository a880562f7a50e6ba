package com.s9.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * An app or shortcut icon: the picture on top, the label under it, and a count badge in the
 * corner when badgeCount is above 0.
 */
public class BubbleTextView extends TextView {
    public int badgeCount;
    private boolean mTextVisible = true;
    private boolean mEditing;
    private int mTextColor;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBadgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setMaxLines(1);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTextColor = PreferenceUtils.getIconLabelColor(context);
        setTextColor(mTextColor);
        mBadgePaint.setColor(Color.rgb(0xe5, 0x39, 0x35));
        mBadgeTextPaint.setColor(Color.WHITE);
        mBadgeTextPaint.setTextAlign(Paint.Align.CENTER);
        mBadgeTextPaint.setTextSize(getTextSize());
    }

    /** Shows the shortcut's icon and title, and makes it this view's tag. */
    public final void applyFromShortcutInfo(AppShortcutInfo info, int iconSizeOverride) {
        Bitmap b = info.iconBitmap;
        if (b == null && LauncherAppState.getInstance() != null) {
            b = info.getIcon(LauncherAppState.getInstance().getModelLoader());
        }
        setIconAndTitle(b, info.title != null ? info.title.toString() : "");
        setContentDescription(info.contentDescription != null ? info.contentDescription : info.title);
        setTag(info);
    }

    /** Shows an app of the drawer or a search result, and makes it this view's tag. */
    public final void applyFromAppInfo(AppInfo info) {
        setIconAndTitle(info.iconBitmap, info.title != null ? info.title.toString() : "");
        setContentDescription(info.title);
        setTag(info);
    }

    public final void applyItemInfo(AppShortcutInfo info, Object unused) {
        applyFromShortcutInfo(info, 0);
    }

    /** The icon the user picked in place of the app's own; title replaces the label when given. */
    public final void applyCustomIcon(Bitmap icon, String title) {
        Object tag = getTag();
        if (tag instanceof AppShortcutInfo) {
            ((AppShortcutInfo) tag).iconBitmap = icon;
        }
        setIconAndTitle(icon, title != null ? title : String.valueOf(getText()));
    }

    public final void setIconAndTitle(Bitmap icon, String title) {
        if (icon != null) {
            FastBitmapDrawable d = new FastBitmapDrawable(icon);
            int size = Launcher.getDeviceProfile().iconSizePx;
            d.setBounds(0, 0, size, size);
            setCompoundDrawables(null, d, null, null);
        }
        setText(title);
    }

    public final void setIconAndTitle(Drawable icon, String title) {
        if (icon != null) {
            int size = Launcher.getDeviceProfile().iconSizePx;
            icon.setBounds(0, 0, size, size);
            setCompoundDrawables(null, icon, null, null);
        }
        setText(title);
    }

    /** Hides or shows the label; a hidden label keeps its room so icons stay aligned. */
    public final void setTextVisibility(boolean visible) {
        mTextVisible = visible;
        super.setTextColor(visible ? mTextColor : Color.TRANSPARENT);
    }

    public final boolean isTextVisible() {
        return mTextVisible;
    }

    @Override
    public void setTextColor(int color) {
        mTextColor = color;
        super.setTextColor(mTextVisible ? color : Color.TRANSPARENT);
    }

    /** While the title is edited in place the label shows the text being typed. */
    public final boolean isEditing() {
        return mEditing;
    }

    public final void setEditing(boolean editing, String title) {
        mEditing = editing;
        if (title != null) {
            setText(title);
        }
    }

    public final void setBadgeCount(int count) {
        badgeCount = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeCount > 0) {
            float radius = getTextSize() * 0.8f;
            float cx = getScrollX() + getWidth() - radius - getPaddingRight();
            float cy = getScrollY() + radius + getPaddingTop();
            canvas.drawCircle(cx, cy, radius, mBadgePaint);
            String text = badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
            canvas.drawText(text, cx, cy - (mBadgeTextPaint.ascent() + mBadgeTextPaint.descent()) / 2, mBadgeTextPaint);
        }
    }
}
