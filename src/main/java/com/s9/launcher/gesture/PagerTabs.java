package com.s9.launcher.gesture;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Tabs over a ViewPager whose pages are its children in the layout: addTab makes the child with
 * the given id the next page and adds a tab with the title; the tab of the page shown is
 * highlighted and a tap on a tab shows its page.
 */
public class PagerTabs {
    private final Context mContext;
    private final ViewGroup mTabs;
    private final ViewPager mPager;
    private final ArrayList<View> mPages = new ArrayList<View>();

    public PagerTabs(Context context, ViewGroup tabs, ViewPager pager) {
        mContext = context;
        mTabs = tabs;
        mPager = pager;
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = mPages.get(position);
                if (page.getParent() == null) {
                    container.addView(page);
                }
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /** The page is the pager's child with pageId; the pager shows it in the order tabs are added. */
    public final void addTab(int titleRes, int pageId) {
        View page = mPager.findViewById(pageId);
        mPages.add(page);
        final int index = mPages.size() - 1;
        TextView tab = new TextView(mContext);
        tab.setText(titleRes);
        tab.setPadding(24, 16, 24, 16);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(index);
            }
        });
        mTabs.addView(tab);
        mPager.getAdapter().notifyDataSetChanged();
        select(mPager.getCurrentItem());
    }

    final void select(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
    }
}
