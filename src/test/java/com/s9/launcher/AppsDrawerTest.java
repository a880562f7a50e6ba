/*
 * Drives the started Launcher under Robolectric through its app drawer: opening it by button or
 * swipe, list mode and its letter bar, the sort orders, a dragged custom order, text and keypad
 * search, groups, hidden apps, the recent row and the app picker. Each test starts from fresh
 * preferences, cleared store singletons and three installed apps, so the drawer lists Clock, Maps,
 * Notes and the launcher's own entry. startLauncher destroys the previous controller before
 * building a new one, which is how tests show that settings outlive a restart. away and back pause
 * and resume the same launcher around the activities the drawer starts.
 */
package com.s9.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.start.Device;
import com.s9.launcher.theme.store.RecordingWallpaperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
// The keypad search blurs the wallpaper: WallpaperManager needs a shadow that loads on SDK 35, and
// a sandbox of its own (see SearchStyleActivityTest).
@Config(shadows = AppsDrawerTest.Wallpaper.class, instrumentedPackages = "com.s9.launcher.TNineAppSearch")
public class AppsDrawerTest {
    /**
     * Kept so startLauncher can take the previous launcher down before building the next, and so
     * away and back drive the same activity's lifecycle.
     */
    private ActivityController<Launcher> controller;
    /**
     * Replaced on each startLauncher, so a reference taken before a restart points at the
     * destroyed launcher.
     */
    private Launcher launcher;

    /** The wallpaper the keypad search blurs: a plain bitmap. */
    @Implements(android.app.WallpaperManager.class)
    public static class Wallpaper extends RecordingWallpaperManager {
        /**
         * A fixed 320x480 ARGB_8888 bitmap gives the blur real pixels to work on.
         */
        @Implementation
        protected Drawable getDrawable() {
            return new BitmapDrawable(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        }
    }

    @Before
    public void start() throws Exception {
        // Preferences are cleared first, so every test sees a first start; that start is what
        // turns the A-Z bar off in listModeHasLetterSectionsAndTheAzBar.
        SettingsScreens.freshPrefs();
        // The drawer's stores are process-wide singletons: a test before this one leaves them on its files.
        Device.forgetSingletons(com.s9.cache.AppNameDb.class, com.s9.launcher.db.DrawerDb.class,
                com.s9.launcher.db.ComponentGroupStore.class, com.s9.launcher.db.FavoriteStore.class);
        // Installed in this order, so Maps is the oldest and Notes the newest; our own app
        // (S9 Launcher, with its LAUNCHER activity) is listed too.
        Device.installApps("Maps", "Clock", "Notes");
        startLauncher();
    }

    /** Starts the launcher (again: a restart) and waits until the loader has handed the apps over. */
    private void startLauncher() {
        // On a restart the old launcher is paused, stopped and destroyed first, so only one
        // Launcher is alive at a time.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        // The apps reach allApps through the loader, so idling repeats until at least four are
        // there: the three installed apps plus the launcher's own. The loop stops after 20 rounds,
        // so a loader that never delivers makes the asserts fail instead of hanging the test.
        for (int i = 0; i < 20 && launcher.allApps.size() < 4; i++) {
            Device.idle();
        }
    }

    /** Another activity comes over the launcher, and later goes: the launcher resumes. */
    private void away() {
        // Pausing and stopping without destroying keeps the launcher and its drawer views, so back
        // resumes the very same instance.
        controller.pause().stop();
    }

    private void back() {
        // restart then resume replays the start and resume callbacks. The idle lets the work the
        // launcher posts on resume run before anything is checked.
        controller.restart().resume();
        Device.idle();
    }

    /** Taps the dock's all-apps button. */
    private AppsCustomizeTabHost openDrawer() {
        // The all-apps button is found among the hotseat's TextViews by its "Apps" label. The idle
        // after the click lets the drawer open before its visibility is asserted.
        Device.find(launcher.findViewById(R.id.hotseat), TextView.class, view -> "Apps".equals(view.getText().toString())).performClick();
        Device.idle();
        AppsCustomizeTabHost drawer = (AppsCustomizeTabHost) launcher.findViewById(R.id.apps_customize_pane);
        assertTrue(drawer.isShown());
        return drawer;
    }

    /** The titles of the icons the drawer's first page shows. */
    private static String shown(AppsCustomizeTabHost drawer) {
        // Only page 0 is read, since four apps fit on it. Every child is expected to carry an
        // AppInfo tag. Titles are joined by spaces and the trailing space is trimmed, giving
        // strings such as "Clock Maps Notes ...".
        ViewGroup page = (ViewGroup) drawer.pagedView.getPageAt(0);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < page.getChildCount(); i++) {
            out.append(((AppInfo) page.getChildAt(i).getTag()).title).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * Same space-joined form as shown, but for a result list rather than a drawer page.
     */
    private static String titles(ArrayList<AppInfo> apps) {
        StringBuilder out = new StringBuilder();
        for (AppInfo app : apps) {
            out.append(app.title).append(' ');
        }
        return out.toString().trim();
    }

    /** Starts the activity the launcher (or another activity) started last. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next start recorded on the shadow and asserts that it names the expected
        // class. It then builds that activity from the very same intent, so the extras reach its
        // onCreate.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Device.idle();
        return activity;
    }

    private static void tapRow(ListView list, int row) {
        // Robolectric does not lay out list rows by itself. populateItems creates the child views,
        // so getChildAt(row) returns a row and not null.
        shadowOf(list).populateItems();
        list.getChildAt(row).performClick();
    }

    @Test
    public void dockButtonOpensTheDrawerWhichListsLaunchesAndCloses() {
        AppsCustomizeTabHost drawer = openDrawer();
        // Name order is the default: Clock, Maps and Notes, then the launcher's own entry.
        assertEquals("Clock Maps Notes S9 Launcher", shown(drawer));

        ((ViewGroup) drawer.pagedView.getPageAt(0)).getChildAt(1).performClick();
        // In that order child 1 is Maps, so its package is the one started.
        assertEquals("com.example.maps", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        // Back closes the drawer rather than leaving the launcher.
        launcher.onBackPressed();
        assertFalse(drawer.isShown());
    }

    /** A finger moves through the drag layer from (x, y) by dy in six steps, 16 ms apart, and lets go. */
    private void swipe(int x, int y, int dy) {
        // Every event shares down time t and is stamped 16 ms after the one before. y moves by
        // dy*i/6 with integer division, so dy = -400 gives offsets -66, -133, -200, -266, -333 and
        // -400, the last one on ACTION_UP.
        long t = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i,
                    i < 6 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, y + dy * i / 6, 0));
        }
        // A second of looper time lets the open or close animation finish before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void swipeUpFromTheDockOpensTheDrawerAndSwipeDownClosesIt() {
        View hotseat = launcher.findViewById(R.id.hotseat);
        AppsCustomizeTabHost drawer = (AppsCustomizeTabHost) launcher.findViewById(R.id.apps_customize_pane);
        // Only a swipe from the dock (or the page dots) pulls the drawer up.
        swipe(hotseat.getWidth() / 2, hotseat.getTop() / 2, -400);
        // hotseat.getTop()/2 lies halfway down the desktop above the dock, so an upward swipe
        // there leaves the drawer closed.
        assertFalse(drawer.isShown());
        // The same swipe starting at the dock's vertical middle opens the drawer.
        swipe(hotseat.getWidth() / 2, hotseat.getTop() + hotseat.getHeight() / 2, -400);
        assertTrue(drawer.isShown());
        // A translation of 0 means the drawer finished sliding into its resting place.
        assertEquals(0f, drawer.getTranslationY(), 0f);
        assertEquals("Clock Maps Notes S9 Launcher", shown(drawer));

        // A downward swipe from a quarter of the drawer's height closes it and shows the dock and
        // desktop again.
        swipe(hotseat.getWidth() / 2, drawer.getHeight() / 4, 400);
        assertFalse(drawer.isShown());
        assertTrue(hotseat.isShown());
        assertTrue(launcher.workspace.isShown());
    }

    @Test
    public void listModeHasLetterSectionsAndTheAzBar() {
        // With under 100 apps the first start turns the A-Z bar off: the user turns it on again.
        assertFalse(PreferenceUtils.isQuickAZBarEnabled(launcher));
        // Both settings are committed before openDrawer, so the drawer is built in list mode with
        // the bar on.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_drawer_slide_orientation", "List")
                .putBoolean("pref_drawer_enable_quick_A_Z_bar", true).commit();
        AppsCustomizeTabHost drawer = openDrawer();
        AppsListView list = (AppsListView) drawer.pagedView.getPageAt(0);
        // The sections are the first letters of the four titles, with # leading.
        assertEquals("[#, C, M, N, S]", Arrays.toString(list.adapter.getSections()));
        assertTrue(drawer.rulerView.isShown());
    }

    @Test
    public void listModeShowsTheAppsAndTheAzBarScrollsToALetter() {
        // Eighteen more apps put M's section below the top, so jumping to it has to scroll the
        // list.
        Device.installApps("Alarm", "Books", "Calendar", "Camera", "Chat", "Contacts", "Drive", "Files", "Mail",
                "Music", "News", "Phone", "Photos", "Radio", "Translate", "Video", "Wallet", "Weather");
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_drawer_slide_orientation", "List")
                .putBoolean("pref_drawer_enable_quick_A_Z_bar", true).commit();
        // Resetting the model's loaded state makes the restarted launcher load the apps again,
        // including those installed after setUp.
        LauncherAppState.getInstance().getModel().resetLoadedState(true);
        startLauncher();
        AppsCustomizeTabHost drawer = openDrawer();
        AppsListView page = (AppsListView) drawer.pagedView.getPageAt(0);
        ListView list = page.getListView();
        // A nonzero height and children show that the list was laid out, so its first visible
        // position means something.
        assertTrue(list.getHeight() > 0);
        assertTrue(list.getChildCount() > 0);

        // The index of M among the adapter's sections, used to look up the row where that section
        // starts.
        int m = Arrays.asList(page.adapter.getSections()).indexOf("M");
        long t = SystemClock.uptimeMillis();
        // The bar's 27 letters share its height: M is the 14th.
        float y = drawer.rulerView.getHeight() * 13.5f / 27;
        // y sits at 13.5/27 of the bar's height, the middle of the 14th band: # and A to L fill
        // the 13 bands above it. A down and an up at x 2 make the tap.
        drawer.rulerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        drawer.rulerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, 2, y, 0));
        Device.idle();
        // The section must start past row 0; otherwise the list would not need to scroll and the
        // next check would prove nothing.
        assertTrue(page.adapter.getSectionPosition(m) > 0);
        assertEquals(page.adapter.getSectionPosition(m), list.getFirstVisiblePosition());
    }

    @Test
    public void eachSortModeOrdersTheDrawer() {
        AppsCustomizeTabHost drawer = openDrawer();
        ViewGroup page = (ViewGroup) drawer.pagedView.getPageAt(0);
        // Maps is launched three times, Notes once (launches are stored four at a time).
        for (int row : new int[] {1, 1, 1, 2}) {
            // Rows follow name order, so row 1 is Maps and row 2 is Notes.
            page.getChildAt(row).performClick();
        }
        // The idle lets the recorded launches be written before any sort reads them.
        Device.idle();

        // Maps has three launches and Notes one, so they lead; the never-launched apps follow.
        drawer.onMenuItemClick(AppsCustomizeTabHost.MENU_SORT_MOST_USED);
        assertEquals("Maps Notes Clock S9 Launcher", shown(drawer));
        // Newest first reverses the install order to Notes, Clock, Maps, with the launcher's own
        // entry last.
        drawer.onMenuItemClick(AppsCustomizeTabHost.MENU_SORT_NEWEST);
        assertEquals("Notes Clock Maps S9 Launcher", shown(drawer));
        drawer.onMenuItemClick(AppsCustomizeTabHost.MENU_SORT_OLDEST);
        // Oldest first puts the launcher's own entry ahead of Maps, the first test app installed.
        assertEquals("S9 Launcher Maps Clock Notes", shown(drawer));
        drawer.onMenuItemClick(AppsCustomizeTabHost.MENU_SORT_NAME);
        // Sorting by name restores the starting order.
        assertEquals("Clock Maps Notes S9 Launcher", shown(drawer));
        Device.idle();
        // After the idle, the stored getAppsSortSecond value reads 0 once name order was the last
        // choice.
        assertEquals(0, PreferenceUtils.getAppsSortSecond(launcher));
    }

    private static void touch(View view, int action, View at) {
        // Centre of `at` in the coordinates of `view`. Child positions are in content coordinates,
        // so the pager's horizontal scroll is subtracted from x. Each event is stamped with the
        // current uptime.
        float x = at.getLeft() + at.getWidth() / 2f - view.getScrollX();
        float y = at.getTop() + at.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void customOrderArrangedByDragIsKept() {
        AppsCustomizeTabHost drawer = openDrawer();
        // Choosing the custom order starts the arrange screen for a result instead of reordering
        // in place.
        drawer.onMenuItemClick(AppsCustomizeTabHost.MENU_SORT_CUSTOM);
        // The launcher is paused and stopped, as it would be under the arrange screen.
        away();
        // The arrange screen is built from the intent the launcher started for a result.
        DraggableGridViewPagerTestActivity editor = Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class,
                shadowOf(launcher).getNextStartedActivityForResult().intent).setup().get();
        Device.idle();
        ViewGroup pager = (ViewGroup) editor.findViewById(R.id.draggable_grid_view_pager);
        // Children follow the current name order, so 0 is Clock and 2 is Notes.
        View clock = pager.getChildAt(0);
        View notes = pager.getChildAt(2);
        // Hold Clock, then drag it onto Notes' place.
        touch(pager, MotionEvent.ACTION_DOWN, clock);
        // A second of looper time between the down and the move is the hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(pager, MotionEvent.ACTION_MOVE, notes);
        touch(pager, MotionEvent.ACTION_UP, notes);
        // Done stores the arrangement, and back resumes the launcher. Clock has taken Notes' slot
        // and Notes has moved up, giving Maps, Notes, Clock.
        editor.findViewById(R.id.done).performClick();
        Device.idle();
        back();
        assertEquals("Maps Notes Clock S9 Launcher", shown(drawer));

        // A full restart shows the order was stored, not only held in memory.
        startLauncher();
        assertEquals("Maps Notes Clock S9 Launcher", shown(openDrawer()));
    }

    @Test
    public void textSearchFromTheDrawerFindsByNameAndNothingForAnUnknownName() {
        openDrawer().findViewById(R.id.apps_search_button).performClick();
        Device.idle();
        ViewGroup layer = (ViewGroup) launcher.findViewById(R.id.drag_layer);
        // The search panel is added on top of the drag layer, so it is the layer's last child.
        AppsSearchView search = (AppsSearchView) layer.getChildAt(layer.getChildCount() - 1);
        EditText field = (EditText) search.findViewById(R.id.apps_search_view_edit);

        field.setText("map");
        Device.idle();
        assertEquals("Maps", titles(search.results));
        // An unmatched query leaves the results empty rather than unchanged.
        field.setText("zzz");
        Device.idle();
        assertTrue(search.results.isEmpty());
    }

    @Test
    public void keypadSearchFindsByTheDigitsOfAName() {
        // The keypad search is opened by a URI intent for the launcher's own package, passed
        // through startActivitySafely. The keypad then lives inside the launcher's view tree.
        launcher.startActivitySafely(null, com.s9.launcher.util.IntentUtils.createUriIntent(launcher.getPackageName(), "kk_t9_search"), null);
        Device.idle();
        // The keypad view's parent is the TNineAppSearch that holds the results grid.
        TNineAppSearch keypad = (TNineAppSearch) launcher.findViewById(R.id.tnine_keypad).getParent();
        GridView results = (GridView) keypad.findViewById(R.id.tnine_gridview);
        // On a phone keypad, 6, 2 and 7 carry m, a and p, so the three presses spell the start of
        // Maps. Each press is idled so its query runs.
        for (int key : new int[] {R.id.tnine_six, R.id.tnine_two, R.id.tnine_seven}) {
            keypad.findViewById(key).performClick();
            Device.idle();
        }
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("Maps", ((AppInfo) results.getAdapter().getItem(0)).title.toString());
        // Adding 9 makes 6279, which no title matches, so the grid empties.
        keypad.findViewById(R.id.tnine_nine).performClick();
        Device.idle();
        assertEquals(0, results.getAdapter().getCount());
        // Initials are keys too: "sl" finds S9 Launcher.
        for (int key : new int[] {R.id.tnine_delete, R.id.tnine_delete, R.id.tnine_delete, R.id.tnine_delete, R.id.tnine_seven, R.id.tnine_five}) {
            // The four deletes clear all of 6279 before 7 and 5 are typed, so those digits stand
            // alone for s and l.
            keypad.findViewById(key).performClick();
            Device.idle();
        }
        assertEquals("S9 Launcher", ((AppInfo) results.getAdapter().getItem(0)).title.toString());
    }

    @Test
    public void aKeypadSearchCursorStaysReadableWhileAnAppIsIndexed() {
        // The same store the keypad search queries. 6277 spells maps on a phone keypad, so the
        // cursor is opened on a match.
        com.s9.cache.AppNameDb db = com.s9.cache.AppNameDb.getInstance(launcher);
        db.insert("Maps", "com.example.maps", "maps");
        Cursor cursor = db.queryByPrefix("6277");
        // Indexing another app while that cursor is open must not spoil it: moveToFirst still
        // finds the Maps row.
        db.insert("Notes", "com.example.notes", "notes");
        assertTrue(cursor.moveToFirst());
        cursor.close();
    }

    /** From the drawer's menu, edits the first group: its name, Maps ticked or unticked, keep-apps toggled. */
    private void editFirstGroup(AppsCustomizeTabHost drawer, String name) {
        // Each step runs in its own activity, built from the last started intent: first the groups
        // list, then the group's app chooser.
        drawer.onMenuItemClick(AppsCustomizeTabHost.MENU_GROUPS);
        AppsDrawerGroupsActivity groups = next(launcher, AppsDrawerGroupsActivity.class);
        ListView rows = (ListView) groups.findViewById(R.id.groups_list);
        shadowOf(rows).populateItems();
        // Row, position and id are all given as 1, so the list's item-click listener sees one
        // consistent click.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        AppsDrawerGroupSelectAppsActivity group = next(groups, AppsDrawerGroupSelectAppsActivity.class);
        ((EditText) group.findViewById(R.id.group_edit)).setText(name);
        // Keep-apps and the Maps row are both toggles, so calling this twice with the same name
        // undoes both.
        group.findViewById(R.id.group_iskeepapps).performClick();
        tapRow((ListView) group.findViewById(R.id.group_applist), 1);
        // Done saves the group; the idle lets the drawer learn of the change.
        group.findViewById(R.id.done).performClick();
        Device.idle();
    }

    @Test
    public void filledGroupGetsATabThatSurvivesARestartAndAnEmptiedOneGoes() {
        // The first edit ticks Maps and switches keep-apps, so Maps moves out of the all-apps tab
        // into the group.
        editFirstGroup(openDrawer(), "Travel");

        // After a restart the group's tab has to come back from storage.
        startLauncher();
        AppsCustomizeTabHost drawer = openDrawer();
        // Robolectric's TabHost keeps the tabs in its shadow, not in the TabWidget.
        assertEquals("Travel", ((TextView) shadowOf(shadowOf(drawer).getSpecByTag("GROUP1")).getIndicatorAsView()).getText().toString());
        // The group does not keep its apps in the all-apps tab.
        assertEquals("Clock Notes S9 Launcher", shown(drawer));
        // GROUP1 is the tag of the first group's tab.
        drawer.setCurrentTabByTag("GROUP1");
        assertEquals("Maps", shown(drawer));

        // The second edit with the same name unticks Maps and switches keep-apps back, leaving the
        // group empty.
        editFirstGroup(drawer, "Travel");
        drawer.setCurrentTabByTag(AppsCustomizePagedView.TAB_APPS);
        Device.idle();
        // With the group empty, Maps returns to the all-apps tab.
        assertEquals("Clock Maps Notes S9 Launcher", shown(drawer));
        // Robolectric's shadow keeps cleared tabs: a new drawer shows none for the group.
        startLauncher();
        assertNull(shadowOf(openDrawer()).getSpecByTag("GROUP1"));
    }

    /** From the drawer's menu, ticks an app in the hidden-apps picker and returns. */
    private void toggleHidden(AppsCustomizeTabHost drawer, int row) {
        // The hidden-apps screen is started from the drawer's menu, and the launcher is paused
        // under it.
        drawer.onMenuItemClick(AppsCustomizeTabHost.MENU_HIDDEN_APPS);
        away();
        HideAppsShowActivity hidden = next(launcher, HideAppsShowActivity.class);
        // Its edit button starts the picker for a result.
        hidden.findViewById(R.id.hide_app_edit_button).performClick();
        Intent request = shadowOf(hidden).getNextStartedActivityForResult().intent;
        ChoseAppsActivity picker = Robolectric.buildActivity(ChoseAppsActivity.class, request).setup().get();
        Device.idle();
        // Picker rows are in name order, so row 0 is Clock.
        tapRow((ListView) picker.findViewById(R.id.appList), row);
        picker.findViewById(R.id.done).performClick();
        // Robolectric does not carry a result between separately built activities. The picker's
        // result code and intent are handed to the hidden-apps screen by hand, against the same
        // request intent.
        shadowOf(hidden).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Device.idle();
        back();
    }

    @Test
    public void hiddenAppLeavesTheDrawerAfterARestartAndComesBackWhenUnhidden() {
        AppsCustomizeTabHost drawer = openDrawer();
        // Hiding row 0, Clock, removes it from the drawer at once.
        toggleHidden(drawer, 0);
        assertEquals("Maps Notes S9 Launcher", shown(drawer));

        // The hidden state is stored, so a new launcher keeps Clock out too.
        startLauncher();
        drawer = openDrawer();
        assertEquals("Maps Notes S9 Launcher", shown(drawer));
        // Toggling the same row again unhides Clock.
        toggleHidden(drawer, 0);
        assertEquals("Clock Maps Notes S9 Launcher", shown(drawer));
    }

    @Test
    public void launchedAppShowsInTheRecentRow() {
        AppsCustomizeTabHost drawer = openDrawer();
        ((ViewGroup) drawer.pagedView.getPageAt(0)).getChildAt(2).performClick();
        // Child 2 is Notes. Its launch is recorded, and refresh rebuilds the drawer so the recent
        // row includes it.
        Device.idle();
        drawer.refresh();

        ViewGroup row = (ViewGroup) drawer.findViewById(R.id.apps_recent_row);
        assertTrue(row.isShown());
        assertEquals("Notes", ((AppInfo) row.getChildAt(0).getTag()).title.toString());
    }

    @Test
    public void handedOfferShowsInTheRecentRowWhileItsIconIsStillLoading() throws Exception {
        // The other_allow_kk_ad flag is set in the charging_version preferences before any offer
        // is handed over.
        launcher.getSharedPreferences("charging_version", 0).edit().putBoolean("other_allow_kk_ad", true).commit();
        // A single offer whose icon URL is a local file; the test checks the row by title without
        // waiting for any icon.
        com.galtanix.model.MobiOfferService.setOffers(launcher, new org.json.JSONArray(
                "[{\"title\":\"Game\",\"iconUrl\":\"file:///game.png\",\"category\":\"http://localhost/offer/game\"}]"));
        AppsCustomizeTabHost drawer = openDrawer();
        drawer.refresh();
        ViewGroup row = (ViewGroup) drawer.findViewById(R.id.apps_recent_row);
        assertEquals("Game", ((AppInfo) row.getChildAt(0).getTag()).title.toString());
    }

    @Test
    public void pickerReturnsTheChosenApps() {
        // Starts the picker with nothing preselected and the title Pick.
        ChoseAppsActivity.startWithSelectedApps(launcher, new ArrayList<ComponentName>(), "Pick", 40);
        ChoseAppsActivity picker = Robolectric.buildActivity(ChoseAppsActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Row 2 is Notes in name order.
        tapRow((ListView) picker.findViewById(R.id.appList), 2);
        picker.findViewById(R.id.done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Each chosen component is flattened and followed by a semicolon, so one app gives
        // package/class then ;.
        assertEquals("com.example.notes/com.example.notes.MainActivity;",
                shadowOf(picker).getResultIntent().getStringExtra("intent_key_apps"));
    }
}
