package com.s9.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TabHost;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * The edit-mode panel: apps, widgets and wallpapers tabs over one EditModePagedView, which lists
 * what the chosen tab names. Its layout holds a TabWidget (android:id/tabs), a FrameLayout
 * (android:id/tabcontent) and the paged view (edit_mode_paged_view), inside tab_container.
 */
public class EditModeTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private static final String[] TAGS = {"apps", "widgets", "wallpapers"};
    private static final int[] TYPES = {ContentType.APPLICATIONS, ContentType.WIDGETS, ContentType.WALLPAPERS};
    private static final int[] LABELS = {R.string.edit_mode_tab_apps, R.string.edit_mode_tab_widgets,
            R.string.edit_mode_tab_wallpapers};

    View tabContainer;
    View tabContent;
    View tabIndicator;
    EditModePagedView pagedView;

    public EditModeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setup();
        tabContainer = findViewById(R.id.tab_container);
        tabIndicator = findViewById(android.R.id.tabs);
        tabContent = findViewById(android.R.id.tabcontent);
        pagedView = (EditModePagedView) findViewById(R.id.edit_mode_paged_view);
        TabContentFactory factory = new PagedViewTabFactory(this, pagedView);
        for (int i = 0; i < TAGS.length; i++) {
            addTab(newTabSpec(TAGS[i]).setIndicator(getContext().getString(LABELS[i])).setContent(factory));
        }
        setOnTabChangedListener(this);
    }

    /** The content type a tab lists. */
    static int contentTypeForTab(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                return TYPES[i];
            }
        }
        return ContentType.APPLICATIONS;
    }

    /**
     * Fades the old content out while the container fades in again, switches the paged view to
     * the tab's content, and shows it once laid out.
     */
    @Override
    public void onTabChanged(String tabId) {
        final int type = contentTypeForTab(tabId);
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(200);
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(100);
        fadeOut.setAnimationListener(new TabAnimationListener(this, fadeIn));
        tabIndicator.setAlpha(0.5f);
        pagedView.setContentType(type);
        pagedView.startAnimation(fadeOut);
        post(new ShowContentRunnable(this));
    }
}
