/*
 * Covers three parts of the update features. CheckUpdateActivity shows a pushed notice from the
 * "update_data" preferences, and its button counts the notice down. A launcher start shows the
 * remote push dialog described in the ChargingVersionService preferences only once.
 * InfoCenterConfigService fetches the message config from a local HTTP server. Each test first
 * drops the process-wide preference singletons so they bind to this test's Application.
 */
package com.s9.launcher.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.lib.ch.ChargingVersionService;
import com.s9.launcher.start.Device;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoCenterConfigServiceTest {
    /** AppPreferences and PrefsManager are process-wide singletons: earlier tests leave them on their own Application. */
    @Before
    public void forgetTheSingletonsOfEarlierTests() throws Exception {
        // Runs before any screen is built, so the singletons are created again against the current
        // Application.
        Device.forgetSingletons(AppPreferences.class, com.midelor.prefs.PrefsManager.class);
    }

    @Test
    public void theUpdateScreenShowsAPushedNoticeAndItsButtonCountsItDown() {
        Application app = RuntimeEnvironment.getApplication();
        // The notice is due to be shown 3 more times; one button press should leave 2.
        app.getSharedPreferences("update_data", 0).edit().putString("notice_show_msg", "Welcome back")
                .putInt("notice_show_times", 3).commit();
        // The extra_push_message flag opens the screen as a notice, so the title becomes the
        // notice string rather than an update title.
        CheckUpdateActivity screen = Robolectric.buildActivity(CheckUpdateActivity.class,
                new Intent(app, CheckUpdateActivity.class).putExtra("extra_push_message", true)).setup().get();
        assertEquals(screen.getString(R.string.notice), ((android.widget.TextView) screen.findViewById(R.id.custom_title)).getText().toString());
        assertEquals("Welcome back", screen.messageView.getText().toString());

        screen.midButton.performClick();
        Device.idle();
        assertTrue(screen.isFinishing());
        assertEquals(2, app.getSharedPreferences("update_data", 0).getInt("notice_show_times", 0));
    }

    @Test
    public void theLauncherStartShowsTheRemotePushDialogOnce() {
        Application app = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences config = app.getSharedPreferences(ChargingVersionService.PREFS, 0);
        // Storing these preferences is the only setup; the launcher start below must turn them
        // into a dialog that carries push_title.
        config.edit().putString("push_source_pkg", app.getPackageName()).putString("push_version", "2.0-3.0")
                .putString("push_title", "Version 2.7").putString("push_content", "Faster folders")
                .putString("push_positive", "Update").commit();

        Robolectric.buildActivity(com.s9.launcher.Launcher.class).setup();
        Device.idle();
        android.app.Dialog push = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(Device.describe(push.getWindow().getDecorView()).contains("Version 2.7"));
        // Showing the dialog records a positive show time under push_last_show.
        assertTrue(config.getLong("push_last_show", -1) > 0);

        push.dismiss();
        // A second launcher start shows no new dialog, so the latest dialog is still the first
        // one.
        Robolectric.buildActivity(com.s9.launcher.Launcher.class).setup();
        Device.idle();
        assertEquals(push, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void fetchesTheMessageFileFromTheConfiguredServer() throws Exception {
        final String json = "{\"message_version\":3,\"content_image\":\"\"}";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/kklauncher/message_notify/message_config.txt", exchange -> {
            byte[] body = json.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            // Closing the response body through try-with-resources ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences(ChargingVersionService.PREFS, 0).edit()
                    .putString("service_ip", "127.0.0.1:" + server.getAddress().getPort()).commit();

            // requestConfigUpdate only queues a service start, and Robolectric does not run it.
            // The test takes the queued intent and calls onHandleIntent itself on this thread.
            InfoCenterConfigService.requestConfigUpdate(app, 2);
            Intent started = shadowOf(app).getNextStartedService();
            Robolectric.buildService(InfoCenterConfigService.class, started).create().get().onHandleIntent(started);

            // readConfig must return the body exactly as the server sent it.
            assertEquals(json, InfoCenterConfigService.readConfig());
        } finally {
            server.stop(0);
        }
    }
}
