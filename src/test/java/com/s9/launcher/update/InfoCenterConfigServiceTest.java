package com.s9.launcher.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lib.ch.ChargingVersionService;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoCenterConfigServiceTest {

    @Test
    public void fetchesTheMessageFileFromTheConfiguredServer() throws Exception {
        final String json = "{\"message_version\":3,\"content_image\":\"\"}";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/kklauncher/message_notify/message_config.txt", exchange -> {
            byte[] body = json.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences(ChargingVersionService.PREFS, 0).edit()
                    .putString("service_ip", "127.0.0.1:" + server.getAddress().getPort()).commit();

            InfoCenterConfigService.requestConfigUpdate(app, 2);
            Intent started = shadowOf(app).getNextStartedService();
            Robolectric.buildService(InfoCenterConfigService.class, started).create().get().onHandleIntent(started);

            assertEquals(json, InfoCenterConfigService.readConfig());
        } finally {
            server.stop(0);
        }
    }
}
