/*
 * Starts the desktop with a Clock app installed and adds items the way the launcher's own flows
 * do. A system widget is dropped on the desktop, then resized through its item menu and a drag on
 * the drag layer. An action shortcut is picked through ShortcutActivity, and a tap on it opens the
 * system settings. A widget picked after a refused bind must take its provider's own size. Results
 * are read back from the workspace views and, for spans, from the Favorites rows the launcher
 * saved.
 */
package com.s9.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import com.s9.launcher.start.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPopupMenu;

/** Adding a system widget and a launcher action shortcut; the action shortcut runs its action. */
@RunWith(RobolectricTestRunner.class)
public class AddItemsTest {
    private Launcher launcher;

    @Before
    public void setUp() {
        Device.installApps("Clock");
        launcher = DesktopTest.start();
    }

    private int storedSpanX(View widget) {
        // Looks up the saved widget row whose appWidgetId matches the view's tag, with itemType 4.
        // The row must exist, and its stored spanX is returned.
        try (Cursor c = launcher.getContentResolver().query(Favorites.CONTENT_URI, new String[] {"spanX"},
                "itemType=4 AND appWidgetId=?",
                new String[] {String.valueOf(((LauncherAppWidgetInfo) widget.getTag()).appWidgetId)}, null)) {
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        }
    }

    private void touch(DragLayer layer, int action, int x, int y) {
        // Times of 0 are enough here, since the drag layer only needs the action and position. The
        // event is recycled once it has been dispatched.
        MotionEvent ev = MotionEvent.obtain(0, 0, action, x, y, 0);
        layer.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** Installs a 100x100 clock widget provider; bindAllowed says whether binding needs no asking. */
    private AppWidgetProviderInfo installClockWidget(boolean bindAllowed) {
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = "com.example.clock";
        provider.providerInfo.name = provider.provider.getClassName();
        provider.providerInfo.nonLocalizedLabel = "Clock";
        provider.providerInfo.applicationInfo = new ApplicationInfo();
        provider.providerInfo.applicationInfo.packageName = "com.example.clock";
        provider.minWidth = 100;
        provider.minHeight = 100;
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(launcher));
        widgets.addInstalledProvider(provider);
        // With binding not allowed, the launcher has to ask for permission through a bind intent
        // instead of binding at once.
        widgets.setAllowedToBindAppWidgets(bindAllowed);
        return provider;
    }

    @Test
    public void systemWidgetIsBoundPlacedSavedAndResizedFromItsMenu() {
        AppWidgetProviderInfo provider = installClockWidget(true);

        // Drops the widget on the first desktop page at cell (0, 2) with a span of 2 by 1.
        launcher.addAppWidgetFromDrop(new PendingWidgetInfo(provider), Launcher.CONTAINER_DESKTOP, 0,
                new int[] {0, 2}, new int[] {2, 1});
        Device.idle();

        View widget = launcher.workspace.getChildAt(0).getChildAt(0, 2);
        assertTrue(widget instanceof LauncherAppWidgetHostView);
        assertEquals(2, storedSpanX(widget));

        // Resize from the item menu: the frame's corner is pulled one cell right; a tap away saves it.
        widget.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The test picks the menu item with id 104 from the widget's menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(104));
        Device.idle();
        DragLayer layer = launcher.getDragLayer();
        Rect r = new Rect();
        layer.getDescendantRectRelativeToSelf(widget, r);
        int cell = launcher.workspace.getChildAt(0).getCellWidth();
        touch(layer, MotionEvent.ACTION_DOWN, r.right, r.bottom);
        // Dragging the corner right by one cell width should grow the widget from 2 columns to 3.
        touch(layer, MotionEvent.ACTION_MOVE, r.right + cell, r.bottom);
        touch(layer, MotionEvent.ACTION_UP, r.right + cell, r.bottom);
        // A tap at (1, 1), away from the frame, ends the resize so that the new span is saved.
        touch(layer, MotionEvent.ACTION_DOWN, 1, 1);
        Device.idle();
        assertEquals(3, storedSpanX(widget));
    }

    @Test
    public void actionShortcutIsAddedAndOpensWhatItNames() {
        launcher.pickSystemAction();
        // Asking for a system action starts ShortcutActivity for result.
        Intent picker = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(ShortcutActivity.class.getName(), picker.getComponent().getClassName());

        Intent action = new Intent(launcher, Launcher.class)
                .setData(Uri.parse(launcher.getPackageName() + "://kk_launcher_system_settings"));
        // The result carries the shortcut's intent and name in the same shape as a shortcut
        // picker's result.
        Intent result = new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, action)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "System settings");
        shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK, result);
        Device.idle();

        // The new shortcut is found on the workspace by its intent, and it must be a
        // BubbleTextView.
        View shortcut = launcher.workspace.getViewForIntent(action).get(0);
        assertTrue(shortcut instanceof BubbleTextView);
        shortcut.performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void aWidgetPickedAfterARefusedDropGetsItsOwnSize() {
        AppWidgetProviderInfo provider = installClockWidget(false);
        // The drop asks for 3 by 2, and with binding refused this opens a bind request that the
        // test then cancels.
        launcher.addAppWidgetFromDrop(new PendingWidgetInfo(provider), Launcher.CONTAINER_DESKTOP, 0,
                new int[] {0, 2}, new int[] {3, 2});
        Intent bind = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(launcher).receiveResult(bind, Activity.RESULT_CANCELED, null);

        launcher.pickSystemWidget();
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The shadow binds the allocated id to the provider, as the system widget picker would
        // before returning it.
        shadowOf(AppWidgetManager.getInstance(launcher)).bindAppWidgetId(id, provider.provider);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        Device.idle();

        View widget = Device.find(launcher.workspace, LauncherAppWidgetHostView.class, w -> true);
        // The picked widget must take the span worked out from the provider, not the 3 columns of
        // the refused drop.
        assertEquals(Launcher.getSpanForWidget(launcher, provider)[0], ((LauncherAppWidgetInfo) widget.getTag()).spanX);
    }
}
