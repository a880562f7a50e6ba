/*
 * Shows a paged grid of a chosen subset of installed apps, one SimpleHideCellLayout per page, and
 * launches an app when its icon is tapped. A caller first fills filteredApps with
 * filterByPackageNames or filterByComponents, then sets pageCount. Each filter method copies the
 * model's all-apps list, keeps the matches and sorts them by app name. syncPages then builds that
 * many empty pages, and syncPageItems asks each page to load its slice of filteredApps. Touch
 * handling plays a press and a release animation on icons and, on release, schedules a delayed
 * refresh through the hosting activity's window handler.
 */
package com.s9.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.IntentUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SimpleHideAppsView extends PagedView implements View.OnClickListener, View.OnTouchListener {
    /**
     * SimpleHideCellLayout.loadPage reads its page slice straight from this list, and each filter
     * call leaves it sorted by app name.
     */
    ArrayList<AppInfo> filteredApps;
    /**
     * Number of pages syncPages creates; nothing here derives it from filteredApps, so callers
     * must set it.
     */
    int pageCount;
    public Context context;
    /**
     * Cleared on the first ACTION_DOWN so the press animation plays once; nothing in this class
     * sets it back to true.
     */
    boolean touchEnabled;
    /**
     * One shared runnable instance, so removeCallbacks can cancel a pending refresh before a new
     * one is posted.
     */
    private final Runnable hideAppsRefreshTask = new HideAppsRefreshTask(this);

    public SimpleHideAppsView(Context context) {
        this(context, null);
    }

    public SimpleHideAppsView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SimpleHideAppsView(Context context, AttributeSet attributeSet, int defStyle) {
        // defStyle is not passed on; the superclass always receives 0.
        super(context, attributeSet, 0);
        this.filteredApps = new ArrayList();
        this.touchEnabled = true;
        this.context = context;
        setAlwaysDrawnWithCacheEnabled(false);
    }

    /**
     * Relies on syncPages having added a SimpleHideCellLayout at this index; any other child type
     * makes the cast throw.
     */
    @Override
    public void syncPageItems(int page, boolean immediate) {
        ((SimpleHideCellLayout) getPageAt(page)).loadPage(page);
    }

    @Override
    public void syncPages() {
        // Rebuilding discards any loaded icons, and the new pages stay empty until syncPageItems
        // loads them.
        removeAllViews();
        // -2 is WRAP_CONTENT for both dimensions.
        LayoutSpec layoutSpec = new LayoutSpec(-2, -2);
        Context context = getContext();
        for (int i = 0; i < this.pageCount; i++) {
            addView(new SimpleHideCellLayout(context, this), layoutSpec);
        }
    }

    public final void filterByPackageNames(ArrayList<String> packageNames) {
        // ArrayList.clone is a shallow copy, so clearing it at the end leaves the model's list
        // intact.
        List allApps = (ArrayList) LauncherAppState.getInstance().getModel().allAppsList.data.clone();
        if (this.filteredApps == null) {
            this.filteredApps = new ArrayList();
        } else {
            this.filteredApps.clear();
        }
        // The inner loop stops at the first matching package, so an app is added once even if
        // packageNames holds duplicates; for example, ["a", "a"] still adds each app in package a
        // once.
        for (int i = 0; i < allApps.size(); i++) {
            for (int i2 = 0; i2 < packageNames.size(); i2++) {
                if (((AppInfo) allApps.get(i)).componentName.getPackageName().equals(packageNames.get(i2))) {
                    this.filteredApps.add((AppInfo) allApps.get(i));
                    break;
                }
            }
        }
        allApps.clear();
        if (this.filteredApps.size() != 0 && !this.filteredApps.isEmpty()) {
            // Sorting by LauncherModel's name comparator makes each page slice follow name order
            // rather than model order.
            Collections.sort(this.filteredApps, LauncherModel.getAppNameComparator());
        }
    }

    public final void filterByComponents(ArrayList<ComponentName> components) {
        List<AppInfo> allApps = (ArrayList) LauncherAppState.getInstance().getModel().allAppsList.data.clone();

        if (this.filteredApps == null) {
            this.filteredApps = new ArrayList<>();
        } else {
            this.filteredApps.clear();
        }
        List parseComponentNames;
        // In guest mode, an app must be in components and absent from the guest hidden list; a
        // null parsed list excludes nothing.
        if (Launcher.isGuestMode) {
            // Apps hidden for the guest are left out
            parseComponentNames = IntentUtils.parseComponentNames(PreferenceUtils.getHiddenAppsGuest(this.context));
            for (int i = 0; i < allApps.size(); i++) {
                if (components.contains(allApps.get(i).componentName) && (parseComponentNames == null || !parseComponentNames.contains(allApps.get(i).componentName))) {
                    this.filteredApps.add(allApps.get(i));
                }
            }
        }else{
            for (int i = 0; i < allApps.size(); i++) {
                if (components.contains(allApps.get(i).componentName)) {
                    this.filteredApps.add(allApps.get(i));
                }
            }
        }
        allApps.clear();
        if (this.filteredApps.size() != 0 && !this.filteredApps.isEmpty()) {
            Collections.sort(this.filteredApps, LauncherModel.getAppNameComparator());
        }
    }

    /**
     * The cast throws ClassCastException unless the view's context is a HideAppsShowActivity.
     */
    final void refreshApps() {
        ((HideAppsShowActivity) this.context).refresh();
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        super.onChildViewAdded(parent, child, false);
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // Only icons that loadPage tagged with an AppInfo launch anything; clicks on other views
        // are ignored.
        if (tag instanceof AppInfo) {
            ComponentName componentName = ((AppInfo) tag).componentName;
            IntentUtils.startAppComponent(getContext(), componentName.getPackageName(), componentName.getClassName());
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getTag() instanceof AppInfo) {
            Animation loadAnimation;
            // fillAfter keeps the icon in its pressed end state until the release animation
            // replaces it.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && this.touchEnabled) {
                loadAnimation = AnimationUtils.loadAnimation(getContext(), com.experience.galaxylauncher.s9edge.s9plus.R.anim.menu_customize_icon_down);
                loadAnimation.setFillAfter(true);
                view.startAnimation(loadAnimation);
                this.touchEnabled = false;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                loadAnimation = AnimationUtils.loadAnimation(getContext(), com.experience.galaxylauncher.s9edge.s9plus.R.anim.menu_customize_icon_up);
                loadAnimation.setFillAfter(true);
                view.startAnimation(loadAnimation);
                // The pending refresh is cancelled and re-posted 100 ms later, so quick successive
                // releases collapse into one run; any exception, such as a non-Activity context or
                // a null handler, is swallowed.
                try {
                    ((Activity) getContext()).getWindow().getDecorView().getHandler().removeCallbacks(hideAppsRefreshTask);
                    ((Activity) getContext()).getWindow().getDecorView().getHandler().postDelayed(hideAppsRefreshTask, 100);
                } catch (Exception e) {
                }
            }
        }
        // Returning false leaves the event unconsumed, so the click listener still receives it and
        // onClick can launch the app.
        return false;
    }
}
