/*
 * A search panel over the launcher's apps. setApps copies the app list, sorts it by name, attaches
 * the results adapter and brings up the keyboard; typing in the search field goes to
 * SearchTextWatcher. SearchResultsAdapter and SearchTextWatcher are both given this view, and
 * results and sortedApps are its package-visible working lists. closeSearch empties both lists,
 * hides the keyboard and asks the owning Launcher to close the panel.
 */
package com.s9.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppsSearchView extends LinearLayout {
    ArrayList<AppInfo> results;
    /**
     * Null until the first setApps call, so closeSearch needs setApps to have run before it.
     */
    ArrayList<AppInfo> sortedApps;
    Context context;
    LayoutInflater inflater;
    final Object lock;
    SearchResultsAdapter searchAdapter;
    private ListView resultList;
    
    private EditText searchEdit;

    public AppsSearchView(Context context) {
        this(context, null);
    }

    public AppsSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.results = new ArrayList();
        this.lock = new Object();
        this.context = context;
        // The literal "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

	/**
	 * Focuses the search field before hiding, so its window token names the window the keyboard is
	 * hidden from. searchEdit must already have been set by onFinishInflate.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		searchEdit.requestFocus();
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

    // Clears the search state and tells the launcher to close the search view.
    static void closeSearch(AppsSearchView view) {
        // Does nothing unless the view was created with a Launcher context.
        if (view.context instanceof Launcher) {
            view.sortedApps.clear();
            view.results.clear();
            view.hideKeyboard();
            ((Launcher) view.context).closeAppsSearch();
        }
    }

    public final void setApps(List<AppInfo> list) {
        // Reuses the same list object across calls. The caller's list is copied, so the sort below
        // does not reorder it.
        if (this.sortedApps == null) {
            this.sortedApps = new ArrayList();
        } else {
            this.sortedApps.clear();
        }
        this.sortedApps.addAll(list);
        Collections.sort(this.sortedApps, LauncherModel.getAppNameComparator());
        // Without an inflated list, the apps are still stored and sorted, but no adapter is
        // attached and no keyboard is shown. The adapter is created once and reattached on each
        // call.
        if (resultList != null) {
            if (this.searchAdapter == null) {
                this.searchAdapter = new SearchResultsAdapter(this);
            }
            this.resultList.setAdapter(this.searchAdapter);
            
    		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    		searchEdit.requestFocus();
    		imm.showSoftInput(searchEdit, 0);
        }
    }

    @Override
    protected void onFinishInflate() {
        this.searchEdit = (EditText) findViewById(R.id.apps_search_view_edit);
        this.resultList = (ListView) findViewById(R.id.apps_search_view_list);
        // Shrinks the left compound drawable to the middle 60% of its bitmap; for example, a
        // 100x100 icon gets bounds (20,20,80,80). A missing or non-bitmap drawable throws, the
        // exception is ignored, and the icon is left as is.
        Drawable[] drawables = this.searchEdit.getCompoundDrawables();
        try {
            Bitmap iconBitmap = ((BitmapDrawable) drawables[0]).getBitmap();
            drawables[0].setBounds(new android.graphics.Rect((int) (((double) iconBitmap.getWidth()) * 0.2d), (int) (((double) iconBitmap.getHeight()) * 0.2d), (int) (((double) iconBitmap.getWidth()) * 0.8d), (int) (((double) iconBitmap.getHeight()) * 0.8d)));
        } catch (Exception e) {
        }
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        super.onFinishInflate();
    }
}
