/*
 * Robolectric tests that drive the started Launcher's edit mode end to end: a long press on the
 * desktop opens a tabbed panel, and each test picks a tab, acts on one of its entries, then checks
 * the live workspace and usually a freshly started launcher, which shows what was stored. setUp
 * resets preferences, installs two apps and one system widget provider, then starts the launcher.
 * The helpers openTab, entry and dragToDesktop open the panel, find entries by the type and kind
 * of their view tag, and move them onto cells of the first page. Results are read through shadowed
 * activity starts, dialogs, system services and a recording wallpaper manager.
 */
package com.s9.launcher;

import static com.s9.launcher.DesktopTest.appIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.customwidget.SearchWidgetView;
import com.s9.customwidget.contact.ContactWidget;
import com.s9.customwidget.contact.ContactWidgetTest;
import com.s9.customwidget.contact.ContactsSelectActivity;
import com.s9.customwidget.rahmen.RahmenWidget;
import com.s9.customwidget.rahmen.SelectRahmenActivity;
import com.s9.switchwidget.SwitchWidget;
import com.s9.launcher.db.FavoriteStore;
import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.start.Device;
import com.s9.launcher.theme.store.RecordingWallpaperManager;
import com.s9.wallpaper.WallpaperItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

/** Edit mode as the started Launcher shows it: its tabs, pages, special folders, widgets, wallpapers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWallpaperManager.class, instrumentedPackages = "com.s9.launcher.EditModePagedView")
public class EditModeTest {
    /**
     * The launcher started by setUp for each test; tests that call DesktopTest.start again keep
     * this reference for the first instance and read the new one only for stored state.
     */
    private Launcher launcher;

    /**
     * The order matters: preferences are reset and the apps and widget provider exist before the
     * launcher starts, so they are there when it loads.
     */
    @Before
    public void setUp() {
        SettingsScreens.freshPrefs();
        Device.installApps("Maps", "Clock");
        installWidget();
        launcher = DesktopTest.start();
    }

    /** Long-presses the empty desktop and opens the tab. */
    private EditModePagedView openTab(String tag) {
        // The long press goes to the CellLayout of the current page, which puts the workspace into
        // overview mode, as the first test asserts.
        launcher.workspace.getChildAt(launcher.workspace.getCurrentPage()).performLongClick();
        // The panel's pages are built once it is laid out with the loaded apps.
        for (int i = 0; i < 20 && !launcher.mCustomWidgetState.isDataReady(); i++) {
            // Polls at most 20 rounds of 500 ms looper time, up to 10 s of fake time, and stops as
            // soon as the panel reports its data ready.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Device.idle();
        }
        ((TabHost) launcher.findViewById(R.id.edit_mode_tab_host)).setCurrentTabByTag(tag);
        // A further second of looper time lets the panel rebuild for the chosen tab; the same
        // panel object is returned whatever tag was chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Device.idle();
        return launcher.mCustomWidgetState;
    }

    /** The first view in the tree that matches. */
    private static View find(View root, java.util.function.Predicate<View> match) {
        return Device.find(root, View.class, match);
    }

    /** The panel's entry whose tag is of the type and, for edit-mode entries, of the kind. */
    private static View entry(View root, Class<?> type, int kind) {
        // Kind 0 accepts any tag of the type; otherwise the kind is compared with the field that
        // fits the tag's class: editItemType for AppInfo, specialInfo.widgetType for
        // WidgetItemInfo, type for WallpaperItem. For example entry(panel, WidgetItemInfo.class,
        // 8089) finds the view whose WidgetItemInfo has widgetType 8089, and a tag of another
        // class never matches a non-zero kind.
        return find(root, v -> type.isInstance(v.getTag()) && (kind == 0
                || (v.getTag() instanceof AppInfo && ((AppInfo) v.getTag()).editItemType == kind)
                || (v.getTag() instanceof WidgetItemInfo && ((WidgetItemInfo) v.getTag()).specialInfo.widgetType == kind)
                || (v.getTag() instanceof WallpaperItem && ((WallpaperItem) v.getTag()).type == kind)));
    }

    @Test
    public void editModeOpensWithTabsAndAddsRemovesAndSetsHomePages() {
        EditModePagedView panel = openTab("widgets");
        // Opening any tab leaves the workspace in overview mode with the overview panel visible.
        assertTrue(launcher.workspace.isInOverviewMode());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.overview_panel).getVisibility());
        assertEquals(ContentType.WIDGETS, panel.contentType);
        ((TabHost) launcher.findViewById(R.id.edit_mode_tab_host)).setCurrentTabByTag("wallpapers");
        // Changing the tab on the TabHost switches the panel's contentType at once, with no looper
        // time needed.
        assertEquals(ContentType.WALLPAPERS, panel.contentType);

        // The page count before any change; the later asserts are relative to it.
        int pages = launcher.workspace.getChildCount();
        // Removing is refused while the only page holds icons, so the count stays the same.
        launcher.findViewById(R.id.remove_page_button).performClick();
        assertEquals("the only page, with icons, stays", pages, launcher.workspace.getChildCount());
        launcher.findViewById(R.id.add_page_button).performClick();
        Device.idle();
        assertEquals(pages + 1, launcher.workspace.getChildCount());
        // Pages are counted from 0, so index pages is the newly added last page, which the next
        // click makes the home page.
        launcher.workspace.setCurrentPage(pages);
        launcher.findViewById(R.id.home_page_button).performClick();
        // Back leaves overview mode; the page indicator click then checks a second way into it.
        launcher.onBackPressed();
        assertFalse(launcher.workspace.isInOverviewMode());
        // The desktop's page indicator opens edit mode too.
        launcher.findViewById(R.id.page_indicator).performClick();
        assertTrue(launcher.workspace.isInOverviewMode());
        launcher.onBackPressed();
        Device.idle();

        // The new, empty page is kept and the launcher opens on it, the home page.
        Launcher again = DesktopTest.start();
        assertEquals(pages + 1, again.workspace.getChildCount());
        assertEquals(pages, again.workspace.getCurrentPage());
        // The remove button is clicked on the new launcher without a long press first; a third
        // start shows the empty home page was removed from storage.
        again.findViewById(R.id.remove_page_button).performClick();
        Device.idle();
        assertEquals(pages, DesktopTest.start().workspace.getChildCount());
    }

    @Test
    public void appsTabPlacesTheSpecialFolders() {
        // A launch of Maps is recorded and synced before the panel is opened and its entries are
        // built.
        FavoriteStore store = FavoriteStore.getInstance(launcher);
        store.addLaunch(appIntent("Maps").getComponent());
        store.syncPending();
        Device.idle();
        EditModePagedView panel = openTab("apps");
        // Kinds 259 and 261 are placed by a single click each, with no dialog or picker.
        entry(panel, AppInfo.class, 259).performClick();
        entry(panel, AppInfo.class, 261).performClick();
        // The super folder: its introduction first, then the apps picked for it.
        entry(panel, AppInfo.class, 257).performClick();
        // The negative button dismisses the first dialog; the second click on the same entry then
        // goes straight to the app picker.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Device.idle();
        entry(panel, AppInfo.class, 257).performClick();
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(ChoseAppsActivity.class.getName(), pick.getComponent().getClassName());
        // The picker result is a string of flattened component names, each followed by ';', here
        // Clock alone.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("intent_key_apps", appIntent("Clock").getComponent().flattenToString() + ";"));
        Device.idle();

        // Counts folders with contents on a restarted launcher, so each of the three clicked kinds
        // must have stored a filled folder.
        int folders = 0;
        for (View v : DesktopTest.start().workspace.getAllItemViews()) {
            if (v instanceof FolderIcon && ((FolderIcon) v).getFolderInfo().contents.size() > 0) {
                folders++;
            }
        }
        assertEquals(3, folders);
    }

    /** Touches the panel's widget, once its preview shows, long-presses it and drops it on cell of the first page. */
    private void dragToDesktop(Class<?> type, int kind, int cellX, int cellY) {
        // Polls up to 20 half-second steps until the preview drawable is set, and looks the entry
        // up again each round in case the panel replaced the view meanwhile.
        View widget = entry(launcher.mCustomWidgetState, type, kind);
        for (int i = 0; i < 20 && ((ImageView) widget.findViewById(R.id.widget_preview)).getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            widget = entry(launcher.mCustomWidgetState, type, kind);
        }
        // A touch puts the window in touch mode.
        ReflectionHelpers.callInstanceMethod(widget.getViewRootImpl(), "ensureTouchModeLocally",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // One timestamp serves as down time for both the DOWN here and the UP sent to the panel at
        // the end.
        long t = SystemClock.uptimeMillis();
        // A DOWN at 10,10 and 300 ms of looper time come before the long press, which must report
        // that it was handled.
        widget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(widget.performLongClick());
        // Target point: the page origin in drag-layer coordinates plus the centre of the chosen
        // 1x1 cell in page coordinates, e.g. cell (0, 2) of page 0.
        CellLayout page = launcher.workspace.getChildAt(0);
        int[] origin = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(page, origin);
        int[] center = new int[2];
        page.regionToCenterPoint(cellX, cellY, 1, 1, center);
        DragController drag = launcher.getDragController();
        // The drag moves to the point, gets a second of looper time there, then drops at the same
        // point.
        drag.handleMoveEvent(origin[0] + center[0], origin[1] + center[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag.drop(origin[0] + center[0], origin[1] + center[1]);
        // The UP goes through the panel's interceptor, so the touch sequence begun by the DOWN is
        // closed.
        launcher.mCustomWidgetState.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        Device.idle();
    }

    @Test
    public void widgetsTabListsAndPlacesSystemAndLauncherWidgets() {
        openTab("widgets");
        // Kind 0 with PendingWidgetInfo takes the first system widget entry, the provider that
        // installWidget added.
        dragToDesktop(PendingWidgetInfo.class, 0, 0, 2);
        // The panel is opened and loaded again before the second entry is looked up.
        openTab("widgets");
        dragToDesktop(WidgetItemInfo.class, 8081, 0, 1);

        Launcher again = DesktopTest.start();
        // Both widgets are checked on a restarted launcher at the cells they were dropped on:
        // (0,2) holds a host view, (0,1) the search widget with its stored type.
        assertTrue(again.workspace.getChildAt(0).getChildAt(0, 2) instanceof LauncherAppWidgetHostView);
        View search = again.workspace.getChildAt(0).getChildAt(0, 1);
        assertTrue(search instanceof SearchWidgetView);
        assertEquals(8081, ((LauncherAppWidgetInfo) search.getTag()).widgetType);
    }

    @Test
    public void widgetsTabListsEachLauncherWidgetOnceByName() {
        List<Integer> types = new ArrayList<>();
        // The predicate always returns false, so find walks the whole tree, collecting the type of
        // each launcher widget entry and checking that its name is not empty.
        find(openTab("widgets"), v -> {
            if (v instanceof PagedViewWidget && v.getTag() instanceof WidgetItemInfo) {
                types.add(((WidgetItemInfo) v.getTag()).specialInfo.widgetType);
                assertNotEquals("", ((TextView) v.findViewById(R.id.widget_name)).getText().toString());
            }
            return false;
        });
        // the three pickers, the five from SpecialWidgets and the six the panel adds
        assertEquals(14, types.size());
        // A set of the same size shows that no type appears twice.
        assertEquals(14, new HashSet<>(types).size());
    }

    @Test
    public void switchWidgetPlacedFromEditModeTogglesInItsStoredOrder() {
        // Known starting states: Wi-Fi off, ringer normal, brightness 128; each toggle click below
        // is checked against one step from them.
        WifiManager wifi = (WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        AudioManager audio = (AudioManager) launcher.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Settings.System.putInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        // A click, with no drag, places the widget of kind 8089 on the desktop.
        entry(openTab("widgets"), WidgetItemInfo.class, 8089).performClick();
        Device.idle();
        SwitchWidget widget = (SwitchWidget) find(launcher.workspace, v -> v instanceof SwitchWidget);
        // The widget's first child is the row of toggles, here Wi-Fi, ringer and brightness at
        // children 0, 1 and 2.
        ViewGroup row = (ViewGroup) widget.getChildAt(0);
        assertEquals("Wi-Fi", ((TextView) row.getChildAt(0)).getText().toString());
        row.getChildAt(0).performClick();
        assertTrue(wifi.isWifiEnabled());
        // From normal the ringer goes to vibrate, and its label changes with it.
        row.getChildAt(1).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals("Vibrate", ((TextView) row.getChildAt(1)).getText().toString());
        // The brightness toggle moves the stored value from 128 to 192.
        row.getChildAt(2).performClick();
        assertEquals(192, Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));

        // The order is stored in the switch_order preferences under the widget's item id, as names
        // joined by ';'; a restarted launcher shows only those two toggles, in that order.
        launcher.getSharedPreferences("switch_order", 0).edit()
                .putString(String.valueOf(((ItemInfo) widget.getTag()).id), "brightness;wifi").commit();
        row = (ViewGroup) ((SwitchWidget) find(DesktopTest.start().workspace, v -> v instanceof SwitchWidget)).getChildAt(0);
        assertEquals(2, row.getChildCount());
        assertEquals("Brightness", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("Wi-Fi", ((TextView) row.getChildAt(1)).getText().toString());
    }

    @Test
    public void frameWidgetIsPlacedAfterItsSetupAndShowsThePickedPicture() {
        EditModePagedView panel = openTab("widgets");
        dragToDesktop(WidgetItemInfo.class, 8087, 0, 1);

        // Dropping kind 8087 starts its setup activity and places nothing yet: the panel keeps it
        // as pendingWidgetItem and cell (0,1) stays empty.
        Intent setup = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SelectRahmenActivity.class.getName(), setup.getComponent().getClassName());
        assertEquals(8087, panel.pendingWidgetItem.specialInfo.widgetType);
        assertNull(launcher.workspace.getChildAt(0).getChildAt(0, 1));

        // The setup activity is run with the intent the launcher started; it then starts a chooser
        // for a result.
        SelectRahmenActivity select = Robolectric.buildActivity(SelectRahmenActivity.class, setup).setup().get();
        Intent chooser = shadowOf(select).getNextStartedActivityForResult().intent;
        // A 40x30 PNG is served for the content URI through the shadow resolver, so the picked
        // picture decodes to a real bitmap.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/1");
        shadowOf(launcher.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(select).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        Device.idle();
        // Checked on the live launcher and after a restart: the frame's image was not created from
        // the placeholder resource.
        for (Launcher shown : new Launcher[]{launcher, DesktopTest.start()}) {
            RahmenWidget frame = (RahmenWidget) shown.workspace.getChildAt(0).getChildAt(0, 1);
            assertNotEquals(R.drawable.contact_photo_add, shadowOf(((ImageView) frame.getChildAt(0)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void contactWidgetTappedInEditModeIsPlacedShowingThePickedContact() throws Exception {
        // Registers the test address book provider under the contacts authority, so the contact
        // picker lists its rows.
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(ContactWidgetTest.AddressBook.class).create(contacts);
        // A click on kind 8088 starts the contact picker; it is built from that intent and its row
        // 0 is clicked to pick the first contact.
        entry(openTab("widgets"), WidgetItemInfo.class, 8088).performClick();
        ContactsSelectActivity picker = Robolectric.buildActivity(ContactsSelectActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ListView list = picker.getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Thread.sleep(200); // the pick is written on the prefs thread before the broadcast is read
        Device.idle();
        for (Launcher shown : new Launcher[]{launcher, DesktopTest.start()}) {
            View widget = find(shown.workspace, v -> v instanceof ContactWidget);
            assertEquals("Adam", ((TextView) widget.findViewById(R.id.contact_bubble_id)).getText().toString());
        }
    }

    /** A system widget the edit mode's widgets tab lists. */
    private static void installWidget() {
        // A minimal provider: a component, a 100x100 minimum size and an ActivityInfo labelled
        // Clock with an ApplicationInfo.
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        provider.minWidth = 100;
        provider.minHeight = 100;
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.nonLocalizedLabel = "Clock";
        provider.providerInfo.applicationInfo = new ApplicationInfo();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        widgets.addInstalledProvider(provider);
        // With binding allowed, bindAppWidgetIdIfAllowed succeeds, so a dropped widget needs no
        // bind-permission activity.
        widgets.setAllowedToBindAppWidgets(true);
    }

    @Test
    public void wallpapersTabSetsTheChosenColour() throws Exception {
        EditModePagedView panel = openTab("wallpapers");
        // Kind 50 opens a colour dialog; its SeekBar is set to 255 and the swatch whose tag is the
        // colour value is clicked.
        entry(panel, WallpaperItem.class, 50).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        View content = dialog.getWindow().getDecorView();
        ((SeekBar) find(content, v -> v instanceof SeekBar)).setProgress(255);
        find(content, v -> v instanceof ImageView && Integer.valueOf(0xFF2196F3).equals(v.getTag())).performClick();
        Device.idle();

        // The colour is stored in preferences and also painted into the wallpaper bitmap the
        // recording manager keeps.
        assertEquals(0xFF2196F3, PreferenceUtils.getKkColorWallpaper(launcher));
        assertEquals(0xFF2196F3, RecordingWallpaperManager.wallpaper.getPixel(0, 0));
    }
}
