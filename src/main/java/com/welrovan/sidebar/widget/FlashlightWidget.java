/*
 * Builds the sidebar's shortcut panel: calendar, clock, calculator and camera buttons that launch
 * other apps, plus a flash button that drives the camera torch. Torch state lives in the static
 * camera and flashOn fields, which every instance shares, and is also persisted through
 * AppQueryUtils. The constructor relights the torch when that persisted flag says on. A flash tap
 * queues a message that FlashHandler turns into toggleFlash. Every toggle, and each construction
 * on a flash-capable device, ends with the light-change broadcast that the registered
 * LightChangeReceiver filters for.
 */
package com.welrovan.sidebar.widget;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.support.v4.content.PermissionChecker;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galtanix.util.PermissionDialog;
import com.welrovan.sidebar.R;

public final class FlashlightWidget extends BaseContainer implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Registered for the light-change action in the constructor and unregistered in onShow.
     */
    private BroadcastReceiver lightReceiver = new LightChangeReceiver(this);

    /**
     * Built with no looper argument, so toggleFlash runs on the looper of the thread that
     * constructs this widget.
     */
    private Handler handler = new FlashHandler(this);

    private Context context;

    /**
     * Receives message 4097 after a shortcut app is launched; it may be null, which postUpdate
     * checks.
     */
    private Handler callback;

    private View root;

    private LinearLayout calendarButton;

    private LinearLayout flashButton;
    private ImageView flashIcon;

    private LinearLayout clockButton;

    private LinearLayout calculatorButton;

    private LinearLayout cameraButton;

    /**
     * Preview target passed to Camera.setPreviewDisplay before startPreview in both the
     * constructor and toggleFlash.
     */
    private SurfaceHolder surfaceHolder;

    public FlashlightWidget(Context context, Handler callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.root = LayoutInflater.from(this.context).inflate(R.layout.sidebar_popular, this);
        this.calendarButton = (LinearLayout) this.root.findViewById(R.id.popular_calendar);
        this.flashButton = (LinearLayout) this.root.findViewById(R.id.popular_flashlight);
        this.flashIcon = (ImageView) this.root.findViewById(R.id.popular_flashlight_icon);
        this.clockButton = (LinearLayout) this.root.findViewById(R.id.popular_clock);
        this.calculatorButton = (LinearLayout) this.root.findViewById(R.id.popular_calculator);
        this.cameraButton = (LinearLayout) this.root.findViewById(R.id.popular_camera);
        // 1x1 surface used as the camera preview display for the torch
        SurfaceView surfaceView = (SurfaceView) this.root.findViewById(R.id.flashlight_surface);
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        layoutParams.width = 1;
        layoutParams.height = 1;
        surfaceView.setLayoutParams(layoutParams);
        surfaceView.setZOrderOnTop(true);
        this.surfaceHolder = surfaceView.getHolder();
        // This widget is the callback, but all three of its surface callbacks are empty.
        this.surfaceHolder.addCallback(this);
        this.surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        this.context.registerReceiver(this.lightReceiver,
                new IntentFilter("com.example.laucnher.ACTION_SIDEBRA_LIGHT_CHANGE"));
        this.context.getPackageManager();

        // Only flash-capable devices try to relight the torch or send the light-change broadcast;
        // other devices go straight to wiring the click listeners.
        if (this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                // The persisted flag decides here, not the static flashOn, and a camera already
                // held in the static field is reused rather than reopened.
                if (com.welrovan.sidebar.util.AppQueryUtils.isFlashlightOn(this.context)) {
                    if (camera == null) {
                        camera = Camera.open();
                    }
                    Camera.Parameters params = camera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(params);
                    camera.setPreviewDisplay(this.surfaceHolder);
                    camera.startPreview();
                    flashOn = true;
                }
            } catch (Exception e) {


                // Any failure, for example Camera.open throwing because the camera is in use,
                // tears down whatever was opened, clears both the static and the persisted flag,
                // and shows a toast.
                if (camera != null) {
                    try {
                        Camera.Parameters params = camera.getParameters();
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(params);
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    } catch (Exception re) {
                        // If switching the flash off also fails, the camera is still stopped and
                        // released so it is not left held.
                        if (camera != null) {
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                        }
                    }

                }
                flashOn = false;
                com.welrovan.sidebar.util.AppQueryUtils
                        .setFlashlightOn(this.context, false);

                Toast.makeText(this.context, R.string.operation_failed, Toast.LENGTH_SHORT).show();
            }
            // Sent whether or not the torch was relit, so listeners re-read the state once for
            // each widget built on a flash device.
            this.context.sendBroadcast(new Intent("com.example.laucnher.ACTION_SIDEBRA_LIGHT_CHANGE"));
        }

        this.flashButton.setOnClickListener(this);
        this.calendarButton.setOnClickListener(this);
        this.clockButton.setOnClickListener(this);
        this.calculatorButton.setOnClickListener(this);
        this.cameraButton.setOnClickListener(this);
    }

    // Camera instance
    public static Camera camera = null;
    /**
     * Whether this process has lit the torch; toggleFlash branches on it, while the constructor
     * relies on the persisted AppQueryUtils flag instead.
     */
    public static boolean flashOn;
    /**
     * Passed to ActivityCompat.requestPermissions by SettingsClickListener.
     */
    static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    /**
     * Shows the camera permission dialog only on API 23 and later, and only while the permission
     * is missing; otherwise it does nothing. The allow button is handled by SettingsClickListener.
     */
    public static void requestCameraPermission(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkSelfPermission = PermissionChecker.checkSelfPermission(activity, Manifest.permission.CAMERA);
            if (checkSelfPermission != PermissionChecker.PERMISSION_GRANTED) {
                final PermissionDialog dialog = new PermissionDialog(activity);
                dialog.setTitle(R.string.camera_permission_title);
                dialog.setMessage(R.string.camera_permission_message)
                        .setPositiveButton(R.string.camera_permission_allow, new SettingsClickListener(activity, dialog))
                        .setNegativeButton(R.string.camera_permission_cancel, null)
                        .show();
            }
        }
    }

    /**
     * Selected means lit. The icon is looked up again when its field is null, and nothing happens
     * when neither the icon nor root is available.
     */
    private void setFlashIcon(boolean open) {
        if (flashIcon == null && root != null) {
            flashIcon = (ImageView) root.findViewById(R.id.popular_flashlight_icon);
        }
        if (flashIcon != null) {
            flashIcon.setSelected(open);
        }
    }

    /**
     * Called after each shortcut launch; it sends message 4097 to callback, or does nothing when
     * no callback was given.
     */
    private void postUpdate() {
        if (callback != null) {
            callback.obtainMessage(4097).sendToTarget();
        }
    }

    /**
     * Releases the shared camera and unregisters this widget's receiver without changing flashOn.
     * Both steps swallow errors, so on a repeated call, where unregisterReceiver throws
     * IllegalArgumentException, nothing further happens.
     */
    @Override
    public final void onShow() {
        super.onShow();
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {

        }
        try {
            this.context.unregisterReceiver(this.lightReceiver);
        } catch (Exception e2) {

        }
    }

    /**
     * Flips the torch from the static state. When turning off, flash mode is set to off and the
     * camera is stopped, released and nulled. When turning on, the camera is opened if needed, set
     * to torch mode, attached to the 1x1 surface and previewed, and both flags are set to on.
     * Every path ends with the light-change broadcast.
     */
    protected final void toggleFlash() {
        if (this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                if (flashOn) {
                    // camera can be null while flashOn is true, for example after onShow has
                    // released it, so only the flags are reset.
                    if (camera == null) {
                        flashOn = false;
                        com.welrovan.sidebar.util.AppQueryUtils
                                .setFlashlightOn(this.context, false);
                        Process.myPid();
                    } else {
                        Camera.Parameters params = camera.getParameters();
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(params);
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                        flashOn = false;
                        com.welrovan.sidebar.util.AppQueryUtils
                                .setFlashlightOn(this.context, false);
                    }
                } else {
                    if (camera == null) {
                        camera = Camera.open();
                    }
                    Camera.Parameters params = camera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(params);
                    camera.setPreviewDisplay(this.surfaceHolder);
                    camera.startPreview();
                    flashOn = true;
                    com.welrovan.sidebar.util.AppQueryUtils
                            .setFlashlightOn(this.context, true);
                }
            } catch (Exception e) {

                // On failure the camera is released if held; if setting the flash off or stopping
                // throws, it is released directly.
                try {
                    if (camera != null) {
                        Camera.Parameters params = camera.getParameters();
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(params);
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    }

                } catch (Exception re) {
                    if (camera != null) {
                        camera.release();
                        camera = null;
                    }
                }
                // The persisted flag is cleared only when it reads on, so a failed attempt never
                // leaves it reporting on.
                if (com.welrovan.sidebar.util.AppQueryUtils.isFlashlightOn(this.context)) {
                    com.welrovan.sidebar.util.AppQueryUtils
                            .setFlashlightOn(this.context, false);
                    Process.myPid();
                }

                Context context = this.context;
                // Inside an Activity the user is offered the permission dialog; any other context
                // only gets a failure toast.
                if (context instanceof Activity) {
                    requestCameraPermission((Activity) context);
                } else {
                    Toast.makeText(this.context, R.string.operation_failed, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Without a flash unit, the persisted flag is cleared if it is set, and a failure
            // toast is shown.
            if (com.welrovan.sidebar.util.AppQueryUtils.isFlashlightOn(this.context)) {
                com.welrovan.sidebar.util.AppQueryUtils
                        .setFlashlightOn(this.context, false);
                Process.myPid();
            }
            Toast.makeText(this.context, R.string.operation_failed, Toast.LENGTH_SHORT).show();
        }
        // Sent on every path, including failures and devices with no flash.
        this.context.sendBroadcast(new Intent("com.example.laucnher.ACTION_SIDEBRA_LIGHT_CHANGE"));
    }

    /**
     * The surface serves only as a preview target, and nothing reacts to its lifecycle.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Each shortcut button launches its target, then reports through postUpdate and logs an event.
     * The flash button instead flips the icon at once and leaves the torch change to handler.
     */
    @Override
    public final void onClick(View view) {
        if (view == this.calendarButton) {
            Context context = this.context;
            try {
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.addCategory(Intent.CATEGORY_DEFAULT);
                // NEW_TASK is needed because context need not be an Activity; the calendar content
                // URI with the time/epoch type asks a calendar app for its view.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.setDataAndType(Uri.parse("content://com.android.calendar/"), "time/epoch");
                context.startActivity(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            postUpdate();
            com.galtanix.util.EventLogger.logEvent(this.context, "Sidebar", "popular_calendar");
        }
        if (view == this.cameraButton) {
            com.welrovan.sidebar.util.AppQueryUtils.openCamera(this.context);
            postUpdate();
            com.galtanix.util.EventLogger.logEvent(this.context, "Sidebar", "popular_camera");
        }
        if (view == this.clockButton) {
            startClock(this.context);
            postUpdate();
            com.galtanix.util.EventLogger.logEvent(this.context, "Sidebar", "popular_clock");
        }
        if (view == this.calculatorButton) {
            com.welrovan.sidebar.util.AppQueryUtils.openCalculator(this.context);
            postUpdate();
            com.galtanix.util.EventLogger.logEvent(this.context, "Sidebar", "popular_calculator");
        }
        if (view == this.flashButton) {
            // The icon flips before the torch does, so it shows the intended state while
            // toggleFlash waits in the queue.
            setFlashIcon(flashIcon != null && !flashIcon.isSelected());
            // Dropping any pending toggle first means rapid taps leave at most one toggleFlash
            // call queued.
            handler.removeMessages(1001);
            handler.sendEmptyMessage(1001);
            com.galtanix.util.EventLogger.logEvent(this.context, "Sidebar", "popular_flash_light");
        }
    }

    /**
     * Tries a fixed clock package first, then the intent that AppQueryUtils finds, then the
     * generic SET_ALARM action. If a fallback launch throws, the outer catch shows a failure
     * toast.
     */
    private static void startClock(Context context) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.google.android.deskclock");
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent clockIntent = com.welrovan.sidebar.util.AppQueryUtils.getClockIntent(context);
                if (clockIntent != null) {
                    try {
                        context.startActivity(clockIntent);
                    } catch (Exception e) {
                        context.startActivity(new Intent("android.intent.action.SET_ALARM"));
                    }
                } else {
                    context.startActivity(new Intent("android.intent.action.SET_ALARM"));
                }
            }
        } catch (Exception e) {

            Toast.makeText(context, R.string.operation_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
