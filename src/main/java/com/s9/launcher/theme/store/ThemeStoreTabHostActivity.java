/*
 * Hosts the theme store screen as a tab activity, started through openDefault or open with a
 * dialog flag and tab extras. onCreate sets up the window, starts a TabHostInitTask that receives
 * this activity, and registers a receiver for loading-progress broadcasts. A popup can be shown
 * through popupView and popupAnchor, and dispatchTouchEvent closes it on a press outside the
 * anchor, consuming that press. On API 23 and later it checks storage permissions and may show a
 * dialog whose callback also receives this activity. Focus changes are rebroadcast, and onDestroy
 * cancels the task and unregisters the receiver.
 */
package com.s9.launcher.theme.store;

import android.Manifest;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.theme.store.config.WallpaperConfig;
import com.s9.launcher.util.IntentUtils;

public class ThemeStoreTabHostActivity extends TabActivity {

    /** 标签方式的视图 */
	TabHost tabHost;
    /**
     * Created in the constructor and registered in onCreate; onDestroy unregisters it and ignores
     * any failure.
     */
    private BroadcastReceiver progressReceiver;
    
	/**
	 * Captured in onCreateOptionsMenu and null until the framework calls it, which is why
	 * refreshTabState checks it before clearing.
	 */
	Menu menu;

	/**
	 * Read from the show_dialog_key extra in onCreate; it stays false when the extra is missing.
	 */
	public boolean showDialog;
    /**
     * Reused by dispatchTouchEvent so that a press does not allocate a new Rect.
     */
    Rect hitRect;
    
    RadioGroup radioGroup;

	private TabHostInitTask loadTask;
	/**
	 * Ratio of the normal icon size to the large icon size, set by setupTabs; for example, sizes
	 * of 48 and 64 give 0.75.
	 */
	float iconScale;
    
	String initialTab;

	/**
	 * While this is non-null, presses outside its hit rectangle dismiss the popup; removePopup
	 * clears it together with popupView.
	 */
	View popupAnchor;
	View popupView;
    Toolbar toolbar;
    
    ViewGroup rootLayout;
    
    /** 请求权限检测 */
    private final int REQUEST_PERMISSION = 123;
	
	/**
	 * The receiver is built here so that it already exists when onCreate registers it.
	 */
	public ThemeStoreTabHostActivity() {
        progressReceiver = new LoadingProgressReceiver(this);
        hitRect = new Rect();
	}
	
	/**
	 * If the popup view has no parent, nothing is removed and both popup fields keep their values.
	 */
	final void removePopup() {
		if (popupView != null) {
			ViewGroup vg = (ViewGroup) popupView.getParent();
			if(vg != null) {
				vg.removeView(popupView);
				popupView = null;
				popupAnchor = null;
			}
		}
	}
	
	/**
	 * Opens the store with the dialog flag on and tab index 1; NEW_TASK lets a context that is not
	 * an activity start it.
	 */
	public static void openDefault(Context context) {
		Intent i = new Intent(context, ThemeStoreTabHostActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("show_dialog_key", true);
		i.putExtra("extra_tab", 1);
		context.startActivity(i);
	}
	
	/**
	 * Opens the store with the dialog flag off; a null tabString leaves the tab extra absent.
	 */
	public static void open(Context context, String tabString) {
		Intent i = new Intent(context, ThemeStoreTabHostActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("show_dialog_key", false);
		if (tabString != null) {
			i.putExtra("EXTRA_TAB_STRING", tabString);
		}
		context.startActivity(i);
	}

	/**
	 * Only empties the captured menu, and does nothing before onCreateOptionsMenu has run.
	 */
	static void refreshTabState(ThemeStoreTabHostActivity activity) {
		if (activity.menu != null) {
			activity.menu.clear();
		}
	}

	/** 按图标尺寸比例缩放标签图标 */
	static void setupTabs(ThemeStoreTabHostActivity activity) {
		Resources res = activity.getResources();
		// Each tab drawable gets bounds of its minimum size times this ratio; a 64-pixel icon at
		// 0.75 becomes 48 pixels, and the int cast truncates any fraction.
		activity.iconScale = res.getDimension(R.dimen.app_icon_size) / res.getDimension(R.dimen.app_icon_size_large);
		Drawable themeIcon = res.getDrawable(R.drawable.play_theme_tab_selector);
		themeIcon.setBounds(0, 0, (int) (themeIcon.getMinimumWidth() * activity.iconScale),
				(int) (themeIcon.getMinimumHeight() * activity.iconScale));
		((RadioButton) activity.findViewById(R.id.theme_tab)).setCompoundDrawables(null, themeIcon, null, null);
		Drawable wallpaperIcon = res.getDrawable(R.drawable.play_wallpaper_tab_selector);
		wallpaperIcon.setBounds(0, 0, (int) (wallpaperIcon.getMinimumWidth() * activity.iconScale),
				(int) (wallpaperIcon.getMinimumHeight() * activity.iconScale));
		((RadioButton) activity.findViewById(R.id.wallpaper_tab)).setCompoundDrawables(null, wallpaperIcon, null, null);
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press made while an anchor is set is checked; moves and releases always go to the
        // normal dispatch.
        if (ev.getAction()==MotionEvent.ACTION_DOWN && popupAnchor != null) {
        	popupAnchor.getHitRect(hitRect);
    		if (!hitRect.contains((int)ev.getX(), (int)ev.getY())) {
    			removePopup();
    			// Returning true consumes the press, so the view under the finger never receives
    			// it.
    			return true;
    		}
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Runs before super.onCreate, so the wallpaper configuration is set up before the rest of
    	// onCreate.
    	WallpaperConfig.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_main_activity);

        rootLayout = (ViewGroup) findViewById(R.id.play_main_root);
        
        // Coloring the status bar needs API 21; translucency is cleared and system bar backgrounds
        // are enabled so that the color shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        
        if (getIntent() != null) {
        	showDialog = getIntent().getBooleanExtra("show_dialog_key", false);
        }
        
        // The task receives this activity; onDestroy cancels it and drops the reference.
        loadTask = new TabHostInitTask(this);
        loadTask.execute();
        
        // A registration failure is only logged, and the screen then runs without progress
        // updates.
        try {
            registerReceiver(progressReceiver, new IntentFilter("com.experience.galaxylauncher.s9edge.s9plusupdate_loading_progress_action"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runtime permission checks exist only from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasReadPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int hasWritePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasReadPermission != PackageManager.PERMISSION_GRANTED || hasWritePermission != PackageManager.PERMISSION_GRANTED) { // 权限没开启
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new com.afollestad.materialdialogs.MaterialDialog.Builder(this).theme(com.afollestad.materialdialogs.Theme.LIGHT)
                            .content(R.string.request_permission_toast)
                            .positiveText(R.string.got_it).cancelable(false)
                            .negativeText(R.string.cancel)
                            .callback(new PermissionDialogCallback(this)).show();
                }
            }
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Nothing is inflated here; returning true lets the menu show, and the stored reference
    	// lets refreshTabState clear it.
    	this.menu = menu;
    	return true;
    }

    @Override
    protected void onDestroy() {
    	if (null != loadTask) {
    		loadTask.cancel(true);
    		loadTask = null;
    	}
        if (progressReceiver != null) {
            try {
                unregisterReceiver(progressReceiver);
            } catch (Exception e) {
                // do nothing
            }
        }
        super.onDestroy();
    }
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// The item is matched by its title text, not its id, so its title must equal the
		// menu_google_play string.
		if (getString(R.string.menu_google_play).equals(item.getTitle())) {
			// The store activity is opened only when its package is installed; otherwise a short
			// toast is shown.
			if (IntentUtils.isPackageInstalled(this, "com.android.vending")) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("android.intent.action.MAIN");
				intent.setComponent(new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"));
				startActivity(intent);
			} else {
				Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
			}
		}
		return true;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Only the first result is checked; on success, ThemeOnlineView.UNINSTALLED_ACTION is
            // broadcast, and ThemeTabActivity's receiver also listens for it.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //permission granted
                sendBroadcast(new Intent(ThemeOnlineView.UNINSTALLED_ACTION));
            } else { // 没有获得权限
                Toast.makeText(getApplicationContext(), "It's a pity!", Toast.LENGTH_LONG).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The broadcast is sent on every focus change, with has_focus true or false.
		Intent intent = new Intent("com.experience.galaxylauncher.s9edge.s9plus_ACTION_FOCUS_STATE");
		intent.putExtra("has_focus", hasFocus);
		sendBroadcast(intent);
	}
}
