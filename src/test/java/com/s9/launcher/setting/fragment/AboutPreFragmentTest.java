/*
 * Drives the About settings section under Robolectric. One test reads the version entry's title.
 * The other taps the privacy policy entry and follows the started intent into the help page it
 * opens.
 */
package com.s9.launcher.setting.fragment;

import static com.s9.launcher.setting.SettingsScreens.open;
import static com.s9.launcher.setting.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.util.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutPreFragmentTest {

    @Test
    public void versionEntryShowsTheManifestVersion() {
        Application app = RuntimeEnvironment.getApplication();
        // open switches the settings screen to the named section and returns its fragment. The
        // expected text is built from the same pref_version_title format with "2.6", so only the
        // argument is checked, not the wording.
        CharSequence title = open(SettingsScreens.start(), "settings_about").findPreference("pref_version").getTitle();
        assertEquals(app.getString(R.string.pref_version_title, "2.6"), title.toString());
    }

    @Test
    public void privacyPolicyOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        tap(open(SettingsScreens.start(), "settings_about"), "pref_privacy_policy");
        // Under Robolectric the tap only records the started intent and nothing runs HelpActivity,
        // so the test builds the page itself from that same intent below.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());

        HelpActivity page = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.pref_privacy_policy_title),
                ((TextView) page.findViewById(R.id.help_title)).getText().toString());
        // Both sides go through Html.fromHtml before comparing, so markup in the string resource
        // is stripped on each.
        assertEquals(Html.fromHtml(app.getString(R.string.help_page_privacy)).toString(),
                ((TextView) page.findViewById(R.id.help_text)).getText().toString());
    }
}
