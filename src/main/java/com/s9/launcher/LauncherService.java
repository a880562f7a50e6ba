/*
 * Runs the launcher's background service, which shows a custom notification toolbar and carries
 * out the taps made on it. An intent with operation 100 reads the saved toolbar codes, turns them
 * into slot items (buildToolbarItems), wires each slot to a PendingIntent back to this service
 * (bindToolbarItems) and posts the notification. Later intents carry one operation each, such as
 * toggling Wi-Fi, mobile data or the torch, opening all apps or an app, or cleaning. Each toggle
 * flips a state flag and calls updateNotification, which redraws every slot that shows that
 * switch. Operation 101 tears the toolbar down. After every start command the service stops itself
 * unless the toolbar is up, it is pinned or foreground was requested.
 */
package com.s9.launcher;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.analytics.EventLogger;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.IntentUtils;
import com.s9.notificationtoolbar.CleanToastView;
import com.s9.notificationtoolbar.NotificationToolbarMoreActivity;
import com.s9.sidebar.controller.SidebarController;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class LauncherService extends Service {
    public static int iconCode = 49;

    /**
     * Created in operation 100 and used by updateNotification and operation 101, so it stays null
     * until the toolbar has been shown once.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * The same id is used to post, repost and cancel, so every updateNotification call replaces
     * the one toolbar notification.
     */
    private static int notificationId = 110;
    /**
     * The channel is created in operation 100 on API 26 and above and deleted again in operation
     * 101.
     */
    private static String notificationChannelId = "launcher_notification";

    /**
     * Holds the toolbar layout built in operation 100; while null, updateNotification does
     * nothing.
     */
    private RemoteViews remoteViews;

    /**
     * These three flags decide at the end of onStartCommand whether the service calls stopSelf;
     * any one of them being true keeps it alive.
     */
    private boolean serviceRunning = false;
    private boolean pinned = false;
    private boolean foregroundRequested = false;

    // 可能有多个快捷开关
    private ArrayList<Integer> wifiIconIds = new ArrayList<>();
    /**
     * Package-visible; in this class it is only flipped when the Wi-Fi slot is tapped, and
     * updateNotification picks the Wi-Fi icon from it.
     */
    boolean wifiOn;
    /**
     * Image view ids of the slots that show mobile data, so its icon can be redrawn in each of
     * those slots.
     */
    private ArrayList<Integer> mobileIconIds = new ArrayList<>();
    boolean mobileDataOn;
    /**
     * Image view ids of the torch slots; a non-empty list also decides whether the torch state is
     * read when the toolbar is shown.
     */
    private ArrayList<Integer> torchIconIds = new ArrayList<>();
    private boolean torchOn;

    /**
     * Non-null only while this service holds the camera open for the torch; toggleTorch releases
     * it and sets it back to null when the torch goes off or fails.
     */
    private Camera camera;

    /**
     * Registered in operation 100 only when a Wi-Fi slot exists, and unregistered in operation
     * 101.
     */
    private BroadcastReceiver connectivityReceiver = new NetworkStateReceiver(this);
    private SidebarController sidebarController;

    CleanToastView cleanToastView;

    /**
     * Closes the notification shade by calling a hidden method through reflection on the
     * "statusbar" system service, so that an activity started from a toolbar tap is not left
     * behind the shade.
     */
    private static void collapseStatusBar(Context context) {
        try {
            Class<?> statusbarManager = Class
                    .forName("android.app.StatusBarManager");
            Object statusbarService = context.getSystemService("statusbar");
            // collapsePanels is tried first; if it cannot be found or invoked, the catch block
            // falls back to a method named collapse, and if that also fails only the stack trace
            // is printed.
            Method method = statusbarManager.getMethod("collapsePanels");
            method.setAccessible(true);
            method.invoke(statusbarService);
        } catch (Exception ex) {
            try {
                Class<?> statusbarManager = Class
                        .forName("android.app.StatusBarManager");
                Object statusbarService = context.getSystemService("statusbar");
                Method method = statusbarManager.getMethod("collapse");
                method.invoke(statusbarService);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }

        }
    }

    /**
     * Logs which toolbar button was pressed, with the given type as the value of one analytics
     * event.
     */
    private void recordClickType(String type) {
        EventLogger.logEvent(getApplicationContext(), "click_notification_toolbar_type", type);
    }

    /**
     * Parses the ';'-separated codes from preferences into ToolbarItems, appending them to the
     * given list, and rebuilds the Wi-Fi, data and torch id lists as a side effect. For example, a
     * value of three codes fills slots 1, 2 and 3 in order.
     */
    private void buildToolbarItems(String value, ArrayList<ToolbarItem> toolbarItemsList) {
        String[] toolbarCodes = value.split(";");

        // The three id lists are emptied first, so a second call does not keep ids from the
        // earlier layout.
        if (wifiIconIds == null) {
            wifiIconIds = new ArrayList<>();
        } else {
            wifiIconIds.clear();
        }
        if (mobileIconIds == null) {
            mobileIconIds = new ArrayList<>();
        } else {
            mobileIconIds.clear();
        }

        if (torchIconIds == null) {
            torchIconIds = new ArrayList<>();
        } else {
            torchIconIds.clear();
        }

        Resources res = getApplicationContext().getResources();
        LauncherModel model = LauncherAppState.getInstance().getModel();
        PackageManager packageManager = getApplicationContext().getPackageManager();

        for (int i = 0; i < toolbarCodes.length; ++i) {
            ToolbarItem toolbarItem = null;
            int parentResId = 0;
            int imageResId = 0;
            int textResId = 0;

            // The position of a code picks its slot views: indices 0 to 3 map to slots 1 to 4 and
            // index 4 maps to slot 6, because slot 5 is kept for the "more" button. Entries past
            // the fifth keep all three ids at 0.
            if (i == 0) {
                parentResId = R.id.tools_notify_parent1;
                imageResId = R.id.tools_notify_image1;
                textResId = R.id.tools_notify_text1;
            } else if (i == 1) {
                parentResId = R.id.tools_notify_parent2;
                imageResId = R.id.tools_notify_image2;
                textResId = R.id.tools_notify_text2;
            } else if (i == 2) {
                parentResId = R.id.tools_notify_parent3;
                imageResId = R.id.tools_notify_image3;
                textResId = R.id.tools_notify_text3;
            } else if (i == 3) {
                parentResId = R.id.tools_notify_parent4;
                imageResId = R.id.tools_notify_image4;
                textResId = R.id.tools_notify_text4;
            } else if (i == 4) {
                parentResId = R.id.tools_notify_parent6;
                imageResId = R.id.tools_notify_image6;
                textResId = R.id.tools_notify_text6;
            }
            // Each known code gets a fixed icon, title and operation number, and that operation
            // number comes back in the click intent and selects the case in onStartCommand: 5 all
            // apps, 2 Wi-Fi, 3 data, 4 torch, 0 clean.
            if (TextUtils.equals(toolbarCodes[i], NotificationToolbarMoreActivity.CODE_ALL_APPS)) {
                BitmapDrawable drawable = (BitmapDrawable) res.getDrawable(R.drawable.tool_app);
                Bitmap bitmap = drawable.getBitmap();
                String title = res.getString(R.string.switch_all_apps);
                toolbarItem = new ToolbarItem(this, bitmap,
                        title,
                        5, toolbarCodes[i], parentResId, imageResId, textResId);
            } else if (TextUtils.equals(toolbarCodes[i], NotificationToolbarMoreActivity.CODE_WIFI)) {
                BitmapDrawable drawable = (BitmapDrawable) res.getDrawable(R.drawable.switch_wifi_off);
                Bitmap bitmap = drawable.getBitmap();
                String title = res.getString(R.string.switcher_wifi);
                toolbarItem = new ToolbarItem(this, bitmap,
                        title, 2, toolbarCodes[i], parentResId, imageResId, textResId);
                // The image id is stored so that updateNotification can swap the Wi-Fi on/off icon
                // later; the switch slots start with their off icons.
                wifiIconIds.add(imageResId);
            } else if (TextUtils.equals(toolbarCodes[i], NotificationToolbarMoreActivity.CODE_DATA)) {
                BitmapDrawable drawable = (BitmapDrawable) res.getDrawable(R.drawable.switch_network_off);
                Bitmap bitmap = drawable.getBitmap();
                String title = res.getString(R.string.switch_apnswitch);
                toolbarItem = new ToolbarItem(this, bitmap,
                        title, 3, toolbarCodes[i], parentResId, imageResId, textResId);
                mobileIconIds.add(imageResId);
            } else if (TextUtils.equals(toolbarCodes[i], NotificationToolbarMoreActivity.CODE_TORCH)) {
                BitmapDrawable drawable = (BitmapDrawable) res.getDrawable(R.drawable.switch_flash_light_state_off);
                Bitmap bitmap = drawable.getBitmap();
                String title = res.getString(R.string.switch_torch);
                toolbarItem = new ToolbarItem(this, bitmap,
                        title, 4, toolbarCodes[i], parentResId, imageResId, textResId);
                torchIconIds.add(imageResId);
            } else if (TextUtils.equals(toolbarCodes[i], NotificationToolbarMoreActivity.CODE_CLEAN)) {
                BitmapDrawable drawable = (BitmapDrawable) res.getDrawable(R.drawable.notification_toolbar_clean_large_icon);
                Bitmap bitmap = drawable.getBitmap();
                String title = res.getString(R.string.switch_boost);
                toolbarItem = new ToolbarItem(this, bitmap,
                        title, 0, toolbarCodes[i], parentResId, imageResId, textResId);
            } else {
                // Any other code is treated as a flattened component name of an activity; its icon
                // and title come from the resolved activity, and it uses operation 10.
                try {
                    ComponentName componentName = ComponentName.unflattenFromString(toolbarCodes[i]);
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    ResolveInfo resInfo = packageManager.resolveActivity(intent, 0);
                    AppInfo appInfo = new AppInfo(resInfo, model.mModelLoader);

                    toolbarItem = new ToolbarItem(this, appInfo.iconBitmap, appInfo.title.toString(), 10,
                            toolbarCodes[i], parentResId, imageResId, textResId);
                } catch (Exception e) {
                }
            }
            if (toolbarItem != null) {
                toolbarItemsList.add(toolbarItem);
            }
        }
    }

    /**
     * Sets the icon and title of each item in the RemoteViews and makes each slot send its
     * operation to this service through a PendingIntent.
     */
    private void bindToolbarItems(ArrayList<ToolbarItem> toolbarItemsList) {
        Context context = getApplicationContext();

        // The fixed slot 5 always opens the "more" screen through operation 1, whatever codes were
        // saved.
        remoteViews.setOnClickPendingIntent(R.id.tools_notify_parent5,
                PendingIntent.getService(context, 1,
                        new Intent("com.s9.launcher.ACTION_NOTIFICATION_TOOLBAR")
                                .putExtra("extra_tools_notify_operation", 1),
                        PendingIntent.FLAG_UPDATE_CURRENT));

        for (ToolbarItem toolbarItem : toolbarItemsList) {
            remoteViews.setImageViewBitmap(toolbarItem.imageId, toolbarItem.icon);
            remoteViews.setTextViewText(toolbarItem.textId, toolbarItem.title);
            if (toolbarItem.operation != 10) {
                // The slot's parent view id is used as the request code, so each slot gets its own
                // PendingIntent; with one shared code, FLAG_UPDATE_CURRENT would overwrite the
                // extras and every slot would send the last item's operation.
                remoteViews.setOnClickPendingIntent(toolbarItem.parentId,
                        PendingIntent.getService(context, toolbarItem.parentId,
                                new Intent("com.s9.launcher.ACTION_NOTIFICATION_TOOLBAR")
                                        .putExtra("extra_tools_notify_operation", toolbarItem.operation),
                                PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                // App slots also carry the flattened component name, which operation 10 reads to
                // launch that activity.
                remoteViews.setOnClickPendingIntent(toolbarItem.parentId,
                        PendingIntent.getService(context,
                                toolbarItem.parentId,
                                new Intent("com.s9.launcher.ACTION_NOTIFICATION_TOOLBAR")
                                        .putExtra("extra_tools_notify_operation", toolbarItem.operation)
                                        .putExtra("extra_tools_notify_com", toolbarItem.componentName),
                                PendingIntent.FLAG_UPDATE_CURRENT)
                );
            }
        }
    }

    /**
     * Reports true only when the device has a flash and this service's own open camera is in torch
     * mode; with no held camera it returns false, and errors while reading the parameters also
     * give false.
     */
    private boolean isTorchOn() {
        PackageManager packageManager = getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            if (camera != null) {
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    if (parameters != null && Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
                        return true;
                    }
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    /**
     * Turns the torch on by opening the camera, setting torch flash mode and starting a preview on
     * an off-screen SurfaceTexture, and turns it off by stopping the preview and releasing the
     * camera. On devices without a flash it does nothing.
     */
    private void toggleTorch() {
        PackageManager packageManager = getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                if (camera == null) {
                    camera = Camera.open();
                }
                if (torchOn) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    torchOn = false;
                } else {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    camera.setPreviewTexture(new SurfaceTexture(0));
                    camera.startPreview();
                    torchOn = true;
                }
                // The notification is redrawn here so the torch icon matches torchOn after both
                // turning on and turning off.
                updateNotification();
            } catch (Exception e) {
                // On any failure the camera is released and torchOn reset to false, so the next
                // tap starts again by opening the camera.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    torchOn = false;
                }
                // A RuntimeException, which Camera.open throws when it cannot connect to the
                // camera, closes the shade and opens the Launcher with the camera-check action;
                // other exceptions end after the release above.
                if (e instanceof java.lang.RuntimeException) {
                    collapseStatusBar(getApplicationContext());
                    Intent intent = new Intent("com.s9.launcher.CHECK_ACMERA_ACTION");
                    intent.setComponent(new ComponentName(getApplicationContext(), Launcher.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }
            }
        }

    }

    /**
     * Reads the mobile data setting only when a network operator name is present; it calls the
     * hidden getMobileDataEnabled through reflection and parses its result as a boolean. No
     * operator, a null result or any reflection error all give false.
     */
    public final boolean isMobileDataEnabled() {
        TelephonyManager telephonyService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = telephonyService.getNetworkOperatorName();
        boolean canSwitchByAPN;
        if (operatorName == null || operatorName.length() == 0) {
            canSwitchByAPN = false;
        } else {
            canSwitchByAPN = Build.VERSION.SDK_INT >= 9;
        }

        if (canSwitchByAPN) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                Method m = connectivityManager.getClass().getMethod("getMobileDataEnabled");
                Object retObj = m.invoke(connectivityManager);
                return retObj != null ? Boolean.valueOf(retObj.toString()) : false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // Reached only when canSwitchByAPN is false, so this returns false.
        return canSwitchByAPN;
    }

    /**
     * Swaps the icons of every Wi-Fi, data and torch slot to match the current flags and reposts
     * the notification under the same id. Before operation 100 has built remoteViews it returns at
     * once.
     */
    public final void updateNotification() {
        if (remoteViews == null) {
            return;
        }

        for (int i = 0; i < torchIconIds.size(); i++) {
            if (torchOn) {
                remoteViews.setImageViewResource(torchIconIds.get(i), R.drawable.switch_flash_light_state_on);
            } else {
                remoteViews.setImageViewResource(torchIconIds.get(i), R.drawable.switch_flash_light_state_off);
            }
        }

        for (int i = 0; i < mobileIconIds.size(); i++) {
            if (mobileDataOn) {
                remoteViews.setImageViewResource(mobileIconIds.get(i), R.drawable.switch_network_on);
            } else {
                remoteViews.setImageViewResource(mobileIconIds.get(i), R.drawable.switch_network_off);
            }
        }

        for (int i = 0; i < wifiIconIds.size(); i++) {
            if (wifiOn) {
                remoteViews.setImageViewResource(wifiIconIds.get(i), R.drawable.switch_wifi_on);
            } else {
                remoteViews.setImageViewResource(wifiIconIds.get(i), R.drawable.switch_wifi_off);
            }
        }

        // Posting errors are ignored, so a failed refresh leaves the previous notification in
        // place.
        try {
            notificationManager
                    .notify(notificationId, notificationBuilder.build());
        } catch (Exception e) {
        }
    }

    /**
     * Binding is not supported; the service is only driven through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The sidebar controller is created once here; operations 100 and 101 also create it if it
        // is still null before refreshing it.
        if (sidebarController == null) {
            sidebarController = new SidebarController(this);
            sidebarController.refresh(this);
        }
    }

    /**
     * Handles two actions: toolbar clicks select a case by the operation extra, and the keep-alive
     * action selects a case by the intent's flags value. A null intent is ignored and skips the
     * stop check.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int intentFlags = intent.getFlags();
            String action = intent.getAction();
            if ("com.s9.launcher.ACTION_NOTIFICATION_TOOLBAR".equals(action)) {
                // Without the extra the operation stays -1, which matches no case, so only the
                // stop check below runs.
                int operation = -1;
                String boostCom = "";
                if (intent.hasExtra("extra_tools_notify_operation")) {
                    operation = intent.getIntExtra("extra_tools_notify_operation", -1);
                }
                switch (operation) {
                    case 1:
                        recordClickType("MORE");
                        collapseStatusBar(getApplicationContext());
                        NotificationToolbarMoreActivity.start(getApplicationContext());
                        break;
                    case 5:
                        recordClickType("ALL_APPS");
                        Intent allAppsIntent = new Intent(getApplicationContext(), Launcher.class);
                        allAppsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        allAppsIntent.putExtra("EXTRA_IS_START_ALL_APPS", true);
                        startActivity(allAppsIntent);
                        sendBroadcast(new Intent("com.s9.launcher.ACTION_ALL_APPS"));
                        collapseStatusBar(getApplicationContext());
                        break;
                    case 2:
                        recordClickType("WIFI");
                        // The flag is flipped locally before the system call, so the icon follows
                        // the tap even if the Wi-Fi manager does not change state.
                        wifiOn = !wifiOn;
                        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                        wifiManager.setWifiEnabled(wifiOn);
                        updateNotification();
                        break;
                    case 3:
                        recordClickType("DATA");
                        mobileDataOn = !mobileDataOn;
                        IntentUtils.setMobileDataEnabled(getApplicationContext(), mobileDataOn);
                        updateNotification();
                        break;
                    case 4:
                        recordClickType("TORCH");
                        // toggleTorch already reposts the notification; the second call redraws it
                        // again with the same state.
                        toggleTorch();
                        updateNotification();
                        break;
                    case 0:
                        recordClickType("CLEAN");
                        collapseStatusBar(getApplicationContext());
                        MemoryCleanupTask task = new MemoryCleanupTask(this);
                        task.execute();
                        break;
                    // Launches the component saved in the slot's extra as a new task; if it cannot
                    // be started, the exception is ignored.
                    case 10:
                        recordClickType("APP");
                        collapseStatusBar(getApplicationContext());
                        boostCom = intent.getStringExtra("extra_tools_notify_com");
                        Intent toolsIntent = new Intent(Intent.ACTION_MAIN);
                        toolsIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        toolsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        toolsIntent.setComponent(ComponentName.unflattenFromString(boostCom));
                        try {
                            getApplicationContext().startActivity(toolsIntent);
                        } catch (Exception e) {
                        }
                        break;
                    // Builds and shows the toolbar: it creates the channel on API 26+, configures
                    // an ongoing notification with a custom layout, fills the slots from the saved
                    // codes, and reads the torch and data states only if a slot shows them.
                    case 100:
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel channel = new NotificationChannel(notificationChannelId,
                                    getResources().getString(R.string.pref_enable_notification_toolbar_title),
                                    NotificationManager.IMPORTANCE_DEFAULT);
                            notificationManager.createNotificationChannel(channel);
                            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), notificationChannelId);
                        } else {
                            notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
                        }
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setOngoing(true);
                        notificationBuilder.setContentText("Hello");
                        notificationBuilder.setContentTitle("Notification");
                        notificationBuilder.setChannelId(notificationChannelId);

                        // On devices with this brand a different small icon resource is used.
                        if (Build.BRAND.equals("Xiaomi")) {
                            notificationBuilder.setSmallIcon(R.drawable.ic_pageindicator_current);
                        } else {
                            notificationBuilder.setSmallIcon(R.drawable.notification_toolbar_samll_icon);
                        }
                        notificationBuilder.setWhen(System.currentTimeMillis());

                        String value = PreferenceUtils.getNotificationToolbarMore(getApplicationContext());
                        remoteViews = new RemoteViews(getPackageName(),
                                R.layout.notify_tools);
                        ArrayList<ToolbarItem> toolbarItemsList = new ArrayList<>();
                        buildToolbarItems(value, toolbarItemsList);
                        bindToolbarItems(toolbarItemsList);

                        notificationBuilder.setContent(remoteViews);

                        // The connectivity receiver is registered only when a Wi-Fi slot exists,
                        // once for system connectivity changes and once for the app's mobile state
                        // action; each registration error is ignored.
                        if (wifiIconIds.size() > 0) {
                            try {
                                registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                            } catch (Exception e) {
                            }
                            try {
                                registerReceiver(connectivityReceiver, new IntentFilter("con.kk.launcher.ACTION_MOBILE_STATE"));
                            } catch (Exception e) {
                            }
                        }

                        if (torchIconIds.size() > 0) {
                            torchOn = isTorchOn();
                        }
                        if (mobileIconIds.size() > 0) {
                            mobileDataOn = isMobileDataEnabled();
                        }
                        updateNotification();
                        // Marks the toolbar as up, which keeps the service from stopping itself
                        // after later commands.
                        serviceRunning = true;

                        if (sidebarController == null) {
                            sidebarController = new SidebarController(this);
                        }
                        sidebarController.refresh(this);
                        break;
                    // Tears the toolbar down: it turns off a lit torch, cancels the notification,
                    // deletes the channel on API 26+, unregisters the receiver and clears the id
                    // lists. The try blocks cover the case where the toolbar was never shown and
                    // nothing was registered.
                    case 101:
                        if (torchOn) {
                            toggleTorch();
                        }
                        if (notificationManager != null) {
                            notificationManager.cancel(notificationId);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                try {
                                    notificationManager.deleteNotificationChannel(notificationChannelId);
                                } catch (Exception e) {
                                }
                            }
                        }
                        if (connectivityReceiver != null) {
                            try {
                                unregisterReceiver(connectivityReceiver);
                            } catch (Exception e) {
                            }
                        }
                        if (wifiIconIds != null) {
                            wifiIconIds.clear();
                            mobileIconIds.clear();
                            torchIconIds.clear();
                        }
                        // With the toolbar gone, the stop check below ends the service unless it
                        // is pinned or foreground was requested.
                        serviceRunning = false;

                        if (sidebarController == null) {
                            sidebarController = new SidebarController(this);
                        }
                        sidebarController.refresh(this);
                        break;
                }
            } else if (action.equals("com.s9.launcher.LauncherService.ACTION_NOT_BE_KILL")) {
                // Here the intent's flags field carries a command rather than launch flags: 200
                // asks to stay alive and 201 withdraws that.
                switch (intentFlags) {
                    case 200:
                        // Below API 18, startForeground is called with an empty notification; on
                        // newer versions only the flag is set.
                        if (Build.VERSION.SDK_INT < 18) {
                            startForeground(42, new Notification());
                        }
                        foregroundRequested = true;
                        // Returning START_STICKY here skips the stop check, and the system
                        // restarts the service if it is killed.
                        return START_STICKY;
                    case 201:
                        stopForeground(true);
                        foregroundRequested = false;
                        break;
                }
            }
            Log.e(">>>>>>>>>>>>>>>>>>" + action, "laucherservice的个数" + serviceRunning + pinned + foregroundRequested);
            // Stops the service when nothing needs it: the toolbar is not shown, it is not pinned
            // and foreground was not requested.
            if (!serviceRunning && !pinned && !foregroundRequested) {
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
