package com.s9.adcore;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lib.ch.ChargingVersionService;
import com.s9.launcher.alive.UploadStatisService;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdStatisticsTest {

    @Test
    public void dailyJobUploadsTheStatisticsToTheConfiguredServer() throws Exception {
        final BlockingQueue<String> queries = new ArrayBlockingQueue<>(4);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/statistics", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences(ChargingVersionService.PREFS, 0).edit()
                    .putString("service_ip", "127.0.0.1:" + server.getAddress().getPort())
                    .putBoolean("send_ad_statistic", true).commit();

            Robolectric.buildService(UploadStatisService.class).create().get().onStartJob(null);

            String query = queries.poll(10, TimeUnit.SECONDS);
            assertNotNull("no upload reached the server", query);
            assertTrue(query, query.contains("product_name=super_s9") && query.contains("just_service_upload_f=1"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void nothingIsUploadedWhileTheSettingIsOff() throws Exception {
        final BlockingQueue<String> queries = new ArrayBlockingQueue<>(4);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences(ChargingVersionService.PREFS, 0).edit()
                    .putString("service_ip", "127.0.0.1:" + server.getAddress().getPort()).commit();

            AdStatistics.uploadDailyStatistics(app, false);

            assertTrue(queries.poll(1, TimeUnit.SECONDS) == null);
        } finally {
            server.stop(0);
        }
    }
}
