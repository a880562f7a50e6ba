/*
 * Robolectric tests of the daily statistics upload against a local StatisticsServer. With
 * send_ad_statistic on, the upload job sends a query carrying the product name and upload flag;
 * with it off, nothing arrives.
 */
package com.s9.adcore;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.s9.launcher.alive.UploadStatisService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdStatisticsTest {

    @Test
    public void dailyJobUploadsTheStatisticsToTheConfiguredServer() throws Exception {
        try (StatisticsServer server = new StatisticsServer("/statistics")) {
            Application app = RuntimeEnvironment.getApplication();
            server.settings(app).putBoolean("send_ad_statistic", true).commit();

            // onStartJob is called directly, with null job parameters, on the created service.
            Robolectric.buildService(UploadStatisService.class).create().get().onStartJob(null);

            String query = server.next(10);
            assertNotNull("no upload reached the server", query);
            assertTrue(query, query.contains("product_name=super_s9") && query.contains("just_service_upload_f=1"));
        }
    }

    @Test
    public void nothingIsUploadedWhileTheSettingIsOff() throws Exception {
        // A server on "/" catches every path, so any request at all would show up in the queue.
        try (StatisticsServer server = new StatisticsServer("/")) {
            Application app = RuntimeEnvironment.getApplication();
            // Only service_ip is written, which leaves send_ad_statistic unset.
            server.settings(app).commit();

            AdStatistics.uploadDailyStatistics(app, false);

            // A one-second wait is enough to show that no upload was sent.
            assertTrue(server.next(1) == null);
        }
    }
}
