package com.s9.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherBackupAgentHelperTest {

    /** The agent names no helper, so the system backs up nothing of its own: it only has to be declared and load. */
    @Test
    public void theDeclaredBackupAgentLoadsAndStarts() throws Exception {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        assertTrue((info.flags & ApplicationInfo.FLAG_ALLOW_BACKUP) != 0);
        assertEquals(LauncherBackupAgentHelper.class.getName(), info.backupAgentName);
        ((LauncherBackupAgentHelper) Class.forName(info.backupAgentName).newInstance()).onCreate();
    }
}
