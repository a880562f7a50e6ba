/*
 * Tests the launcher's search-suggestions provider. With three apps installed, a suggest query for
 * "CAL" returns just one row, for Calendar.
 */
package com.midelor;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;

import com.s9.launcher.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchHandlerTest {

    @Test
    public void suggestsTheAppsWhoseNameMatchesTheTypedText() {
        Device.installApps("Maps", "Camera", "Calendar");
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(
                "content://com.experience.galaxylauncher.s9edge.s9plus.suggestions/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/CAL"),
                null, null, null, null);

        // "CAL" matches "Calendar" in spite of the case. "Camera" shares only "Ca", so the
        // expected count is 1.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Calendar", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        cursor.close();
    }
}
