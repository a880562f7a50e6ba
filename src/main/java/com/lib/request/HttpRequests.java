/*
 * Both entry points wrap a URL and parameter bundle in the same RequestTask and differ only in
 * which queue, GetRequestQueue or PostRequestQueue, receives it through execute.
 */
package com.lib.request;

import android.os.Bundle;

public final class HttpRequests {
    static String TAG = "AsynHttpRequest";

    public static void sendGet(String url, Bundle params) {
        RequestTask task = new RequestTask(url, params);
        GetRequestQueue.execute(task);
    }

    public static void sendPost(String url, Bundle params) {
        RequestTask task = new RequestTask(url, params);
        PostRequestQueue.execute(task);
    }

}
