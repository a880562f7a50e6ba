/*
 * Drives the weather widget under Robolectric against an HTTP server started inside the test,
 * which answers every request under /weather with a fixed sunny, 21-degree forecast for the place
 * in the query. A test writes the server's URL into the weather source preferences under
 * weather_server_url, and pressing refresh in WidgetWeatherActivity fetches from it. The result is
 * checked on a WeatherWidgetView that is either registered as the weather listener or placed on
 * the workspace. Each test resets preferences with SettingsScreens.freshPrefs before starting the
 * launcher, and stopServer stops any server still running after each test.
 */
package com.weather.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.s9.launcher.Launcher;
import com.s9.launcher.SpecialItemInfo;
import com.s9.launcher.WidgetItemInfo;
import com.s9.launcher.Workspace;
import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.start.Device;
import com.sun.net.httpserver.HttpServer;
import com.weather.widget.view.WeatherWidgetView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {
    /**
     * Kept in a field so stopServer can reach it after each test. A test that stops the server
     * itself sets this to null so it is not stopped a second time.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 closes the server at once without waiting for exchanges still open.
            server.stop(0);
        }
    }

    /** A weather service on this machine: sunny and 21 degrees wherever asked. */
    private String startService() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/weather", exchange -> {
            // Strips the place= key from the query, so ?place=Lyon gives Lyon as the reply's
            // place. The value is not URL-decoded, so it comes back exactly as sent.
            String place = exchange.getRequestURI().getQuery().replace("place=", "");
            byte[] body = ("{\"place\":\"" + place + "\",\"temp\":21,\"condition\":\"Sunny\",\"icon\":\"sunny\"}")
                    .getBytes(StandardCharsets.UTF_8);
            // The fixed length passed here must equal the bytes written before the stream closes,
            // which is why it is body.length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The port is read after the server starts, so the URL carries the port the system
        // actually chose.
        return "http://localhost:" + server.getAddress().getPort() + "/weather";
    }

    private static Launcher start() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Device.idle();
        return launcher;
    }

    @Test
    public void anUnreachableServiceLeavesTheWidgetAsItWasAndSaysSo() throws Exception {
        SettingsScreens.freshPrefs();
        Launcher launcher = start();
        String url = startService();
        // The server runs only long enough to yield a URL on a port that was free. Once it is
        // stopped, requests to that URL fail to connect.
        server.stop(0);
        server = null;
        // commit writes synchronously, so the URL is stored before the settings activity is built
        // and fetches.
        WidgetWeatherActivity.getWeatherSource(launcher).edit().putString("weather_server_url", url).commit();
        WeatherWidgetView widget = new WeatherWidgetView(launcher);
        // The widget sits on no workspace. The test relies on this registration for the widget to
        // hear the refresh result.
        WidgetWeatherActivity.setWeatherListener(widget);
        WidgetWeatherActivity settings = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
        settings.findViewById(R.id.weather_refresh).performClick();
        TextView reading = settings.findViewById(R.id.weather_reading);
        // Polls at most 50 times while the reading still shows the loading text, idling between
        // checks so the background fetch can finish. After the loop the assertion runs whatever
        // the text is.
        for (int i = 0; i < 50 && reading.getText().toString().equals(settings.getString(R.string.weather_loading)); i++) {
            Device.idle();
        }
        assertEquals(settings.getString(R.string.weather_unavailable), reading.getText().toString());
        // An empty temperature shows the failed fetch left the widget in its starting state.
        assertEquals("", ((TextView) widget.findViewById(R.id.weather_temperature)).getText().toString());
    }

    @Test
    public void theWidgetShowsTheForecastTheServiceGivesForThePlace() throws Exception {
        SettingsScreens.freshPrefs();
        Launcher launcher = start();
        WidgetWeatherActivity.getWeatherSource(launcher).edit().putString("weather_server_url", startService()).commit();
        Workspace workspace = launcher.getWorkspace();
        // The widget goes on the page currently shown. Its screen id is looked up from that page's
        // view.
        long screen = workspace.getIdForScreen(workspace.getChildAt(workspace.getCurrentPage()));
        launcher.addSpecialWidget(new WidgetItemInfo(new SpecialItemInfo(8083, 5)), -100L, screen, null, new int[]{4, 1});
        Device.idle();
        // The predicate accepts every WeatherWidgetView, so the widget just added is the one
        // expected here.
        WeatherWidgetView widget = Device.find(workspace, WeatherWidgetView.class, view -> true);

        widget.findViewById(R.id.weather_click_area).performClick();
        // The settings screen is built from the intent the widget's click started, so it receives
        // whatever the widget put into that intent.
        WidgetWeatherActivity settings = Robolectric.buildActivity(WidgetWeatherActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ((EditText) settings.findViewById(R.id.weather_place)).setText("Lyon");
        settings.findViewById(R.id.weather_refresh).performClick();
        TextView reading = settings.findViewById(R.id.weather_reading);
        for (int i = 0; i < 50 && reading.getText().toString().equals(settings.getString(R.string.weather_loading)); i++) {
            Device.idle();
        }
        // The reading combines the reply for the typed place: the place, the temperature with °C,
        // then the condition.
        assertEquals("Lyon: 21°C, Sunny", reading.getText().toString());
        assertEquals("21", ((TextView) widget.findViewById(R.id.weather_temperature)).getText().toString());
        ImageView icon = widget.findViewById(R.id.weather_icon);
        // Compares the resource the icon's drawable was created from, tying the reply's icon value
        // sunny to R.drawable.weather_sunny.
        assertEquals(R.drawable.weather_sunny, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // after a restart the widget shows the last forecast at once
        WeatherWidgetView again = Device.find(start().getWorkspace(), WeatherWidgetView.class, view -> true);
        // start builds a new Launcher without resetting preferences, so anything the first
        // launcher stored is still in place.
        assertEquals("21", ((TextView) again.findViewById(R.id.weather_temperature)).getText().toString());
    }

    @Test
    public void anUpdateShowsItsCondition() {
        SettingsScreens.freshPrefs();
        WeatherWidgetView widget = new WeatherWidgetView(start());
        // Calls the listener method directly, with no server or settings screen, so only the
        // condition text shown is checked.
        widget.onWeatherUpdated(new WeatherData("Lyon", 21, "Sunny", "sunny"));
        assertEquals("Sunny", ((TextView) widget.findViewById(R.id.weather_condition)).getText().toString());
    }
}
