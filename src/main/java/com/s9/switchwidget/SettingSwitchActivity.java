/*
 * Builds a settings screen in code: a vertical list of switches for Wi-Fi, the ringer and
 * auto-rotate, and a button to the system settings. Each switch starts out showing the device's
 * current state. Turning a switch writes the new state straight back to the matching system
 * service or setting. For the ringer and auto-rotate, a refused write puts the switch back where
 * it was.
 */
package com.s9.switchwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * The switches screen: Wi-Fi, sound and auto-rotate, each showing and changing the device's
 * state, and a way to the system settings.
 */
public class SettingSwitchActivity extends Activity {

    /**
     * Adds the new-task flag so the screen can be started from a context that is not an activity.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingSwitchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.widget_title_switch);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);

        // Uses the application context to get the Wi-Fi service.
        final WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        addSwitch(list, R.string.switch_wifi, wifi.isWifiEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                wifi.setWifiEnabled(checked);
            }
        });
        final AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Shown as on only for the normal ringer; both silent and vibrate show as off.
        addSwitch(list, R.string.switch_sound, audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL,
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        try {
                            // On means normal and off means silent; this switch never sets
                            // vibrate.
                            audio.setRingerMode(checked ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_SILENT);
                        } catch (SecurityException e) {
                            // The ringer change was refused, so the switch goes back to match the
                            // unchanged mode.
                            button.setChecked(!checked);
                        }
                    }
                });
        // 1 in this system setting means auto-rotate is on; a missing value reads as 0, so the
        // switch starts off.
        addSwitch(list, R.string.switch_auto_rotate,
                Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1,
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        try {
                            // Writing system settings throws SecurityException when the app has
                            // not been allowed to change them.
                            Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, checked ? 1 : 0);
                        } catch (SecurityException e) {
                            button.setChecked(!checked);
                        }
                    }
                });
        Button more = new Button(this);
        more.setText(R.string.switch_more_settings);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        list.addView(more);
        setContentView(list);
    }

    private void addSwitch(LinearLayout list, int label, boolean on, CompoundButton.OnCheckedChangeListener listener) {
        Switch toggle = new Switch(this);
        toggle.setText(label);
        // The state is set before the listener is attached, so showing the current state does not
        // write it back to the system.
        toggle.setChecked(on);
        toggle.setOnCheckedChangeListener(listener);
        list.addView(toggle);
    }
}
