/*
 * Robolectric tests of PrimeBillingActivity's two outcomes. With no recorded purchase, the screen
 * shows the Prime title and button, answers its inventory query and leaves is_purchased false even
 * after the button is tapped. With a purchase recorded on the application's helper beforehand, the
 * screen marks itself prime and stores is_purchased as true.
 */
package com.s9.ad.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.LauncherApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrimeBillingActivityTest {

    @Test
    public void upgradeScreenOffersPrimeAndTheStandInAnswersUnpaid() {
        PrimeBillingActivity screen = Robolectric.buildActivity(PrimeBillingActivity.class).setup().get();

        assertEquals(screen.getString(R.string.launcher_prime), ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals(screen.getString(R.string.prime_got), screen.positiveButton.getText().toString());
        // queryDone is already true right after setup, so the inventory answer comes within setup,
        // with no extra idling.
        assertTrue("inventory answered", screen.queryDone);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("is_purchased", false));
        // Unpaid: "Get Prime" goes on to the purchase, not to the prime user's notice.
        assertFalse(screen.isPrime);
        screen.positiveButton.performClick();
        // Passes when no toast was shown as well, because a null text never equals the prime-user
        // message.
        assertFalse(screen.getString(R.string.prime_user).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("is_purchased", false));
    }

    @Test
    public void aPurchaseTheTestRecordsRunsThePurchasedPath() {
        ((LauncherApplication) RuntimeEnvironment.getApplication()).getHelper().addTestPurchase("super_s9_prime");

        // The purchase is recorded before the activity is built, so its inventory query already
        // includes it.
        PrimeBillingActivity screen = Robolectric.buildActivity(PrimeBillingActivity.class).setup().get();

        assertTrue(screen.isPrime);
        // The purchased path also persists the flag in the default preferences, not only in
        // isPrime.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("is_purchased", false));
    }
}
