/*
 * Settings screen that hosts CommonSecurityAndPrivacyPreFragment under the tag SETTINGS_FRAGMENT
 * and stores app lists picked in other screens. start() opens it and logs the launch. onCreate
 * makes the toolbar the action bar and registers CommonSecurityBackStackListener, which copies the
 * fragment's toolbar title on each back stack change. onActivityResult saves the string extra
 * intent_key_apps through PreferenceUtils for two request codes.
 */
package com.s9.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.analytics.EventLogger;
import com.s9.launcher.setting.fragment.BaseSettingsListFragment;
import com.s9.launcher.setting.fragment.CommonSecurityAndPrivacyPreFragment;
import com.s9.launcher.setting.preferences.PreferenceUtils;

public class CommonSecurityAndPrivacyPrefActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private BaseSettingsListFragment settingsFragment = null;

    public static void start(Context context) {
        Intent intent = new Intent(context, CommonSecurityAndPrivacyPrefActivity.class);
        context.startActivity(intent);
        EventLogger.logEvent(context, "StartPrefActivity", "CommonSecurityAndPrivacyPrefActivity");
    }

    /**
     * Null-safe, so calls that arrive before onCreate sets the toolbar are ignored.
     */
    public final void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String s = "";
        // Request 68 saves whenever data is present, whatever the result code; errors from saving
        // are printed and swallowed.
        if (requestCode == 68) {
            if (data != null) {
                s = data.getStringExtra("intent_key_apps");
                try {
                    PreferenceUtils.setSelectedApplication(this, s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 71 && resultCode == RESULT_OK) {
            s = data.getStringExtra("intent_key_apps");
            PreferenceUtils.setHiddenAppsGuest(this, s);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        settingsFragment = new CommonSecurityAndPrivacyPreFragment();
        // The tag must match the one the back stack listener looks up.
        getFragmentManager().beginTransaction().add(R.id.fragment_container, settingsFragment, "SETTINGS_FRAGMENT").commit();
        getFragmentManager().addOnBackStackChangedListener(new CommonSecurityBackStackListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        // The toolbar's home button closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            res = true;
        } else {
            res = super.onOptionsItemSelected(item);
        }

        return res;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
