/*
 * Checks how ThemeConfigService fetches the theme config from the host and port stored under
 * "service_ip". A good answer is returned and becomes the local config. Non-JSON bodies and error
 * statuses give null and leave the last good config in place. A local HttpServer serves a body and
 * status that the test changes between calls.
 */
package com.s9.launcher.theme.store.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeConfigServiceTest {

    @Test
    public void anErrorOrAnAnswerThatIsNoConfigKeepsTheLastConfig() throws Exception {
        // One-element arrays let the handler lambda see values the test changes later.
        final String[] answer = {"{\"themes\":[]}"};
        final int[] status = {200};
        // Port 0 lets the system pick a free port, which is read back when the address is stored.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/kklauncher/theme/theme_config.txt", exchange -> {
            byte[] body = answer[0].getBytes("UTF-8");
            exchange.sendResponseHeaders(status[0], body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("charging_version", Context.MODE_PRIVATE).edit()
                    .putString("service_ip", "127.0.0.1:" + server.getAddress().getPort()).commit();
            assertEquals(answer[0], ThemeConfigService.getOnlineConfig());

            answer[0] = "<html>busy</html>";
            // A 200 answer with an HTML body is rejected just as the 500 below is.
            assertNull(ThemeConfigService.getOnlineConfig());
            status[0] = 500;
            assertNull(ThemeConfigService.getOnlineConfig());
            // After both rejected answers, the local config still holds the first answer.
            assertEquals("{\"themes\":[]}", ThemeConfigService.getLocalConfig());
        } finally {
            server.stop(0);
        }
    }
}
