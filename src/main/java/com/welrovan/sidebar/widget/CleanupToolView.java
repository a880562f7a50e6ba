/*
 * Memory cleanup panel: it shows used and available memory, a bar of the used ratio, and starts
 * cleaning from a button, a tap on the bar or automatically on refresh. ScanTask only measures,
 * CleanTask kills background apps and measures, and both write back into this view's
 * package-private fields, which ProgressTicker also reads. The cleaning flag keeps refresh and
 * taps from starting a second clean while one runs.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtanix.util.EventLogger;
import com.welrovan.sidebar.R;
import com.lib.ch.ChargingVersionService;
import com.midelor.dimen.DimenUtils;

import java.text.DecimalFormat;

public class CleanupToolView extends BaseContainer {

    TextView memoryText;

    TextView sizeText;

    /**
     * Used-to-total memory ratio shown on the bar, and the value ProgressTicker counts up to;
     * CleanTask sets targetProgress to -1 while a clean is pending.
     */
    float progress, targetProgress;

    /**
     * Used memory in bytes from the previous scan or clean; ProgressTicker subtracts the new
     * figure from it to report how much was released.
     */
    long remainMemory;

    boolean cleaning;
    Runnable tickRunnable;
    ProgressBar progressBar;
    CleanupListener listener;
    Context mContext;

    private ScanTask scanTask;

    public CleanupToolView(Context context) {
        super(context);
        initView(context);
    }

    public CleanupToolView(Context context,AttributeSet set) {
        super(context,set);
        initView(context);
    }

    /**
     * Under 1024 prints the raw byte count; below 1 MiB prints whole kibibytes with two decimals,
     * so 1536 becomes 1.00KB since the shift drops the fraction; anything larger is divided down
     * to gibibytes with one decimal, so 3221225472 becomes 3.0GB.
     */
    public static String formatSize(long size) {
        String suffix = null;
        float formattedSize = 0;
        if (size < 1024) {
            suffix = size + "byte";
        } else if (size < 1024 * 1024) {
            formattedSize = (float) (size >> 10);
            DecimalFormat df = new DecimalFormat("####.00");
            suffix = df.format(formattedSize) + "KB";
        } else {
            DecimalFormat df = new DecimalFormat("###0.0");
            suffix = df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
        }
        return suffix;
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any failure while inflating or wiring is swallowed and can leave view fields null; the
        // tasks check memoryText, sizeText and progressBar for null before use.
        try {
            li.inflate(R.layout.b, this);
            View freeup = findViewById(R.id.F);
            memoryText = (TextView) findViewById(R.id.ad);
            sizeText = (TextView) findViewById(R.id.B);
            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display display;
            if(wm != null){
                display = wm.getDefaultDisplay();
            }else {
                display = null;
            }
            if(display != null){
                display.getMetrics(outMetrics);
                Resources resources = this.getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                LinearLayout midLayout = (LinearLayout) findViewById(R.id.D);
                LayoutParams paramsMid = (LayoutParams) midLayout.getLayoutParams();
                int widthMid = outMetrics.widthPixels;
                int padding = resources.getDimensionPixelSize(R.dimen.a) * 5;
                // Same side-margin rule as the battery panel: a tenth of the screen width left
                // after the summed padding is added to each side of the middle row.
                int leftPx = (int)((widthMid - (padding + DimenUtils.dpToPx(dm))) / 10.0F);
                paramsMid.setMargins(paramsMid.leftMargin + leftPx,paramsMid.topMargin,paramsMid.rightMargin + leftPx,paramsMid.bottomMargin);
                midLayout.setLayoutParams(paramsMid);
            }
            progressBar = (ProgressBar) findViewById(R.id.E);
            // Tapping the bar forwards to the cleanup button, so both go through the same click
            // listener.
            progressBar.setOnClickListener(new ProgressClickListener(this,freeup));
            freeup.setOnClickListener(new CleanupClickListener(this));
        } catch (Exception e) {
        }
    }

    @Override
    public final void onShow() {
        super.onShow();
    }

    public final void setListener(CleanupListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();
        // Skipped entirely while a clean runs, so a refresh cannot start a second clean or
        // overwrite its results with a scan.
        if (!cleaning) {
            EventLogger.logEvent(mContext,"Sidebar_launcher","open");
            String strPopupWhichEnable = ChargingVersionService.getPopupWhichEnable(mContext);
            // If the popup setting names the sidebar and an ad may show, a ctr of "0" leaves the
            // panel untouched, a ready ad starts a clean at once, and otherwise only a scan runs;
            // any other case just scans.
            if (strPopupWhichEnable.contains("sidebar") && ChargingVersionService.shouldshowChargingAd(mContext)) {
                String ctr = ChargingVersionService.getPopupAdCtr(mContext);
                if (TextUtils.equals(ctr,"0")) {
                    // ads disabled for this place: neither clean nor scan
                }else if(listener != null && listener.isAdReady()){
                    startCleanup();
                }else {
                    startMemoryScan();
                }
            }else {
                startMemoryScan();
            }
        }
    }

    @Override
    public final void onHide() {
        super.onHide();
        // Only the scan is cancelled; a running clean keeps going and still updates the views when
        // it ends.
        if (scanTask != null) {
            scanTask.cancel(true);
            scanTask = null;
        }
    }

    protected final void startCleanup() {
        // Runs on the shared thread pool; this method does not check cleaning, so both callers
        // check it first.
        CleanTask task = new CleanTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void startMemoryScan() {
        scanTask = new ScanTask(this);
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
