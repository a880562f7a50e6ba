/*
 * Battery panel: construction inflates the layout, caches its child views, flags small screens and
 * widens the top row's side margins from the screen width. Each onRefresh reads the current
 * battery state from the system's sticky broadcast and writes a summary line, so the text changes
 * only when refresh is called.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.sidebar.R;
import com.midelor.dimen.DimenUtils;

public class BatteryManagerView extends BaseContainer {
    /**
     * Raw level, scale and integer percentage from the last battery reading, all set by onRefresh.
     */
    int batteryScale;
    int batteryPercent;
    int batteryLevel;

    public TextView titleView;
    public boolean smallScreen;
    public FrameLayout frameView;
    public LinearLayout topLayout;
    public LinearLayout bottomLayout;
    private Context mContext;
    private ImageView iconView;
    private TextView summaryView;

    public BatteryManagerView(Context context) {
        super(context);
        initView(context);
    }

    public BatteryManagerView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }

    @SuppressWarnings("WrongConstant")
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.a, this);

        iconView = (ImageView) findViewById(R.id.c);
        summaryView = (TextView) findViewById(R.id.a);
        titleView = (TextView) findViewById(R.id.f);
        frameView = (FrameLayout) findViewById(R.id.d);
        topLayout = (LinearLayout) findViewById(R.id.e);
        bottomLayout = (LinearLayout) findViewById(R.id.b);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int dpi = displayMetrics.densityDpi;
        int widthPx = displayMetrics.widthPixels;
        int heightPx = displayMetrics.heightPixels;
        // Diagonal in inches from pixel counts and density; for example 720 by 1280 pixels at 320
        // dpi gives about 1469 / 320 = 4.59, so that screen is not small.
        float cornerInch = (float) Math.sqrt(widthPx * widthPx + heightPx * heightPx) / dpi;
        if (cornerInch <= 4.0f) {
            smallScreen = true;
        }else {
            smallScreen = false;
        }
        //get screen width;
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
            Resources r = this.getResources();
            topLayout = (LinearLayout) findViewById(R.id.e);
            LayoutParams paramsTop = (LayoutParams) topLayout.getLayoutParams();
            int widthTop = outMetrics.widthPixels;
            // Five times a dimension resource, added below to the value DimenUtils.dpToPx returns
            // for the display metrics.
            int padding = r.getDimensionPixelSize(R.dimen.a) * 5;
            // One tenth of the width left after that sum goes on each side; with a 1080 px width,
            // a dpToPx result of 800 and a 16 px dimension, (1080 - 880) / 10 = 20 px per side.
            int leftPx = (int)((widthTop - (DimenUtils.dpToPx(displayMetrics) + padding)) / 10.0F);
            // Adds to the margins already set by the layout instead of replacing them, so the
            // inflated margins stay as a base.
            paramsTop.setMargins(paramsTop.leftMargin + leftPx,paramsTop.topMargin,paramsTop.rightMargin + leftPx,paramsTop.bottomMargin);
            topLayout.setLayoutParams(paramsTop);
        }
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();
        // Passing a null receiver registers nothing and just returns the last sticky battery
        // intent.
        Intent batteryStatus = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus.getExtras()!=null){
            batteryLevel = batteryStatus.getExtras().getInt("level");
            batteryScale = batteryStatus.getExtras().getInt("scale");
            // Integer percent; level 45 on a scale of 50 gives 90.
            batteryPercent = batteryLevel*100/batteryScale;
            // Formats the percentage into a string resource with a literal percent sign as the
            // second argument, appends a second resource and renders the whole as HTML.
            summaryView.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.l), batteryPercent ,"%") +
                    ", " + 	getResources().getString(R.string.h)));
        } else {
            // Without extras the reading falls back to 100 of 100 and a fixed message replaces the
            // formatted summary.
            batteryLevel = 100;
            batteryScale = 100;
            batteryPercent = batteryLevel*100/batteryScale;
            summaryView.setText(mContext.getResources().getString(R.string.b));
        }
    }

    @Override
    public final void onHide() {
        super.onHide();
    }
}
