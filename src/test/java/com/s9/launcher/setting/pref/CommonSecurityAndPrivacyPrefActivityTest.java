package com.s9.launcher.setting.pref;

import static com.s9.launcher.setting.SettingsScreens.current;
import static com.s9.launcher.setting.SettingsScreens.dialog;
import static com.s9.launcher.setting.SettingsScreens.first;
import static com.s9.launcher.setting.SettingsScreens.press;
import static com.s9.launcher.setting.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.start.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonSecurityAndPrivacyPrefActivityTest {
    @Before
    public void setUp() {
        SettingsScreens.freshPrefs();
    }


    @Test
    public void aNewUnlockCodeIsStored() {
        CommonSecurityAndPrivacyPrefActivity activity =
                Robolectric.buildActivity(CommonSecurityAndPrivacyPrefActivity.class).setup().get();
        Device.idle();
        tap(current(activity), "pref_common_change_unlock_pattern");
        first(dialog(), EditText.class).setText("2468");
        press(activity.getString(R.string.confirm));

        assertEquals("2468", PreferenceUtils.getChangeUnlockPattern(activity));
    }
}
