/*
 * Lets the user pick what a gesture does from three tabbed lists: built-in actions, launcher apps
 * and shortcut creators. The static start methods pass a gesture type and an optional preference
 * key in the intent, and remember the Launcher's gesture dialog in sPendingItem. The click
 * listeners and onActivityResult then do one of two things: for type 0 they write the choice under
 * mPreferenceKey, and for types 3 and 4 they call applyGesture to fill the up or down slot of
 * sPendingItem. Each completed choice ends in applyGesturePreference, which refreshes the
 * Workspace gesture switches and finishes the activity, and onDestroy drops the shared dialog
 * reference.
 */
package com.s9.launcher.gesture;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.analytics.EventLogger;
import com.s9.launcher.DockGestureDialog;
import com.s9.launcher.Launcher;
import com.s9.launcher.Workspace;
import com.s9.launcher.setting.preferences.PreferenceUtils;

/**
 * Activity that lets the user choose the action assigned to a gesture.
 */
public class AppChooserActivity extends Activity {

    private ListView mActionList;
    private ListView mAppList;
    private ListView mShortcutList;
    /**
     * Request code that onActivityResult matches when a shortcut-creating activity returns.
     */
    static int REQUEST_SHORTCUT = 1;
    private static String EXTRA_GESTURE_TYPE = "fling_gesture";
    private static String EXTRA_PREFERENCE_KEY = "preference_key";

    /**
     * Null when the chooser was started through startChooser, in which case applyGesturePreference
     * only finishes the activity.
     */
    String mPreferenceKey;
    
    /**
     * Static so that it survives from launchChooser into the new activity instance; it is read by
     * applyGesture callers and cleared in onDestroy.
     */
    public static DockGestureDialog sPendingItem;
    Context mContext;
    AppListAdapter mActionAdapter;
    AppListAdapter mAppAdapter;
    AppListAdapter mShortcutAdapter;
    /**
     * Read from the intent in onCreate with a default of 0: 0 stores the choice under
     * mPreferenceKey, while 3 and 4 write the up and down slots of sPendingItem.
     */
    int mGestureType;

    public static void startChooser(Activity launcher, int gestureType) {
        launchChooser(launcher, null, gestureType);
    }
    
    public static void startChooserWithKey(Activity launcher, String pkey) {
        launchChooser(launcher, pkey, 0);
    }
    
    /**
     * sPendingItem is only replaced when the caller is a Launcher, so other callers leave whatever
     * value it already holds, which is null after a previous chooser was destroyed.
     */
    private static void launchChooser(Activity launcher, String pkey, int gestureType) {
        Intent intent = new Intent(launcher, AppChooserActivity.class);
        intent.putExtra(EXTRA_GESTURE_TYPE, gestureType);
        if (pkey != null) {
            intent.putExtra(EXTRA_PREFERENCE_KEY, pkey);
        }
        if (launcher instanceof Launcher) {
            sPendingItem = ((Launcher) launcher).mGestureDialog;
        }
        launcher.startActivity(intent);
    }
    
    final void applyGesture(DockGestureDialog pendingItem, int action, String pkgname, String uri, CharSequence label, int gestureType) {
        // With no pending dialog the call does nothing, so types 3 and 4 then only close the
        // chooser.
        if (pendingItem != null) {
            // The slot being replaced is downAction for type 4 and upAction otherwise; when it
            // held action 13 and the new action differs, a broadcast carrying the dialog's
            // component is sent, but only if getComponent returns non-null.
            if (action == 13) {
                EventLogger.log(getApplicationContext(), "LongClickMenu", "save_gesture_open_cover_widget");
            } else if ((gestureType == 4 ? pendingItem.downAction : pendingItem.upAction) == 13
                    && (gestureType == 4 ? pendingItem.downAction : pendingItem.upAction) != action) {
                // 1.not open cover widget 2.last action is open cover widget.
                ComponentName name = pendingItem.getComponent();
                if(name != null) {
                    Intent sBroadcastIntent = new Intent("com.s9.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT");
                    sBroadcastIntent.putExtra("extra_widget_componentname", name);
                    sendBroadcast(sBroadcastIntent);
                }
            }
            // Missing package names and URIs are stored as the literal "null_string" rather than
            // null. When a label is given it is set directly; otherwise the label is derived from
            // the action through setUpAction or setDownAction.
            switch (gestureType) {
                case 3:
                    pendingItem.upAction = action;
                    if (pkgname != null) {
                        pendingItem.upPackageName = pkgname;
                    } else {
                        pendingItem.upPackageName = "null_string";
                    }
                    if (uri != null) {
                        pendingItem.upIntentUri = uri;
                    } else {
                        pendingItem.upIntentUri = "null_string";
                    }
                    if (label != null) {
                        pendingItem.setUpLabel(label);
                    } else {
                        pendingItem.setUpAction(action);
                    }
                    break;
                case 4:
                    pendingItem.downAction = action;
                    if (pkgname != null) {
                        pendingItem.downPackageName = pkgname;
                    } else {
                        pendingItem.downPackageName = "null_string";
                    }
                    if (uri != null) {
                        pendingItem.downIntentUri = uri;
                    } else {
                        pendingItem.downIntentUri = "null_string";
                    }
                    if (label != null) {
                        pendingItem.setDownLabel(label);
                    } else {
                        pendingItem.setDownAction(action);
                    }
                    break;
            }
        }
    }
    
    final void applyGesturePreference(boolean bEnabled) {
        // Gestures come in pairs that share one Workspace switch, such as swipe up and down.
        // Enabling either gesture turns the shared switch on.
        if (mPreferenceKey != null) {
            if (bEnabled) {
                //enable the gesture
                if (mPreferenceKey.equals("pref_guesture_swipe_down")
                        || mPreferenceKey.equals("pref_guesture_swipe_up")) {
                    Workspace.mSwipeGestureOn = true;
                } else if (mPreferenceKey.equals("pref_guesture_pinch_in")
                        || mPreferenceKey.equals("pref_guesture_pinch_out")) {
                    Workspace.mPinchGestureOn = true;
                } else if (mPreferenceKey.equals("pref_guesture_desktop_double_tap")) {
                    Workspace.mDoubleTapGestureOn = true;
                } else if (mPreferenceKey.equals("pref_guesture_two_fingers_up")
                        || mPreferenceKey.equals("pref_guesture_two_fingers_down")) {
                    Workspace.sTwoFingersUpDownOn = true;
                } else if (mPreferenceKey.equals("pref_guesture_two_fingers_rotate_ccw")
                        || mPreferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
                    Workspace.sTwoFingersRotateOn = true;
                }
            } else {
                // Clearing one gesture of a pair keeps the shared switch on only if its partner
                // still has a nonzero setting. For example, clearing swipe down leaves
                // mSwipeGestureOn true when the swipe-up setting is nonzero. Double tap has no
                // partner, so clearing it always turns its switch off.
                if (mPreferenceKey.equals("pref_guesture_swipe_down")) {
                    Workspace.mSwipeGestureOn = PreferenceUtils.getGuestureSwipeUp(mContext) != 0;
                } else if (mPreferenceKey.equals("pref_guesture_swipe_up")) {
                    Workspace.mSwipeGestureOn = PreferenceUtils.getGuestureSwipeDown(mContext) != 0;
                } else if (mPreferenceKey.equals("pref_guesture_pinch_in")) {
                    Workspace.mPinchGestureOn = PreferenceUtils.getGuesturePinchOut(mContext) != 0;
                } else if (mPreferenceKey.equals("pref_guesture_pinch_out")) {
                    Workspace.mPinchGestureOn = PreferenceUtils.getGuesturePinchIn(mContext) != 0;
                } else if (mPreferenceKey.equals("pref_guesture_desktop_double_tap")) {
                    Workspace.mDoubleTapGestureOn = false;
                } else if (mPreferenceKey.equals("pref_guesture_two_fingers_up")) {
                    Workspace.sTwoFingersUpDownOn = PreferenceUtils.getGestureTwoFingersDown(mContext) != 0;
                } else if (mPreferenceKey.equals("pref_guesture_two_fingers_down")) {
                    Workspace.sTwoFingersUpDownOn = PreferenceUtils.getGestureTwoFingersUp(mContext) != 0;
                } else if (mPreferenceKey.equals("pref_guesture_two_fingers_rotate_ccw")) {
                    Workspace.sTwoFingersRotateOn = PreferenceUtils.getGestureRotateCw(mContext) != 0;
                } else if (mPreferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
                    Workspace.sTwoFingersRotateOn = PreferenceUtils.getGestureRotateCcw(mContext) != 0;
                }
            }
        }
        
        // Runs in every case, whether or not a preference key is set, so each completed choice
        // closes the chooser.
        finish();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHORTCUT && resultCode == RESULT_OK) {
            if (data != null) {
                // The returned shortcut intent is given the shortcut's name as an extra before it
                // is turned into a URI, so the stored URI carries the name too.
                Intent shortcut = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                if (shortcut != null) {
                    shortcut.putExtra("shortcut_extra_name", name);
                    switch (mGestureType) {
                        case 0:
                            // For type 0, the intent URI is saved under the key and the preference
                            // value is set to "7", the same action number that types 3 and 4 pass
                            // to applyGesture.
                            PreferenceUtils.setShortcutIntent(mContext, mPreferenceKey, shortcut.toURI());
                            PreferenceUtils.putStringPref(mContext, mPreferenceKey, "7");
                            break;
                        case 3:
                        case 4:
                            applyGesture(sPendingItem, 7, null, shortcut.toURI(), name, mGestureType);
                            break;
                    }
                }
            }
            // Runs for every OK result, even when data or the shortcut intent is missing, so the
            // chooser closes; a cancelled result leaves it open.
            applyGesturePreference(true);
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Intent intent = getIntent();
        // Reads the settings that launchChooser put into the intent; without a key extra,
        // mPreferenceKey stays null.
        mGestureType = intent.getIntExtra(EXTRA_GESTURE_TYPE, 0);
        mPreferenceKey = intent.getStringExtra(EXTRA_PREFERENCE_KEY);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_chooser, null);
        ViewGroup tabs = (ViewGroup) view.findViewById(R.id.dialog_tabs);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // 16dp of page margin converted to pixels for the current display density.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F,
                getResources().getDisplayMetrics()));
        // Tabs are added in the same order as the three list ids, so tab positions line up with
        // the pager pages.
        PagerTabs pagerTabs = new PagerTabs(mContext, tabs, pager);
        pagerTabs.addTab(R.string.shortcut_actions, R.id.kk_shortcuts_list);
        pagerTabs.addTab(R.string.group_applications, R.id.apps_list);
        pagerTabs.addTab(R.string.group_shortcuts, R.id.shortcuts_list);
        mActionList = (ListView) view.findViewById(R.id.kk_shortcuts_list);
        mActionList.setOnItemClickListener(new ActionItemClickListener(this));
        mAppList = (ListView) view.findViewById(R.id.apps_list);
        mAppList.setOnItemClickListener(new AppItemClickListener(this));
        mShortcutList = (ListView) view.findViewById(R.id.shortcuts_list);
        mShortcutList.setOnItemClickListener(new ShortcutItemClickListener(this));

        // On a fresh instance all three adapters are null, so they are built here: one for actions
        // with no intent, one for activities matching MAIN/LAUNCHER, and one for activities
        // matching CREATE_SHORTCUT.
        if (mActionAdapter == null && mAppAdapter == null && mShortcutAdapter == null) {
            mActionAdapter = new AppListAdapter(this, (Intent) null, true, false);
            mAppAdapter = new AppListAdapter(this, new Intent(Intent.ACTION_MAIN).addCategory(
                    Intent.CATEGORY_LAUNCHER), false, true);
            mShortcutAdapter = new AppListAdapter(this, new Intent(Intent.ACTION_CREATE_SHORTCUT)
                    .addCategory(Intent.CATEGORY_DEFAULT), false, false);
        }
        if (mActionAdapter != null && mActionList != null && mAppAdapter != null && mAppList != null && mShortcutAdapter != null && mShortcutList != null) {
            mActionList.setAdapter(mActionAdapter);
            mAppList.setAdapter(mAppAdapter);
            mShortcutList.setAdapter(mShortcutAdapter);
        }
        setContentView(view);
    }
    
    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Clears the static dialog reference so that it does not outlive this chooser.
        sPendingItem = null;
        super.onDestroy();
    }
}
