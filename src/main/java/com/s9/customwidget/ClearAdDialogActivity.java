/*
 * Popup activity that shows an ad layout in one of three modes chosen from intent extras: ad-only,
 * charging, or the default cleaning layout. onCreate fills the optional circle and message views,
 * stretches the window to the display width, picks a default ad place per mode and registers a
 * receiver for the system close-dialogs broadcast. onDestroy logs how long the popup stayed,
 * releases the ad and the receiver, and resets the static shownAt and Launcher.adDialogShowing
 * values.
 */
package com.s9.customwidget;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtanix.model.AppItem;
import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.lib.ch.ChargingVersionService;
import com.s9.adcore.BaseAd;
import com.s9.analytics.EventLogger;
import com.s9.launcher.Launcher;
import com.s9.launcher.LauncherApplication;

import java.util.List;

public class ClearAdDialogActivity extends Activity
{
    private static int count = 0;
    public static long shownAt = -1L;
    long createdAt;
    private ViewGroup rootLayout;
    private ViewGroup container;
    private RelativeLayout circleContainer;
    private ClearAdCircle circleView;
    private float sweepAngle = 270F;
    private final Object lock = new Object();
    private boolean receiverRegistered;
    private ActivityCloseReceiver closeReceiver = null;

    /**
     * Walks the list from the end and removes items whose name appears as a substring anywhere in
     * LauncherApplication.appTag; for example, a tag "x,y" removes an item named "y". A null tag
     * leaves the list unchanged.
     */
    public static void removeBlockedItems(List<AppItem> list)
    {
        if (LauncherApplication.appTag != null)
        {
            String s = LauncherApplication.appTag;
            for (int i = list.size() - 1; i >= 0; i--)
            {
                AppItem item = list.get(i);
                if (s.contains(item.name))
                {
                    list.remove(item);
                }
            }
        }
    }

    private boolean shouldShowAd()
    {
        return false;
    }

    @Override
    public void onAttachedToWindow()
    {
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The theme is set before setContentView, so the layout inflated below picks it up.
        if (ChargingVersionService.isPopupClickBlankNotClose(getApplicationContext()))
        {
            setTheme(R.style.ClearAdDialog);
        }
        Intent intent = getIntent();
        // Ad-only takes precedence over charging when both extras are true, both for the layout
        // and for the default ad place.
        adOnly = intent.getBooleanExtra("extra_only_ad", false);
        chargingAd = intent.getBooleanExtra("extra_charging_ad", false);
        if (adOnly)
        {
            setContentView(R.layout.pro_popup_ad);
        } else
        if (chargingAd)
        {
            setContentView(R.layout.charging_popup_ad);
        } else
        {
            setContentView(R.layout.clear_loading_ad);
        }
        rootLayout = (ViewGroup)findViewById(R.id.root_layout);
        container = (ViewGroup)rootLayout.findViewById(R.id.container);
        circleContainer = (RelativeLayout)findViewById(R.id.clear_circle_container);
        TextView textview = (TextView)findViewById(R.id.clean_circle_message);
        circleView = (ClearAdCircle)findViewById(R.id.clear_circle_icon);
        // The circle, message and close views may be absent from the chosen layout, so each is
        // null-checked before use.
        if (circleView != null)
        {
            circleView.setTextColor(getResources().getColor(R.color.text_gary_color));
        }
        // The sweep angle comes from the intent, 180 when the extra is absent.
        sweepAngle = intent.getFloatExtra("sweepAngle", 180F);
        String s = intent.getStringExtra("message");
        if (textview != null)
        {
            textview.setText(s);
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The window is stretched to the full display width, and its current height is kept.
        getWindow().setLayout(displaymetrics.widthPixels, getWindow().getAttributes().height);
        // Start time for the stay-time event logged in onDestroy.
        createdAt = System.currentTimeMillis();
        closeButton = findViewById(R.id.close);
        if (closeButton != null)
        {
            closeButton.setOnClickListener(new CloseDialogListener(this));
        }
        adPlace = intent.getStringExtra("extra_ad_place");
        adPlaceSource = intent.getStringExtra("extra_ad_place_source");
        // With no place in the intent, a default is picked per mode: setting, unlock_screen or
        // boost.
        if (TextUtils.isEmpty(adPlace))
        {
            if (adOnly)
            {
                adPlace = "setting";
            } else
            if (chargingAd)
            {
                adPlace = "unlock_screen";
            } else
            {
                adPlace = "boost";
            }
        }
        // Only the ad-only popup is moved to the top, and only when ChargingVersionService asks
        // for it; its root's top margin is also cleared.
        if (adOnly && getWindow() != null)
        {
            if (ChargingVersionService.isPopupShowUpper(getApplicationContext()))
            {
                android.view.WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
                if (layoutparams != null)
                {
                    layoutparams.gravity = Gravity.TOP;
                    getWindow().setAttributes(layoutparams);
                }
            }
            android.view.ViewGroup.MarginLayoutParams marginlayoutparams = (android.view.ViewGroup.MarginLayoutParams)rootLayout.getLayoutParams();
            if (marginlayoutparams != null)
            {
                marginlayoutparams.topMargin = 0;
                rootLayout.setLayoutParams(marginlayoutparams);
            }
        }
        // Registration failures are swallowed. closeReceiver is still set, so onDestroy tries to
        // unregister it inside its own try.
        closeReceiver = new ActivityCloseReceiver(this, (byte)0);
        IntentFilter intentfilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        try
        {
            registerReceiver(closeReceiver, intentfilter);
        }
        catch (Exception exception) { }
    }

    @Override
    protected void onDestroy()
    {
        // Puts shownAt back to its initial value of -1 each time this activity is destroyed.
        shownAt = -1L;
        // Whole seconds since onCreate, truncated: 12,500 ms logs "12".
        int i = (int)((System.currentTimeMillis() - createdAt) / 1000L);
        EventLogger.logEvent(getApplicationContext(), "boost_fbad_stay_time_para", String.valueOf(i));
        // Interstitial ads are left as they are here; other ad types are destroyed along with the
        // activity.
        if (nativeAd != null && !"interstitial".equals(nativeAd.getType()))
        {
            nativeAd.destroyAd();
        }
        if (closeReceiver != null)
        {
            try
            {
                unregisterReceiver(closeReceiver);
            }
            catch (Exception exception) { }
        }
        Launcher.adDialogShowing = false;
        super.onDestroy();
    }

    private BaseAd nativeAd;
    String adPlace;
    private String adPlaceSource;
    boolean chargingAd;
    boolean adOnly;
    private View closeButton;
}
