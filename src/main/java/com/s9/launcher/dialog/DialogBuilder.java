/*
 * Builds and runs a plain white dialog in code. The constructor lays out a title, a message, a
 * content area and a right-aligned button row, with every part but the content hidden until a
 * setter fills it. The chained setters then fill those parts or change the window, and show() puts
 * it on screen. Buttons are kept in negative, neutral, positive order whatever order they are set
 * in. Each button either runs its own listener or dismisses the dialog.
 */
package com.s9.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The launcher's dialog: a title, a message or any view, a list of items and up to three buttons
 * (negative, neutral, positive). A button without a listener just closes the dialog; one with a
 * listener runs it and the listener decides whether to close it.
 */
public class DialogBuilder {
    /**
     * Used for resources, density and creating every child view.
     */
    private final Context mContext;
    private final Dialog mDialog;
    private final TextView mTitle;
    private final TextView mMessage;
    private final FrameLayout mContent;
    private final LinearLayout mButtons;
    /**
     * Null until the matching set*Button call; replaced views are also removed from the row.
     */
    private Button mPositive;
    private Button mNegative;
    private Button mNeutral;

    public DialogBuilder(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        // Has to come before setContentView below, because the platform refuses window features
        // once content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is halved, e.g. 16dp at density 2 gives 32px on three sides and 16px
        // at the bottom.
        root.setPadding(pad, pad, pad, pad / 2);
        root.setBackgroundColor(Color.WHITE);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setVisibility(View.GONE);
        root.addView(mTitle);
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.DKGRAY);
        mMessage.setPadding(0, pad / 2, 0, pad / 2);
        mMessage.setVisibility(View.GONE);
        root.addView(mMessage);
        mContent = new FrameLayout(context);
        // A zero height with weight 1 gives the content whatever height the title, message and
        // buttons leave.
        root.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mButtons = new LinearLayout(context);
        mButtons.setGravity(Gravity.END);
        // Stays hidden until addButton adds the first button, so a dialog with no buttons shows no
        // empty row.
        mButtons.setVisibility(View.GONE);
        root.addView(mButtons);
        mDialog.setContentView(root);
    }

    private int dp(int value) {
        // The cast truncates, e.g. 16dp at density 2.75 is 44.0, giving 44px, and 1dp at density
        // 0.75 becomes 0.
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }

    public final Context getContext() {
        return mContext;
    }

    public final Dialog getDialog() {
        return mDialog;
    }

    public final DialogBuilder setTitle(int resId) {
        return setTitle(mContext.getText(resId));
    }

    public final DialogBuilder setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public final DialogBuilder setTitleColor(int color) {
        mTitle.setTextColor(color);
        return this;
    }

    public final DialogBuilder setMessage(int resId) {
        return setMessage(mContext.getText(resId));
    }

    public final DialogBuilder setMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Replaces any earlier content, including a list from setItems, since the frame is emptied
     * first.
     */
    public final DialogBuilder setView(View view) {
        mContent.removeAllViews();
        // A view that is already inside another parent cannot be added, so it is detached from
        // that parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /** A list of items; a tap runs listener with the item's position. */
    public final DialogBuilder setItems(CharSequence[] items, AdapterView.OnItemClickListener listener) {
        ListView list = new ListView(mContext);
        // Items are shown with the platform's one-line list row.
        list.setAdapter(new ArrayAdapter<CharSequence>(mContext, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(listener);
        return setView(list);
    }

    public final DialogBuilder setCancelable() {
        return setCancelable(true);
    }

    public final DialogBuilder setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public final DialogBuilder setCanceledOnTouchOutside() {
        mDialog.setCanceledOnTouchOutside(true);
        return this;
    }

    /** A line between the content and the buttons. */
    public final DialogBuilder setShowDivider() {
        // The divider is only the button row's light grey background, so it appears only once a
        // button makes the row visible.
        mButtons.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
        return this;
    }

    /** The screen behind the dialog darkens. */
    public final DialogBuilder setBackgroundDimmed() {
        // The window can be null, and then nothing is dimmed.
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return this;
    }

    /** Tells the preference when its dialog closes, as a platform preference dialog does. */
    public final DialogBuilder setPreference(DialogPreference preference) {
        // A DialogPreference can serve as the dismiss listener. The dialog holds a single dismiss
        // listener, so this call and setOnDismissListener replace each other.
        mDialog.setOnDismissListener(preference);
        return this;
    }

    public final DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }

    /**
     * Replaces old if it is given. index is 0 for negative, 1 for neutral and 2 for positive.
     */
    private Button addButton(Button old, CharSequence text, final View.OnClickListener listener, int index) {
        if (old != null) {
            mButtons.removeView(old);
        }
        Button b = new Button(mContext);
        b.setText(text);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener the dialog stays open unless the listener calls dismiss().
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        // The slot counts the buttons that belong before this one. Example: if positive is set
        // first it goes to slot 0. Negative then goes to slot 0, giving [negative, positive].
        // Neutral goes to slot 1 because negative exists, giving [negative, neutral, positive].
        mButtons.addView(b, (index > 0 && mNegative != null ? 1 : 0) + (index > 1 && mNeutral != null ? 1 : 0));
        mButtons.setVisibility(View.VISIBLE);
        return b;
    }

    public final DialogBuilder setPositiveButton(int textId, View.OnClickListener listener) {
        mPositive = addButton(mPositive, mContext.getText(textId), listener, 2);
        return this;
    }

    public final DialogBuilder setPositiveButton(View.OnClickListener listener) {
        return setPositiveButton(android.R.string.ok, listener);
    }

    public final DialogBuilder setNegativeButton(int textId, View.OnClickListener listener) {
        mNegative = addButton(mNegative, mContext.getText(textId), listener, 0);
        return this;
    }

    public final DialogBuilder setNegativeButton(View.OnClickListener listener) {
        return setNegativeButton(android.R.string.cancel, listener);
    }

    public final DialogBuilder setNeutralButton(int textId, View.OnClickListener listener) {
        mNeutral = addButton(mNeutral, mContext.getText(textId), listener, 1);
        return this;
    }

    /** The neutral button puts things back as they were: its label is "Reset". */
    public final DialogBuilder setNeutralButton(View.OnClickListener listener) {
        return setNeutralButton(com.experience.galaxylauncher.s9edge.s9plus.R.string.reset_default, listener);
    }

    public final Button getButton(int which) {
        // Any code other than positive or negative returns the neutral button. A button that was
        // never set comes back as null.
        return which == DialogInterface.BUTTON_POSITIVE ? mPositive
                : which == DialogInterface.BUTTON_NEGATIVE ? mNegative : mNeutral;
    }

    public final DialogBuilder show() {
        mDialog.show();
        return this;
    }

    public final void dismiss() {
        // The check makes a second call, or a call before show(), do nothing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public final boolean isShowing() {
        return mDialog.isShowing();
    }
}
