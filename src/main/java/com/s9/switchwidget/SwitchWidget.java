package com.s9.switchwidget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.CustomWidgetView;
import com.welrovan.sidebar.util.AppQueryUtils;
import com.welrovan.sidebar.widget.QuickSettingsView;

import java.util.Arrays;
import java.util.List;

/**
 * The switch widget (8089): a row of the toggles the sidebar's quick settings drive, in the order
 * stored under the widget's id in the switch_order settings ("wifi;ringer;brightness" until
 * another is stored). A tap changes the device's setting as the sidebar does: Wi-Fi on or off, the
 * ringer silent, normal, vibrate, the brightness low, medium, high, automatic.
 */
public final class SwitchWidget extends CustomWidgetView implements View.OnClickListener {
    static final String DEFAULT_ORDER = "wifi;ringer;brightness";
    private static final List<String> KINDS = Arrays.asList(DEFAULT_ORDER.split(";"));
    /** By the sidebar's ringer index: 0 silent, 1 normal, 2 vibrate. */
    private static final int[] RINGER_MODES = {AudioManager.RINGER_MODE_SILENT,
            AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_VIBRATE};
    private static final int[] RINGER_ICONS = {R.drawable.ringer_silent, R.drawable.ringer_normal,
            R.drawable.ringer_vibrate};
    private static final int[] RINGER_LABELS = {R.string.ringer_silent, R.string.ringer_normal,
            R.string.ringer_vibrate};
    /** The sidebar's brightness presets on the 0-255 scale; -1 is automatic. */
    private static final int[] BRIGHTNESS_VALUES = {64, 128, 192, -1};
    private static final int[] BRIGHTNESS_ICONS = {R.drawable.brightness_low, R.drawable.brightness_medium,
            R.drawable.brightness_high, R.drawable.brightness_auto};

    private final LinearLayout row;
    private final WifiManager wifi;
    /** Index into BRIGHTNESS_VALUES, kept like the sidebar's when the system value can't be written. */
    private int brightnessLevel;

    public SwitchWidget(Context context, int widgetId) {
        super(context);
        wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        SharedPreferences prefs = context.getSharedPreferences("switch_order", Context.MODE_MULTI_PROCESS);
        String order = prefs.getString(String.valueOf(widgetId), null);
        if (order == null) {
            order = DEFAULT_ORDER;
            prefs.edit().putString(String.valueOf(widgetId), order).apply();
        }
        row = new LinearLayout(context);
        addView(row);
        for (String kind : order.split(";")) {
            if (KINDS.contains(kind)) {
                TextView toggle = new TextView(context);
                toggle.setTag(kind);
                toggle.setGravity(Gravity.CENTER);
                toggle.setTextColor(Color.WHITE);
                toggle.setOnClickListener(this);
                row.addView(toggle, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        }
        refresh();
    }

    /** Shows each toggle as the device's setting stands. */
    void refresh() {
        int brightness = AppQueryUtils.getBrightness(getContext());
        brightnessLevel = brightness < 0 ? 3 : brightness <= 96 ? 0 : brightness <= 160 ? 1 : 2;
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView toggle = (TextView) row.getChildAt(i);
            if ("wifi".equals(toggle.getTag())) {
                showWifi(toggle, wifi.isWifiEnabled());
            } else if ("ringer".equals(toggle.getTag())) {
                int mode = AppQueryUtils.getRingerMode(getContext());
                show(toggle, RINGER_ICONS[mode], RINGER_LABELS[mode]);
            } else {
                show(toggle, BRIGHTNESS_ICONS[brightnessLevel], R.string.sidebar_brightness);
            }
        }
    }

    private static void showWifi(TextView toggle, boolean on) {
        show(toggle, on ? R.drawable.switch_wifi_on : R.drawable.switch_wifi_off, R.string.switcher_wifi);
    }

    private static void show(TextView toggle, int icon, int label) {
        toggle.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        toggle.setText(label);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            refresh();
        }
    }

    @Override
    public void onClick(View view) {
        TextView toggle = (TextView) view;
        Context context = getContext();
        if ("wifi".equals(toggle.getTag())) {
            boolean on = !wifi.isWifiEnabled();
            showWifi(toggle, wifi.setWifiEnabled(on) ? on : !on);
        } else if ("ringer".equals(toggle.getTag())) {
            int mode = (AppQueryUtils.getRingerMode(context) + 1) % RINGER_MODES.length;
            try {
                ((AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(RINGER_MODES[mode]);
                show(toggle, RINGER_ICONS[mode], RINGER_LABELS[mode]);
            } catch (SecurityException e) {
                // Without do-not-disturb access the mode stays and, as from the sidebar, the access
                // settings screen opens.
                context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                Toast.makeText(context, R.string.notification_policy_access_needed, Toast.LENGTH_LONG).show();
            }
        } else {
            brightnessLevel = (brightnessLevel + 1) % BRIGHTNESS_VALUES.length;
            QuickSettingsView.setScreenBrightness(BRIGHTNESS_VALUES[brightnessLevel], context);
            if (BRIGHTNESS_VALUES[brightnessLevel] == -1) {
                // Automatic: the launcher's window stops setting a brightness of its own.
                QuickSettingsView.setWindowBrightness(-1, context);
            }
            show(toggle, BRIGHTNESS_ICONS[brightnessLevel], R.string.sidebar_brightness);
        }
    }
}
