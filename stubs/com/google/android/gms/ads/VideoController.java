// Stand-in for Google Mobile Ads (not served): loads no ad; the launcher's ad code runs against it.
// VideoController: only its callbacks are used; no video ad plays here.
package com.google.android.gms.ads;

public final class VideoController {
    private VideoController() {
    }

    public abstract static class VideoLifecycleCallbacks {
        /** The video ad ended. */
        public void onVideoEnd() {
            // subclasses react; the base has nothing to do
        }
    }
}
