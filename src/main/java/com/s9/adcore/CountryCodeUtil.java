/*
 * Returns a country code, preferring the SIM's country and falling back to the default locale's
 * country in lowercase; e.g. with no SIM code and locale en_GB the result is "gb".
 */
package com.s9.adcore;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public final class CountryCodeUtil {

    public static String getCountryCode(Context context) {
        Locale current = Locale.getDefault();
        String countryCode = null;
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            countryCode = telephonyManager.getSimCountryIso();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = current.getCountry().toLowerCase();
        }
        return countryCode == null ? "error" : countryCode;
    }
}
