/*
 * Singleton that listens for screen on/off and power connect/disconnect broadcasts through
 * ScreenReceiver, but only while the lock-screen preference is enabled. ScreenReceiver starts the
 * lock activity and sets lockShown. setActivity stores that activity weakly, and finishActivity
 * closes it and clears lockShown so a later broadcast can show it again.
 */
package com.galtanix.stats;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;

import java.lang.ref.WeakReference;

public final class LockScreenManager {
    private static LockScreenManager instance;
    Context context;
    LockScreenCallback callback;
    private IntentFilter filter;
    private BroadcastReceiver screenReceiver;
    private Handler handler;
    private WeakReference<Activity> activityRef;
    /**
     * Set by ScreenReceiver after starting the lock activity; while true, no further lock activity
     * is started.
     */
    boolean lockShown = false;
    public static int activeCount = 0;
    private static boolean enabled = true;

    public static LockScreenManager getInstance(Context context) {
        if (instance == null) {
            instance = new LockScreenManager(context);
        }
        return instance;
    }
    private LockScreenManager(Context context) {
        this.handler = new Handler();
        this.filter = new IntentFilter();
        this.context = context.getApplicationContext();
    }
    
    public final void setActivity(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }
    
    public final void registerScreenReceiver() {
        Context context = this.context;
        // Preferences file name is the package name plus ".lockScreen". The flag defaults to
        // false, so nothing is registered until it is set true.
        SharedPreferences sharedPrefs = context.getSharedPreferences(context.getPackageName() + ".lockScreen", 0);
        if (sharedPrefs.getBoolean("is_enable_lock_screen", false)) {
            // The existing receiver is reused if this is called again before
            // unregisterScreenReceiver.
            if (this.screenReceiver == null) {
                this.screenReceiver = new ScreenReceiver(this);
            }
            
            this.filter.addAction("android.intent.action.SCREEN_ON");
            this.filter.addAction("android.intent.action.SCREEN_OFF");
            this.filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
            this.filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
            this.context.registerReceiver(this.screenReceiver, this.filter);
        }
    }
    
    public final void unregisterScreenReceiver() {
        
        if (this.screenReceiver != null) {
            try {
                this.context.unregisterReceiver(this.screenReceiver);
            } catch (Exception e) {
            }
            // Cleared so the next registerScreenReceiver creates a fresh receiver. A failed
            // unregister is ignored.
            this.screenReceiver = null;
        }
    }
    
    public final void finishActivity() {
        // If the weak reference has already been cleared, nothing is reset here, and lockShown
        // stays true.
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                try {
                    activity.finish();
                } catch (Exception e2) {
                }
            }
            activityRef = null;
            lockShown = false;
        }
    }
    
    /**
     * A new SelfLauncherState starts with inSelfLauncher set to true, so this returns true as the
     * code stands.
     */
    public static boolean isInSelfLauncher() {
        SelfLauncherState state = new SelfLauncherState();
        new StringBuilder("isInSelfLauncher ").append(state.inSelfLauncher);
        return state.inSelfLauncher;
    }
}
