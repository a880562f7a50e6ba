/*
 * Builds the sidebar's quick-settings panel with Wi-Fi, mobile data, ringer, brightness and extra
 * rows, and keeps them in step with the system. The constructor reads the starting state, starts
 * MobileDataTask, and registers a ringer receiver, a brightness content observer and a
 * connectivity receiver; release undoes those registrations. Taps cycle the ringer through three
 * modes and brightness through four levels, each kept as an index into parallel resource arrays.
 * Helper classes in this package write to the package-private fields and call applyBrightness and
 * updateRingerMode.
 */
package com.welrovan.sidebar.widget;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.sidebar.R;

public final class QuickSettingsView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    Context context;
    private View root;
    /**
     * Package-private so MobileDataTask can set the selected state; selected means on.
     */
    LinearLayout wifiRow;
    LinearLayout dataRow;
    private LinearLayout ringerRow;
    private LinearLayout brightnessRow;
    private LinearLayout extraRow;
    private ImageView ringerIcon;
    private ImageView brightnessIcon;
    private ImageView wifiIcon;
    private TextView ringerText;
    private TextView brightnessText;
    private TextView wifiText;
    private TextView dataText;
    private TextView connectivityText;
    /**
     * Handles taps on the extra row; while it is unset, those taps do nothing.
     */
    private View.OnClickListener clickListener;
    /**
     * Index into ringerIcons and ringerLabels: 0 silent, 1 normal, 2 vibrate.
     */
    int ringerMode = 0;
    private int[] ringerIcons = new int[]{
            R.drawable.ringer_silent,
            R.drawable.ringer_normal,
            R.drawable.ringer_vibrate
    };
    private int[] ringerLabels = new int[]{
            R.string.ringer_silent,
            R.string.ringer_normal,
            R.string.ringer_vibrate
    };
    /**
     * Index into brightnessIcons and brightnessValues; 3 is the automatic level.
     */
    int brightnessLevel = 0;
    private int[] brightnessIcons = new int[]{
            R.drawable.brightness_low,
            R.drawable.brightness_medium,
            R.drawable.brightness_high,
            R.drawable.brightness_auto
    };
    /**
     * The brightness broadcast for each level on a tap, with -1 for automatic. The thresholds in
     * applyBrightness fall between these values, for example 96 lies between 64 and 128.
     */
    private int[] brightnessValues = new int[]{
            64, 128, 192, -1
    };
    private BroadcastReceiver ringerReceiver = new RingerModeReceiver(this);

    /**
     * Registered for both the level and the mode setting, so either change triggers
     * applyBrightness; its Handler is bound to the constructing thread.
     */
    private ContentObserver brightnessObserver = new BrightnessObserver(this, new Handler());
    /**
     * Receives message 4097 after a long press opens the Wi-Fi settings.
     */
    private Handler handler;
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    public QuickSettingsView(Context context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.root = LayoutInflater.from(this.context).inflate(R.layout.sidebar_quick_settings, this);
        this.wifiRow = (LinearLayout) this.root.findViewById(R.id.quick_wifi);
        this.dataRow = (LinearLayout) this.root.findViewById(R.id.quick_data);
        this.ringerRow = (LinearLayout) this.root.findViewById(R.id.quick_ringer);
        this.brightnessRow = (LinearLayout) this.root.findViewById(R.id.quick_brightness);
        this.extraRow = (LinearLayout) this.root.findViewById(R.id.quick_extra);
        this.ringerIcon = (ImageView) this.root.findViewById(R.id.quick_ringer_icon);
        this.brightnessIcon = (ImageView) this.root.findViewById(R.id.quick_brightness_icon);
        this.wifiIcon = (ImageView) this.root.findViewById(R.id.quick_wifi_icon);
        this.wifiText = (TextView)this. root.findViewById(R.id.quick_wifi_text);
        this.dataText = (TextView) this.root.findViewById(R.id.quick_data_text);
        this.ringerText = (TextView) this.root.findViewById(R.id.quick_ringer_text);
        this.brightnessText = (TextView) this.root.findViewById(R.id.quick_brightness_text);
        this.connectivityText = (TextView) this.root.findViewById(R.id.quick_connectivity_text);
        // Starts the background read; its result later replaces the selected states set just
        // below.
        loadMobileDataState();
        this.dataRow.setSelected(true);
        this.wifiRow.setSelected(true);

        try {
            this.ringerMode = com.welrovan.sidebar.util.AppQueryUtils.getRingerMode(this.context);
            // false only redraws; it does not write the mode back to the system.
            updateRingerMode(this.ringerMode, false);
        } catch (Exception e) {
        }
        // Each read is guarded on its own, so a failing ringer read does not stop the brightness
        // read.
        try {
            applyBrightness(com.welrovan.sidebar.util.AppQueryUtils.getBrightness(this.context));
            this.brightnessText.setSelected(true);
        } catch (Exception e2) {
        }
        this.connectivityText.setSelected(true);
        this.wifiRow.setOnClickListener(this);
        this.ringerRow.setOnClickListener(this);
        this.brightnessRow.setOnClickListener(this);
        this.extraRow.setOnClickListener(this);
        this.dataRow.setOnClickListener(this);

        this.wifiRow.setOnLongClickListener(this);
        // These registrations stay active until release is called.
        this.context.registerReceiver(ringerReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
        this.context.getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness"),
                true, this.brightnessObserver);
        this.context.getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness_mode"),
                true, this.brightnessObserver);
        this.context.registerReceiver(this.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Broadcasts the raw value with the update-brightness action, then maps it to a level and
     * redraws the icon without the change broadcast. A negative value gives level 3, up to 96
     * gives 0, up to 160 gives 1, and anything higher gives 2; for example, 128 gives level 1 and
     * 200 gives level 2.
     */
    void applyBrightness(int brightness) {
        Intent intent = new Intent(getContext().getPackageName() + ".ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS");
        intent.putExtra("extra_change_brightness_progress", brightness);
        this.context.sendBroadcast(intent);
        if (brightness < 0) {
            this.brightnessLevel = 3;
        } else if (brightness <= 96) {
            this.brightnessLevel = 0;
        } else if (brightness <= 160) {
            this.brightnessLevel = 1;
        } else if (brightness > 160) {
            this.brightnessLevel = 2;
        }
        updateBrightnessIcon(this.brightnessLevel, false);
    }

    /**
     * The window path casts context to Activity, so any other context throws there. Any value but
     * -1 is set on the window as a fraction of 255 unless AppQueryUtils reports system-only
     * brightness, so 128 becomes about 0.50. It is then written system-wide with the flag false. A
     * value of -1 skips the window and calls setSystemBrightness with the flag true; system write
     * errors are swallowed.
     */
    public static void setScreenBrightness(int brightness, Context context) {
        if (brightness != -1) {
            if (!com.welrovan.sidebar.util.AppQueryUtils.isSystemBrightnessOnly()) {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                float b = (float) (brightness / 255.0);
                lp.screenBrightness = b;
                ((Activity) context).getWindow().setAttributes(lp);
            }
            try {
                com.welrovan.sidebar.util.AppQueryUtils.setSystemBrightness(context.getContentResolver(), brightness, false);
                return;
            } catch (Exception e) {
                return;
            }
        }
        try {
            com.welrovan.sidebar.util.AppQueryUtils.setSystemBrightness(context.getContentResolver(), brightness, true);
        } catch (Exception e2) {
        }
    }

    /**
     * level must lie in 0..3. With isCallback true, it also broadcasts brightnessValues[level]
     * with the change-brightness action; for example, level 2 sends 192.
     */
    private void updateBrightnessIcon(int level, boolean isCallback) {
        this.brightnessIcon.setImageResource(this.brightnessIcons[level]);
        if (isCallback) {
            Intent intent = new Intent(getContext().getPackageName() + ".ACTION_TOUCHER_CHANGE_BRIGHTNESS");
            intent.putExtra("extra_change_brightness_progress", this.brightnessValues[level]);
            this.context.sendBroadcast(intent);
        }
    }

    /**
     * Each call starts a new task on the parallel pool, so overlapping calls can finish in any
     * order.
     */
    final void loadMobileDataState() {
        new MobileDataTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sets only this Activity's window brightness to brightness/255, so 64 gives about 0.25, and
     * is skipped in system-only mode.
     */
    public static void setWindowBrightness(int brightness, Context context) {
        if (!com.welrovan.sidebar.util.AppQueryUtils.isSystemBrightnessOnly()) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = ((float) brightness) / 255.0f;
            window.setAttributes(lp);
        }
    }

    /**
     * Redraws the ringer icon and label for index mode, and does nothing when mode is negative;
     * the label is deselected only for silent. With isCallback true it also applies the mode
     * through its AudioManager constant. On API 24 and later without notification-policy access,
     * it instead opens that settings page, steps ringerMode back one, redraws without applying,
     * and shows a toast.
     */
    void updateRingerMode(int mode, boolean isCallback) {
        if (mode >= 0) {
            this.ringerIcon.setImageResource(this.ringerIcons[mode]);
            this.ringerText.setText(this.ringerLabels[mode]);
            if (mode == 0) {
                this.ringerText.setSelected(false);
            } else {
                this.ringerText.setSelected(true);
            }
            if (isCallback) {
                int ringerMode = -1;
                switch (mode) {
                    case 0:
                        ringerMode = AudioManager.RINGER_MODE_SILENT;
                        break;
                    case 1:
                        ringerMode = AudioManager.RINGER_MODE_NORMAL;
                        break;
                    case 2:
                        ringerMode = AudioManager.RINGER_MODE_VIBRATE;
                        break;
                }
                Context context = this.context;
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                        notificationManager != null &&
                        !notificationManager.isNotificationPolicyAccessGranted()) {
                    context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                    // Adding the length before subtracting keeps the result non-negative: (0 + 3 -
                    // 1) % 3 = 2, which undoes a tap that moved the index from 2 to 0.
                    this.ringerMode = (mode + this.ringerIcons.length - 1) % this.ringerIcons.length;
                    updateRingerMode(this.ringerMode, false);
                    Toast.makeText(context, context.getString(R.string.notification_policy_access_needed),
                            Toast.LENGTH_LONG).show();
                } else {
                    AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        audioManager.setRingerMode(ringerMode);
                    }
                }
            }
        }
    }

    /**
     * Unregisters everything the constructor registered. The observer field is nulled afterwards,
     * so a later call skips it; only the connectivity unregister is wrapped in a try.
     */
    public final void release() {
        if (this.ringerReceiver != null) {
            this.context.unregisterReceiver(this.ringerReceiver);
        }
        if (this.brightnessObserver != null) {
            this.context.getContentResolver().unregisterContentObserver(this.brightnessObserver);
            this.brightnessObserver = null;
        }
        if (this.connectivityReceiver != null) {
            try {
                this.context.unregisterReceiver(this.connectivityReceiver);
            } catch (Exception e) {
            }
        }
    }

    public final void setExtraClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.wifiRow) {
            try {
                // The row's current state is passed, and WifiToggleTask sets the opposite; the row
                // flips at once, without waiting for Wi-Fi to change.
                com.example.search.utils.BackgroundRunner.execute(new WifiToggleTask(this, this.wifiRow.isSelected()));
                this.wifiRow.setSelected(this.wifiRow.isSelected() ? false : true);
            } catch (Exception e) {
            }
            com.galtanix.util.EventLogger.logEvent(this.context, "Sidebar", "wifi");
        } else if (view == this.ringerRow) {
            // Wraps 2 to -1 before the increment, so taps cycle 0, 1, 2, 0.
            if (this.ringerMode >= this.ringerIcons.length - 1) {
                this.ringerMode = -1;
            }
            this.ringerMode++;
            updateRingerMode(this.ringerMode, true);
            com.galtanix.util.EventLogger.logEvent(this.context, "Sidebar", "setRingerChange" + this.ringerMode);
        } else if (view == this.brightnessRow) {
            // The same wrap for four levels: 3 becomes -1 and then 0.
            if (this.brightnessLevel >= this.brightnessIcons.length - 1) {
                this.brightnessLevel = -1;
            }
            this.brightnessLevel++;
            updateBrightnessIcon(this.brightnessLevel, true);
            com.galtanix.util.EventLogger.logEvent(this.context, "Sidebar", "brightness" + this.brightnessLevel);
        } else if (view == this.dataRow) {
            Intent intent = new Intent();
            // One device brand on API 24 and later gets its own traffic screen, and every other
            // device gets the standard data usage settings; a missing activity is swallowed.
            if (android.os.Build.BRAND.equals("Xiaomi") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.networkassistant.ui.activity.TrafficSortedActivity"));
            } else {
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
            }
            try {
                this.context.startActivity(intent);
            } catch (Exception e2) {
            }
            com.galtanix.util.EventLogger.logEvent(this.context, "Sidebar", "data");
        } else if (view == this.extraRow && this.clickListener != null) {
            this.clickListener.onClick(view);
        }
    }

    /**
     * Only the Wi-Fi row has this listener. A long press opens the Wi-Fi settings, sends 4097 to
     * handler when one is set, and returns true to consume the press.
     */
    @Override
    public final boolean onLongClick(View view) {
        if (view == this.wifiRow) {
            Context ctx = this.context;
            try {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            } catch (Exception e) {
            }
            if (this.handler != null) {
                this.handler.obtainMessage(4097).sendToTarget();
            }
            return true;
        }
        return false;
    }
}
