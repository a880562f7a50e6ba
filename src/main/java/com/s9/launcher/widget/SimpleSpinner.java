package com.s9.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

/**
 * A menu button: a tap drops down the adapter's entries, and picking one hands its id to the
 * listener.
 */
public class SimpleSpinner extends ImageView implements View.OnClickListener, AdapterView.OnItemClickListener {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int id);
    }

    private SimpleSpinnerAdapter adapter;
    private OnMenuItemClickListener listener;
    private ListPopupWindow popup;

    public SimpleSpinner(Context context) {
        this(context, null);
    }

    public SimpleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public final void setMenuAdapter(SimpleSpinnerAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public final void showMenu(View anchor) {
        if (adapter == null) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAdapter(adapter);
        popup.setAnchorView(anchor);
        popup.setOnItemClickListener(this);
        popup.show();
    }

    public final boolean isMenuShowing() {
        return popup != null && popup.isShowing();
    }

    /** What a tap on the button does: drops the menu down from v. */
    public final void handleClick(View v) {
        showMenu(v);
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popup != null) {
            popup.dismiss();
        }
        if (listener != null) {
            listener.onMenuItemClick(adapter.getItem(position).id);
        }
    }
}
