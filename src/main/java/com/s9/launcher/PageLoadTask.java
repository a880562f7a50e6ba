package com.s9.launcher;

import android.os.AsyncTask;

/**
 * Loads one page of widget previews for the drawer: the background callback makes the previews,
 * the post-execute callback applies them.
 */
final class PageLoadTask extends AsyncTask<PageBindRequest, Void, PageBindRequest> {
    final int page;
    private final PageLoadCallback background;
    private final PageLoadCallback postExecute;

    PageLoadTask(int page, PageLoadCallback background, PageLoadCallback postExecute) {
        this.page = page;
        this.background = background;
        this.postExecute = postExecute;
    }

    @Override
    protected PageBindRequest doInBackground(PageBindRequest... params) {
        if (params.length != 1) {
            return null;
        }
        background.run(this, params[0]);
        return params[0];
    }

    @Override
    protected void onPostExecute(PageBindRequest request) {
        if (request != null) {
            postExecute.run(this, request);
        }
    }
}
