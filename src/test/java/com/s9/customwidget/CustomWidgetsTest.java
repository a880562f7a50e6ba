/*
 * Starts a Launcher with fresh prefs and two installed apps, then puts the launcher's own widgets
 * on the current desktop page. Each widget is added either through addSpecialWidget, as edit mode
 * does, or as a built view added straight into the workspace. The tests check what each widget
 * shows and which intent a tap starts. Screens that a widget opens are built from the intent the
 * launcher or an earlier screen last started, so a test walks the same chain of screens a user
 * would. Time, memory and wifi are faked through the default time zone and Robolectric shadows.
 */
package com.s9.customwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.cleanupwidget.MemoryUtils;
import com.s9.cleanupwidget.SizeFormatter;
import com.s9.customwidget.clock.ClockSettingActivity;
import com.s9.customwidget.clock.ClockView;
import com.s9.customwidget.freestyle.FreeStyleSelectStyleActivity;
import com.s9.customwidget.freestyle.FreeStyleSettingActivity;
import com.s9.customwidget.freestyle.util.ShapeView;
import com.s9.customwidget.rahmen.RahmenWidget;
import com.s9.customwidget.rahmen.SelectRahmenActivity;
import com.s9.launcher.AppInfo;
import com.s9.launcher.AppsSelectActivity;
import com.s9.launcher.Launcher;
import com.s9.launcher.LauncherAppState;
import com.s9.launcher.SpecialItemInfo;
import com.s9.launcher.WidgetItemInfo;
import com.s9.launcher.Workspace;
import com.s9.launcher.setting.SettingsScreens;
import com.s9.launcher.start.Device;
import com.s9.launcher.theme.store.RecordingWallpaperManager;
import com.s9.switchwidget.SettingSwitchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** The launcher's own widgets, each placed on the desktop of a started Launcher. */
@RunWith(RobolectricTestRunner.class)
public class CustomWidgetsTest {
    /**
     * Holds the zone that was in effect when this test instance was made. setTime changes the JVM
     * default zone, and restoreZone puts this one back so later tests don't run in a shifted zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Launcher launcher;

    @Before
    public void setUp() {
        SettingsScreens.freshPrefs();
        Device.installApps("Maps", "Notes");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Device.idle();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Puts a widget view straight on the current desktop page (views the launcher's binding doesn't make). */
    private <T extends View> T place(T widget, int spanX) {
        Workspace workspace = launcher.getWorkspace();
        // Resolves the screen id of the page now shown. The widget then takes cell (0,0) on that
        // page and spans spanX by 1.
        long screen = workspace.getIdForScreen(workspace.getChildAt(workspace.getCurrentPage()));
        workspace.addInScreen(widget, -100L, screen, 0, 0, spanX, 1);
        Device.idle();
        return widget;
    }

    /** Places the launcher widget of this type on the current page as edit mode does; its view. */
    @SuppressWarnings("unchecked")
    private <T extends View> T add(int type, int spanX) {
        Workspace workspace = launcher.getWorkspace();
        long screen = workspace.getIdForScreen(workspace.getChildAt(workspace.getCurrentPage()));
        SpecialItemInfo item = new SpecialItemInfo(type, 5);
        // The launcher must accept the placement, or the test stops here instead of failing later
        // in the search. The span is given as {spanX, 1}.
        assertTrue(launcher.addSpecialWidget(new WidgetItemInfo(item), -100L, screen, null, new int[]{spanX, 1}));
        Device.idle();
        // Returns the first view in the workspace whose tag is a SpecialItemInfo of this
        // widgetType. The cast to T is unchecked, so a caller that names the wrong view class
        // fails with a ClassCastException at its own assignment.
        return (T) Device.find(workspace, View.class,
                view -> view.getTag() instanceof SpecialItemInfo && ((SpecialItemInfo) view.getTag()).widgetType == type);
    }

    /** The clock of the device is set (a new zone) and the system says so. */
    private void setTime(String zoneId) {
        TimeZone.setDefault(TimeZone.getTimeZone(zoneId));
        // Changing the default zone is not announced by itself. The widgets are expected to react
        // to the ACTION_TIME_CHANGED broadcast, and idle lets their receivers run.
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        Device.idle();
    }

    private Intent next(Activity from) {
        // Removes and returns the oldest intent the activity started, so each call consumes one.
        // Once the queue is empty it returns null.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Lets the program run (its clock too) until the condition holds, at most a minute of its time. */
    private static void runUntil(java.util.function.BooleanSupplier done) {
        // 600 rounds of 100 ms of main-looper time make up the minute. The loop returns quietly
        // when the time runs out, so it is the caller's next assertion that reports a condition
        // that never held.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Device.idle();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    @Config(shadows = RecordingWallpaperManager.class, instrumentedPackages = "com.s9.customwidget.clock.ClockSettingActivity")
    public void analogClockShowsTheTimeFollowsATimeSetTakesAThemeAndOpensTheAlarms() {
        // Starting from GMT makes the offset of the later zone change known exactly.
        setTime("GMT");
        ClockView clock = add(8090, 2);
        View hour = clock.findViewById(R.id.clock_hour);
        Calendar now = Calendar.getInstance();
        float before = hour.getRotation();
        // The hour hand turns 30 degrees an hour and half a degree a minute. At 3:40 that is 3*30
        // + 40/2 = 110 degrees.
        assertEquals(now.get(Calendar.HOUR) * 30 + now.get(Calendar.MINUTE) / 2f, before, 1f);
        setTime("GMT+05:30");
        // A move from GMT to GMT+05:30 adds 5.5 hours, or 5.5*30 = 165 degrees. Adding 360 before
        // the modulo handles wrap-around: a hand at 300 that ends at 105 gives (105-300+360)%360 =
        // 165.
        assertEquals(165f, (hour.getRotation() - before + 360f) % 360f, 1f);

        ClockSettingActivity.start(launcher, 102, false);
        ActivityController<ClockSettingActivity> chooser =
                Robolectric.buildActivity(ClockSettingActivity.class, next(launcher)).setup();
        // The chooser's focus is switched on before the pick and off after it. The dial is checked
        // only once the chooser has lost focus.
        chooser.get().onWindowFocusChanged(true);
        Device.idle();
        GridView grid = chooser.get().findViewById(R.id.kk_clock_grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second of the two themes the grid lists.
        grid.performItemClick(null, 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        chooser.get().onWindowFocusChanged(false);
        Device.idle();
        ImageView dial = clock.findViewById(R.id.clock_dial);
        // After the pick, the dial should be drawn from the second theme's dial resource.
        assertEquals(R.drawable.clock_theme_default_second_dial, shadowOf(dial.getDrawable()).getCreatedFromResId());

        clock.performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, next(launcher).getAction());
        launcher.getWorkspace().removeView(clock);
    }

    /**
     * Turns a digit image back into its text by finding its drawable's resource in
     * ClockWidget.digitIcons, where the index is the digit. An image with no drawable gives "",
     * and a resource that is not a digit icon gives "?".
     */
    private static String digit(View image) {
        ImageView view = (ImageView) image;
        if (view.getDrawable() == null) {
            return "";
        }
        int res = shadowOf(view.getDrawable()).getCreatedFromResId();
        for (int i = 0; i < ClockWidget.digitIcons.length; i++) {
            if (ClockWidget.digitIcons[i] == res) {
                return String.valueOf(i);
            }
        }
        return "?";
    }

    private String shownTime(ClockWidget clock) {
        return digit(clock.hourTens) + digit(clock.hourDigit) + ":" + digit(clock.minuteTens) + digit(clock.minuteDigit);
    }

    private String expectedTime() {
        // Neither pattern pads the hour. At 9:05 the expected text is "9:05", so the hour-tens
        // image must have no drawable for shownTime to match.
        String pattern = DateFormat.is24HourFormat(launcher) ? "H:mm" : "h:mm";
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    /** The first text the view draws. */
    private static String drawnText(View view) {
        // Robolectric's shadow canvas records each text the view draws onto this 400x200 bitmap
        // canvas, and the first recorded text is returned.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas).getDrawnTextEvent(0).text;
    }

    @Test
    public void digitalClocksShowTimeAndDateAndFollowATimeSet() {
        setTime("GMT");
        DigitalClockWidget digital = add(8093, 2);
        View text = digital.clockView;
        assertEquals(DateFormat.getTimeFormat(launcher).format(Calendar.getInstance().getTime()), drawnText(text));
        // The ClockWidget is built and placed directly rather than added through addSpecialWidget.
        ClockWidget clock = place(new ClockWidget(launcher), 2);
        assertEquals(expectedTime(), shownTime(clock));
        assertEquals(new SimpleDateFormat("E, dd MMM", Locale.ENGLISH).format(Calendar.getInstance().getTime()),
                clock.dateText.getText().toString());
        String before = shownTime(clock);
        setTime("GMT+05:30");
        // A 5:30 shift moves the minutes by 30 modulo 60, so the minute digits always change and
        // the shown time can never stay the same.
        assertNotEquals(before, shownTime(clock));
        assertEquals(expectedTime(), shownTime(clock));
        assertEquals(DateFormat.getTimeFormat(launcher).format(Calendar.getInstance().getTime()), drawnText(text));
    }

    @Test
    public void searchWidgetShowsTheDateAndItsButtonsSearch() {
        // The background setting is committed before the widget is made, so the widget can read it
        // when it is built.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putInt("pref_search_bar_background", 3).commit();
        SearchWidgetView search = add(8081, 4);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0 for January, which matches the index into the months array.
        String month = launcher.getResources().getStringArray(R.array.months)[now.get(Calendar.MONTH)];
        assertTrue(search.dayText.getText().toString().contains(month));
        assertTrue(search.yearText.getText().toString().contains(String.valueOf(now.get(Calendar.YEAR))));

        search.findViewById(R.id.voice_widget_button_container).performClick();
        assertEquals("android.speech.action.WEB_SEARCH", next(launcher).getAction());
        search.findViewById(R.id.search_widget_button_container).performClick();
        // The search button's intent is read only after idle, so the launch can happen in posted
        // work.
        Device.idle();
        assertEquals(android.app.SearchManager.INTENT_ACTION_GLOBAL_SEARCH, next(launcher).getAction());
    }

    private static void setFreeMemory(Context context, long bytes) {
        // Only availMem is set on the memory info; every other field keeps its default.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = bytes;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    @Test
    public void cleanerShowsMemoryInUseAndATapFreesItAndSaysHowMuch() {
        long total = MemoryUtils.getTotalMemory();
        // With a quarter of the memory free, three quarters are in use, which is the 75% checked
        // below.
        setFreeMemory(launcher, total / 4);
        MemoryCleanerWidget memory = add(8080, 2);
        assertEquals("Free: " + SizeFormatter.formatSize(total / 4), memory.lastMemText.getText().toString());
        CleanupWidget cleaner = add(8092, 1);
        TextView figure = cleaner.findViewById(R.id.clear_progress);
        assertEquals("75%", figure.getText().toString());

        // the background apps the tap kills give back 1 GB
        long freed = 1L << 30;
        // Free memory is raised by 1 GB before the tap, so the reading after the clean sees 1 GB
        // more free than the reading before it.
        setFreeMemory(launcher, total / 4 + freed);
        cleaner.iconFrame.performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof AdPopupDialog);
        // Expected usage after the clean. With a total of 4 GB: (3 GB - 1 GB) * 100 / 4 GB = 50,
        // shown as "50%".
        assertEquals(Math.round((total * 3 / 4 - freed) * 100f / total) + "%", figure.getText().toString());
        String message = boostMessage();
        // The resource formatted with 1 has its first character dropped, and the message has its
        // leading digits dropped, so the rest of the two texts is compared. This relies on the
        // formatted number being the first character of the resource.
        assertEquals(launcher.getString(R.string.cleaner_widget_toast_have_release, 1).substring(1), message.replaceAll("^\\d+", ""));
        // 1 << 30 bytes is 1024 MB, and a difference of 2 is allowed.
        assertEquals(1024, Long.parseLong(message.split(" ")[0]), 2);

        int used = memory.progressBar.getProgress();
        setFreeMemory(launcher, total / 2);
        memory.findViewById(R.id.part_fastclean).performClick();
        // Waits until the fast clean has finished and the bar has reached the new value. Half the
        // memory free means 50% in use.
        runUntil(() -> !memory.cleaning && memory.progressBar.getProgress() == 50);
        assertEquals(50, memory.progressBar.getProgress());
        assertTrue(used > 50);
    }

    @Test
    public void cleanWhileUsageRisesReportsNothingReleased() {
        long total = MemoryUtils.getTotalMemory();
        setFreeMemory(launcher, total / 2);
        CleanupWidget cleaner = add(8092, 1);
        // Free memory drops from half to a quarter between placement and tap, so usage rises
        // across the clean and nothing counts as released.
        setFreeMemory(launcher, total / 4);
        cleaner.iconFrame.performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof AdPopupDialog);
        assertEquals(launcher.getString(R.string.cleaner_widget_toast_have_nothing_to_release), boostMessage());
    }

    private static String boostMessage() {
        // Reads the message of the newest dialog. Callers first wait for an AdPopupDialog, or this
        // could read some other dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.clean_circle_message)).getText().toString();
    }

    @Test
    public void boostResultScreenShowsTheResult() {
        Intent intent = new Intent(launcher, ClearAdDialogActivity.class).putExtra("message", "300 MB of memory released");
        ClearAdDialogActivity screen = Robolectric.buildActivity(ClearAdDialogActivity.class, intent).setup().get();
        assertEquals("300 MB of memory released",
                ((TextView) screen.findViewById(R.id.clean_circle_message)).getText().toString());
        // The screen's adPlace is expected to be "boost" for this message.
        assertEquals("boost", screen.adPlace);
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void superWidgetTileOpensItsAppAtTheTilesCell() {
        AppCustomWidgetView tile = add(8086, 4);
        tile.findViewById(R.id.app_custom).performClick();
        Intent opened = next(launcher);
        assertEquals(new ComponentName("com.s9.superwidget", "com.s9.superwidget.receiver.AppWidget_4X1"), opened.getComponent());
        // The tile passes its own span to the app it opens, here 4 columns.
        assertEquals(4, opened.getIntExtra("spanX", 0));
    }

    @Test
    public void photoFrameShowsThePictureChosenForIt() {
        // Id 9 is used again for the select screen and for bindWidget below, so all three refer to
        // the same frame.
        RahmenWidget frame = place(new RahmenWidget(launcher, 9), 2);
        ImageView photo = (ImageView) frame.getChildAt(0);
        // Before any picture is chosen, the frame shows the add-photo placeholder.
        assertEquals(R.drawable.contact_photo_add, shadowOf(photo.getDrawable()).getCreatedFromResId());

        SelectRahmenActivity.start(launcher, 9, false);
        ActivityController<SelectRahmenActivity> select =
                Robolectric.buildActivity(SelectRahmenActivity.class, next(launcher)).setup();
        // The select screen starts a picker for result as soon as it is set up, and that request
        // is what gets answered below.
        Intent chooser = shadowOf(select.get()).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/1");
        // The 40x30 PNG is served as the stream of the media URI, so the screen can decode the
        // picture it is handed.
        shadowOf(launcher.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(select.get()).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        Device.idle();
        // the frame's widget is updated once the launcher places it
        com.s9.customwidget.rahmen.FrameWidget.bindWidget(launcher, 9);
        Device.idle();
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
        // The photo must now be a decoded bitmap and no longer the placeholder resource.
        assertNotEquals(R.drawable.contact_photo_add, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void switchScreenTurnsWifiOff() {
        WifiManager wifi = (WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wifi starts on, so the switch starts checked and one tap turns it off.
        wifi.setWifiEnabled(true);
        SettingSwitchActivity.start(launcher);
        SettingSwitchActivity screen = Robolectric.buildActivity(SettingSwitchActivity.class, next(launcher)).setup().get();
        // The first Switch on the screen is taken to be the wifi switch.
        Switch wifiSwitch = SettingsScreens.first(screen.findViewById(android.R.id.content), Switch.class);
        assertTrue(wifiSwitch.isChecked());
        wifiSwitch.performClick();
        assertFalse(wifi.isWifiEnabled());
    }

    private static View appIcon(ViewGroup root, String title) {
        // Finds the first view in the picker tagged with an AppInfo whose title text equals the
        // given title.
        return Device.find(root, View.class,
                view -> view.getTag() instanceof AppInfo && title.equals(String.valueOf(((AppInfo) view.getTag()).title)));
    }

    @Test
    public void freeStyleWidgetLaysOutTheChosenAppsInItsShape() throws Exception {
        // A new widget id is allocated from LauncherAppState and given to the style screen.
        FreeStyleSelectStyleActivity.start(launcher, (int) LauncherAppState.getInstance().allocateWidgetId(), false);
        FreeStyleSelectStyleActivity style =
                Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, next(launcher)).setup().get();
        SettingsScreens.first(style.findViewById(android.R.id.content), Button.class).performClick();
        Device.idle();
        FreeStyleSettingActivity setting =
                Robolectric.buildActivity(FreeStyleSettingActivity.class, next(style)).setup().get();
        ShapeView shape = SettingsScreens.first(setting.findViewById(android.R.id.content), ShapeView.class);
        // The chosen shape has 6 app slots, all empty at first.
        assertEquals(6, shape.getChildCount());

        // Tapping slot 0 opens the app picker from the setting screen.
        shape.getChildAt(0).performClick();
        AppsSelectActivity apps = Robolectric.buildActivity(AppsSelectActivity.class, next(setting)).setup().get();
        Device.idle();
        appIcon((ViewGroup) apps.findViewById(R.id.apps_content), "Maps").performClick();
        apps.findViewById(R.id.button_ok).performClick();
        Thread.sleep(200); // the choice is written on the prefs thread before the broadcast is read
        Device.idle();
        // The picked app's component becomes the slot's tag.
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.MainActivity"), shape.getChildAt(0).getTag());
        ViewGroup root = (ViewGroup) ((ViewGroup) setting.findViewById(android.R.id.content)).getChildAt(0);
        // Tapping the last view of the screen's root layout ends the setup.
        root.getChildAt(root.getChildCount() - 1).performClick();
        Device.idle();

        // the launcher places it once set up (WidgetAddReceiver) and shows the shape with the chosen app
        ShapeView widget = add(8091, 4);
        // The widget is laid out at 800x800 so that its slots get real positions to compare.
        widget.layout(0, 0, 800, 800);
        View maps = widget.getChildAt(0);
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.MainActivity"), maps.getTag());
        // In this shape, slot 0 sits above slot 3.
        assertTrue(maps.getTop() < widget.getChildAt(3).getTop());

        // an empty slot of the placed widget picks one more app: the widget shows it without a restart
        widget.getChildAt(1).performClick();
        // The picker is now started by the launcher, which hosts the placed widget.
        apps = Robolectric.buildActivity(AppsSelectActivity.class, next(launcher)).setup().get();
        Device.idle();
        appIcon((ViewGroup) apps.findViewById(R.id.apps_content), "Notes").performClick();
        apps.findViewById(R.id.button_ok).performClick();
        Thread.sleep(200);
        Device.idle();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.MainActivity"), widget.getChildAt(1).getTag());
        // Filling slot 1 leaves the app already in slot 0 unchanged.
        assertEquals(maps.getTag(), widget.getChildAt(0).getTag());
    }
}
