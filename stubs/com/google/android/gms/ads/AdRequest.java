// Stand-in for Google Mobile Ads (not served): loads no ad; the launcher's ad code runs against it.
// AdRequest: what an ad load asks for (nothing to set here), made by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
