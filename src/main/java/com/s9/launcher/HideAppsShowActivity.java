/*
 * Shows a paged grid of either hidden apps or private-folder apps, chosen by the request code
 * passed to launch and kept in requestMode. onCreate loads the saved list string from
 * PreferenceUtils into appsList and calls updateLayout. updateLayout turns that string into
 * package or component filters for SimpleHideAppsView and sizes its pages from screen size and
 * orientation. When an editor returns a result, onActivityResult saves the new list, switches
 * requestMode and calls setAppsList, which runs updateLayout again. A screen-off receiver is
 * registered in onCreate and unregistered in onDestroy, which also empties the lists and the view.
 */
package com.s9.launcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.IntentUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class HideAppsShowActivity extends Activity {
    private SimpleHideAppsView hideAppsView;
    /**
     * Static, so it can be read without an instance; onCreate copies into it the showing flag that
     * launch writes to preferences.
     */
    public static boolean hideAppsEnabled = false;
    String appsList;
    private ArrayList<String> packageNames = new ArrayList<>();
    ArrayList<ComponentName> componentNames = new ArrayList<>();
    /**
     * 1001 selects the hidden-apps list and 1002 the private-folder list; any other value matches
     * no case in the switches, so no list is loaded or filtered.
     */
    int requestMode = 1001;
    private final BroadcastReceiver screenOffReceiver = new HideAppsScreenOffReceiver(this);

    /**
     * The showing flag is saved before the start, so onCreate reads it back as true. The request
     * code travels as an extra that becomes requestMode; the activity is not started for a result.
     */
    public static void launch(Activity activity, int requestCode) {
        PreferenceUtils.setHideAppsShowing(activity, true);
        Intent intent = new Intent(activity, HideAppsShowActivity.class);
        intent.putExtra("extra_request_code", requestCode);
        activity.startActivity(intent);
    }

    private void setAppsList(String apps) {
        this.appsList = apps;
        updateLayout(false);
    }

    /**
     * Rebuilds the filter for the current mode and, only when scrollNoticeIconVisible is false,
     * also recomputes paging and padding; refresh passes true to skip that second part.
     */
    private void updateLayout(boolean scrollNoticeIconVisible) {
        ArrayList<ComponentName> hiddenComponent;
        switch (this.requestMode) {
            case 1001:
                // onDestroy sets packageNames to null, so it may need recreating here rather than
                // clearing.
                if (this.packageNames == null) {
                    this.packageNames = new ArrayList<>();
                } else {
                    this.packageNames.clear();
                }
                if (this.appsList != null) {
                    // The guest hidden list is loaded only in guest mode; a package whose name
                    // matches any of its components is left out of the shown list.
                    if (Launcher.guestModeEnabled) {
                        hiddenComponent = IntentUtils.parseComponentNames(PreferenceUtils.getHiddenAppsGuest(this));
                    } else {
                        hiddenComponent = null;
                    }
                    // Java's split drops trailing empty pieces, so a saved "a;b;" gives a and b;
                    // the isEmpty check drops blanks from the middle, as in "a;;b".
                    String[] appList = this.appsList.split(";");
                    for (String str : appList) {
                        if (!TextUtils.isEmpty(str)) {
                            boolean exist = false;
                            if (hiddenComponent != null) {
                                for (ComponentName cn : hiddenComponent) {
                                    if (TextUtils.equals(cn.getPackageName(), str)) {
                                        exist = true;
                                        break;
                                    }
                                }
                            }
                            if (!exist) {
                                this.packageNames.add(str);
                            }
                        }
                    }
                }
                if (this.hideAppsView != null) {
                    this.hideAppsView.filterByPackageNames(this.packageNames);
                    break;
                }
                break;

            case 1002:
                this.componentNames = IntentUtils.parseComponentNames(this.appsList);
                if (this.hideAppsView != null) {
                    this.hideAppsView.filterByComponents(this.componentNames);
                    break;
                }
                break;
        }
        if (this.hideAppsView != null && !scrollNoticeIconVisible) {
            int productInfo;
            SimpleHideAppsView simpleHideAppsView = this.hideAppsView;
            boolean orientationLandscape = simpleHideAppsView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // 4.1 is the fallback if the display query throws, which sends the code to the
            // larger-screen branch below.
            float ScreenInches = 4.1f;
            try {
                Display display = ((Activity) simpleHideAppsView.context).getWindowManager().getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                productInfo = dm.densityDpi;
                int width = display.getWidth();
                int height = display.getHeight();
                // Diagonal in inches from pixels over dpi: 1080x1920 at 480 dpi gives about
                // 2203/480 = 4.59, so a portrait grid of 4 columns by 4 rows; 480x800 at 240 dpi
                // gives about 3.89, under 4.1, so 3 by 3.
                ScreenInches = (float) Math.sqrt(height * height + width * width) / productInfo;
            } catch (Exception e) {
            }
            // columns and rows per page depend on screen size and orientation
            int rowCount = 4;
            if (ScreenInches < 4.1f) {
                if (!orientationLandscape) {
                    rowCount = 3;
                    productInfo = 3;
                } else {
                    rowCount = 2;
                    productInfo = 4;
                }
            } else if (orientationLandscape) {
                productInfo = 3;
            } else {
                productInfo = 4;
            }
            // Pages are rounded up: 17 apps on a 4 by 4 grid give ceil(17/16) = 2 pages, and no
            // apps give 0.
            simpleHideAppsView.pageCount =
                    (int) Math.ceil((double) (((float) simpleHideAppsView.filteredApps.size()) /
                            ((float) (productInfo * rowCount))));
            int appsPadding = simpleHideAppsView.getResources().getDimensionPixelSize(R.dimen.apps_select_view_padding);
            simpleHideAppsView.setPadding(appsPadding, appsPadding, appsPadding, appsPadding);
            simpleHideAppsView.setPageSpacing(appsPadding);
            // Posted, so HideAppsDataReadyTask runs later on the view's UI thread rather than
            // inside this call.
            simpleHideAppsView.post(new HideAppsDataReadyTask(simpleHideAppsView));
        }
    }

    /**
     * Refilters the view for the current list without recomputing page count or padding.
     */
    public final void refresh() {
        updateLayout(true);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled result or missing data leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // Code 33 returns package names for hidden-apps mode; each is followed by ";", so
            // ["a","b"] is saved as "a;b;".
            if (requestCode == 33) {
                this.requestMode = 1001;
                StringBuilder result = new StringBuilder();
                for (String s : intent.getStringArrayListExtra("intent_key_apps")) {
                    result.append(s).append(";");
                }
                String appsList = result.toString();
                // A failed save is only logged, and the new list is still shown.
                try {
                    PreferenceUtils.setHiddenApps(this, appsList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setAppsList(appsList);
            } else if (requestCode == 69) {
                this.requestMode = 1002;
                String appsList = intent.getStringExtra("intent_key_apps");
                PreferenceUtils.setPrivateFolderApps(this, appsList);
                setAppsList(appsList);
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hide_apps_show_activity_layout);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(this.screenOffReceiver, intentFilter);
        this.requestMode = getIntent().getIntExtra("extra_request_code", 1001);
        hideAppsEnabled = PreferenceUtils.isHideAppsShowing(this);
        this.hideAppsView = (SimpleHideAppsView) findViewById(R.id.hide_app_viewgroup);
        // 2 is Configuration.ORIENTATION_LANDSCAPE, so the small-screen title margin and content
        // height apply only outside landscape, using the same 4.1-inch threshold as updateLayout.
        if (getResources().getConfiguration().orientation != 2) {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            int i = dm.densityDpi;
            int width = display.getWidth();
            int height = display.getHeight();
            float ScreenInches = (float) Math.sqrt(height * height + width * width) / i;
            if (ScreenInches < 4.1f) {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.hide_apps_linearlayout);
                android.widget.RelativeLayout.LayoutParams rlp =
                        (android.widget.RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
                rlp.topMargin = getResources().getDimensionPixelSize(R.dimen.hide_app_title_height_small);
                linearLayout.setLayoutParams(rlp);

                this.hideAppsView = (SimpleHideAppsView) findViewById(R.id.hide_app_viewgroup);
                android.widget.LinearLayout.LayoutParams lllp =
                        (android.widget.LinearLayout.LayoutParams) this.hideAppsView.getLayoutParams();
                lllp.height = getResources().getDimensionPixelSize(R.dimen.hide_app_content_port_height_small);
                this.hideAppsView.setLayoutParams(lllp);
            }
        }
        // requestMode must already be set here, since it picks the saved list, the title and the
        // notify button.
        switch (this.requestMode) {
            case 1001:
                this.appsList = PreferenceUtils.getHiddenApps(this);
                break;

            case 1002:
                ((TextView) findViewById(R.id.hide_apps_show_title)).setText(
                        R.string.editmode_private_folder_title);
                this.appsList = PreferenceUtils.getPrivateFolderApps(this);
                break;
        }
        ((ImageView) findViewById(R.id.hide_app_edit_button)).setOnClickListener(new EditButtonClickListener(this));
        ImageView notifyButton = (ImageView) findViewById(R.id.hide_app_notify_button);
        switch (this.requestMode) {
            case 1001:
                notifyButton.setVisibility(View.VISIBLE);
                notifyButton.setOnClickListener(new NotifyButtonClickListener(this));
                break;

            case 1002:
                notifyButton.setVisibility(View.GONE);
                break;
        }
        updateLayout(false);
    }

    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, so that failure is ignored.
        try {
            unregisterReceiver(this.screenOffReceiver);
        } catch (Exception ex) {
        }
        // Both lists are emptied and nulled; updateLayout recreates packageNames and replaces
        // componentNames if it runs again.
        this.packageNames.clear();
        this.packageNames = null;
        this.componentNames.clear();
        this.componentNames = null;
        this.hideAppsView.filteredApps.clear();
        this.hideAppsView.filteredApps = null;
        this.hideAppsView.removeAllViewsInLayout();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onRestart() {
        super.onRestart();
        Launcher.handleActivityRestart(this);
    }
}
