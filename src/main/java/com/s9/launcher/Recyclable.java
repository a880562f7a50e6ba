package com.s9.launcher;

/**
 * A page of app icons in the edit-mode panel, and the base of the drawer's list page
 * (AppsListView): a cell layout whose icons are all dropped when the page is bound again.
 */
class Recyclable extends CellLayout {
    /** The paged view holding this page (edit mode's, or the app drawer's). */
    final PagedView pagedView;
    /** The drawer tab the page shows, or null. */
    CharSequence tag;

    Recyclable(Launcher launcher, PagedView pagedView, String tag) {
        super(launcher);
        this.pagedView = pagedView;
        this.tag = tag;
    }

    void resetLayout() {
        removeAllViews();
    }

    /** Drops the page's views, as before it is filled again. */
    public void releaseViews() {
        removeAllViews();
    }

    /** Called when the page is taken out of its paged view. */
    public void recycle() {
        releaseViews();
    }

    /** The launcher went to the background: the views are let go. */
    public void onPause() {
        releaseViews();
    }

    /** How many pages this content stands for. */
    public int getPageCount() {
        return 1;
    }

    /** Fills the page again from its paged view's data; a plain grid page is filled by its pager. */
    public void updateAdapter() {
        invalidate();
    }

    /** A plain grid page shows all its items at once: it only goes back to its top. */
    public void scrollToPosition(int position) {
        scrollTo(0, 0);
    }

    public void scrollToPage(int page) {
        scrollToPosition(page);
    }
}
