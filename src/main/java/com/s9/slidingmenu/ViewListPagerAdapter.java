/*
 * PagerAdapter over a list of prebuilt views. Each page object is the view itself: it is added to
 * the pager on instantiate, removed on destroy, and matched by identity in isViewFromObject.
 * Saving and restoring state do nothing, so pages come only from the list.
 */
package com.s9.slidingmenu;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter {
    List<View> views = new ArrayList<>();

    /**
     * The caller's list is stored, not copied, so later changes to it change the page count seen
     * by the pager.
     */
    public ViewListPagerAdapter(ArrayList<View> arrayList) {
        this.views = arrayList;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final int getCount() {
        return this.views.size();
    }

    /**
     * Uses the View-typed overload; the container must be a ViewPager, or the cast throws
     * ClassCastException.
     */
    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(this.views.get(position));
        return this.views.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public final Parcelable saveState() {
        // Returning null means the pager saves no adapter state.
        return null;
    }

    @Override
    public final void startUpdate(View view) {
    }
}
