package com.galtanix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galtanix.model.MobiOffer;
import com.galtanix.model.MobiOfferService;
import com.galtanix.stats.AdStatsManager;
import com.s9.launcher.start.Device;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Before
    public void forgetTheSingletonsOfEarlierTests() throws Exception {
        for (Class<?> type : new Class<?>[] {AdHelper.class, AdStatsManager.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void clickOnAHandedOfferOpensItAndItsInstallIsAttributed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MobiOfferService.setOffers(app, new JSONArray(
                "[{\"title\":\"Maps\",\"packageName\":\"com.example.maps\",\"category\":\"http://localhost/offer/maps\"}]"));
        MobiOffer offer = MobiOfferService.<MobiOffer>getOffers(app).get(0);

        AdHelper.getInstance(app).onAdClick(offer, 7);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("http://localhost/offer/maps?pid=pids9", opened.getDataString());
        AdStatsManager.getInstance(app).checkInstalledAd("com.example.maps");
        Device.idle();
        boolean attributed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventLogger")) {
            attributed |= item.msg.equals("installed_ad_from_tool_box_para_v2: com.example.maps");
        }
        assertTrue("install from the tool-box ad logged", attributed);
    }
}
