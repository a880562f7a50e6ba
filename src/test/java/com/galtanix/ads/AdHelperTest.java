/*
 * Robolectric tests of AdHelper's ad-click handling and of the offer slot on the boost result
 * dialog. Each test first clears the held singletons. It then seeds offers through
 * MobiOfferService, points the statistics settings at a local StatisticsServer, or both. The
 * checks cover the activity URL that was started, the queries the server receives, the logged
 * events and a stored click counter. Device.idle runs the queued work that those checks depend on.
 */
package com.galtanix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtanix.model.MobiOffer;
import com.s9.adcore.BaseAd;
import com.s9.adcore.StatisticsServer;
import com.s9.customwidget.AdPopupDialog;
import com.s9.launcher.Launcher;
import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.galtanix.model.MobiOfferService;
import com.galtanix.stats.AdStatsManager;
import com.s9.launcher.start.Device;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Before
    public void forgetTheSingletonsOfEarlierTests() throws Exception {
        // Drops the held instances of these three classes so that getInstance calls in this test
        // build new ones.
        Device.forgetSingletons(AdHelper.class, AdStatsManager.class, com.midelor.prefs.PrefsManager.class);
    }

    @Test
    public void clickOnAHandedOfferOpensItAndItsInstallIsAttributed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One offer, with a title, a package name and a category holding the URL to open; get(0)
        // reads that same offer back.
        MobiOfferService.setOffers(app, new JSONArray(
                "[{\"title\":\"Maps\",\"packageName\":\"com.example.maps\",\"category\":\"http://localhost/offer/maps\"}]"));
        MobiOffer offer = MobiOfferService.<MobiOffer>getOffers(app).get(0);

        AdHelper.getInstance(app).onAdClick(offer, 7);

        Intent opened = shadowOf(app).getNextStartedActivity();
        // The click opens the category URL with a pid parameter appended, and the assertion fixes
        // that exact suffix.
        assertEquals("http://localhost/offer/maps?pid=pids9", opened.getDataString());
        // Reporting the offer's package as installed after the click is what should produce the
        // attribution log; Device.idle lets the queued logging run.
        AdStatsManager.getInstance(app).checkInstalledAd("com.example.maps");
        Device.idle();
        boolean attributed = false;
        // Every EventLogger entry is scanned; one match is enough, and |= keeps the flag true once
        // it is set.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventLogger")) {
            attributed |= item.msg.equals("installed_ad_from_tool_box_para_v2: com.example.maps");
        }
        assertTrue("install from the tool-box ad logged", attributed);
    }

    @Test
    public void aClickOnANetworkAdIsCountedAndReportedToTheStatisticsServer() throws Exception {
        // try-with-resources stops the server even when an assertion fails.
        try (StatisticsServer server = new StatisticsServer("/statistics")) {
            Application app = RuntimeEnvironment.getApplication();
            // Turns statistics on and points service_ip at the local server. commit is
            // synchronous, so both settings are in place before the click.
            server.settings(app).putBoolean("send_ad_statistic", true).commit();

            // A default-constructed BaseAd takes the network-ad path, which the assertions expect
            // to report placement "Boost".
            AdHelper.getInstance(app).onAdClick(new BaseAd(), 0);

            // Waits up to 10 seconds. A timeout gives null, and the null check inside assertTrue
            // then fails the test.
            String query = server.next(10);
            assertTrue(query, query != null && query.contains("ad_action=click") && query.contains("ad_placement=Boost"));
            Device.idle();
            // Robolectric gives each test a new Application, so this counter starts at 0, and one
            // click must make it 1.
            assertEquals(1, app.getSharedPreferences("pref_astatis", 0).getInt("newad_fb_daily_click_para", 0));
        }
    }

    @Test
    public void anOfferHandedInShowsOnTheBoostResultAndAClickOnItIsReported() throws Exception {
        try (StatisticsServer server = new StatisticsServer("/statistics")) {
            Application app = RuntimeEnvironment.getApplication();
            // charging_allow_kk_ad is switched on here; the last test leaves it unset, and there
            // the offer must not appear.
            server.settings(app).putBoolean("send_ad_statistic", true).putBoolean("charging_allow_kk_ad", true).commit();
            // The image path /maps.png lies outside the /statistics context, so any fetch of it
            // adds nothing to the queue, and server.next sees only statistics reports.
            MobiOfferService.setOffers(app, new JSONArray("[{\"title\":\"Maps\",\"type\":6,\"imageUrl\":\"http://"
                    + server.address() + "/maps.png\",\"category\":\"http://localhost/offer/maps\"}]"));
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

            AdPopupDialog.showBoost(launcher, "300 MB of memory released", 90f);
            Device.idle();
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.fb_ad_title);
            assertEquals("Maps", title.getText().toString());
            String shown = server.next(10);
            // contains is case-sensitive; this path reports "boost" in lower case, while the
            // network-ad click reports "Boost".
            assertTrue(shown, shown.contains("ad_action=show") && shown.contains("ad_placement=boost"));

            ((View) title.getParent()).performClick();
            // A click in the boost dialog appends a different pid suffix from AdHelper.onAdClick
            // in the first test.
            assertEquals("http://localhost/offer/maps?pid=ypids9b", shadowOf(launcher).getNextStartedActivity().getDataString());
            // The click report is the second query, after the show report.
            String clicked = server.next(10);
            assertTrue(clicked, clicked.contains("ad_action=click") && clicked.contains("ad_placement=boost"));
        }
    }

    @Test
    public void withOurAdsSwitchedOffTheBoostResultShowsNoHandedOffer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without charging_allow_kk_ad the flag stays at its default. The file URL means this test
        // needs no server.
        MobiOfferService.setOffers(app, new JSONArray("[{\"title\":\"Maps\",\"imageUrl\":\"file:///maps.png\"}]"));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        AdPopupDialog.showBoost(launcher, "300 MB of memory released", 90f);
        Device.idle();
        // An empty container means no offer view was added to the dialog.
        assertEquals(0, ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.container)).getChildCount());
    }
}
