/*
 * Serves a fixed list of prebuilt views to a ViewPager. instantiateItem adds the view at a
 * position to the pager and returns that view as the page key, isViewFromObject matches keys by
 * identity, and destroyItem removes the view again. The caller's list is kept by reference, so
 * changes to it need notifyDataSetChanged. Saving and restoring state do nothing.
 */
package com.s9.launcher.pager;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter{
    /**
     * This empty list is always replaced by the constructor argument.
     */
    List<View> views = new ArrayList<View>();

    public ViewPagerAdapter(ArrayList<View> viewList) {
        views = viewList;
    }
     
    public final void destroyItem(ViewGroup container, int position, Object object) {
    	((ViewPager) container).removeView((View) object);
    }
 
    public final int getCount() {
        return views.size();
    }
 
    /**
     * A view can have only one parent, so a position must be destroyed before it is instantiated
     * again. Otherwise addView throws.
     */
    public final Object instantiateItem(View container, int position) {
        ViewPager pViewPager = ((ViewPager) container);
        pViewPager.addView(views.get(position));
       
        return views.get(position);
    }
    
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }
    
    public final Parcelable saveState() {
        return null;
    }
    
    public final void startUpdate(View container) {
    }
}
