package com.s9.launcher;

import android.os.AsyncTask;
import android.os.Process;

/**
 * Loads one page of the edit-mode panel's widget previews: the page data's load callback runs in
 * the background, its sync callback on the UI thread afterwards.
 */
final class LoadTask extends AsyncTask<AsyncTaskPageData, Void, AsyncTaskPageData> {
    final int page;
    final AsyncTaskPageDataType dataType;
    /** Process priority of the loading thread; pages further from the current one get less. */
    int threadPriority = Process.THREAD_PRIORITY_DEFAULT;

    LoadTask(int page, AsyncTaskPageDataType dataType) {
        this.page = page;
        this.dataType = dataType;
    }

    @Override
    protected AsyncTaskPageData doInBackground(AsyncTaskPageData... params) {
        if (params.length != 1) {
            return null;
        }
        params[0].doInBackgroundCallback.onTask(this, params[0]);
        return params[0];
    }

    @Override
    protected void onPostExecute(AsyncTaskPageData data) {
        if (data != null) {
            data.postExecuteCallback.onTask(this, data);
        }
    }
}
