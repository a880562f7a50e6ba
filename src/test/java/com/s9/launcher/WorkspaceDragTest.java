/*
 * Tests long-press handling of a desktop icon. The icon is dragged to another cell, onto another
 * icon, beside a neighbour on a full page, onto the remove target and flung upward, and its popup
 * menu actions are used. setUp installs two apps, starts the desktop and places Maps at cell (0,
 * 0) and Clock at (2, 1) on the first page, keeping the Maps view in a field. Drop points come
 * from centerOfCell in drag layer coordinates and are fed to the DragController as move and drop
 * calls. The main looper is idled between these calls so time-based reactions can run. Results are
 * checked both on the views and on the stored favorites rows, and some tests restart the desktop
 * to see that changes persist.
 */
package com.s9.launcher;

import static com.s9.launcher.DesktopTest.appIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.start.Device;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Long-press on a desktop icon: drag it to another cell, onto an icon, onto the remove target; its menu. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceDragTest {
    private Launcher launcher;
    /**
     * The view most tests drag. The fling test looks it up again before its second drag.
     */
    private View maps;

    @Before
    public void setUp() {
        Device.installApps("Maps", "Clock");
        launcher = DesktopTest.start();
        launcher.addAppShortcut(appIntent("Maps"), Launcher.CONTAINER_DESKTOP, 0, 0, 0);
        launcher.addAppShortcut(appIntent("Clock"), Launcher.CONTAINER_DESKTOP, 0, 2, 1);
        Device.idle();
        // getViewForIntent returns a list; index 0 is the single Maps icon placed above.
        maps = launcher.workspace.getViewForIntent(appIntent("Maps")).get(0);
    }

    /** The centre of a view or cell in drag layer coordinates. */
    private int[] centerOfCell(int cellX, int cellY) {
        // Only the first page is used. The page's origin in the drag layer plus the cell centre
        // inside the page gives the touch point: an origin of (0, 96) and a cell centre of (135,
        // 90) give (135, 186).
        CellLayout page = launcher.workspace.getChildAt(0);
        int[] origin = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(page, origin);
        int[] center = new int[2];
        page.regionToCenterPoint(cellX, cellY, 1, 1, center);
        return new int[] {origin[0] + center[0], origin[1] + center[1]};
    }

    /**
     * The first move brings the drag over the target. The one-second idle lets timed reactions
     * there run, and the second move at the same point is handled after them, right before the
     * drop.
     */
    private void dragTo(int[] point) {
        maps.performLongClick();
        DragController drag = launcher.getDragController();
        // Fails here if the long press did not start a drag, instead of at a later position
        // assertion.
        assertTrue(drag.isDragging());
        drag.handleMoveEvent(point[0], point[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag.handleMoveEvent(point[0], point[1]);
        drag.drop(point[0], point[1]);
        Device.idle();
    }

    /**
     * Returns the cursor already moved to the item's row, or past the end when the row is gone.
     * Callers close it and use getCount to check deletion. The columns are cellX, cellY and
     * container, in that order.
     */
    private Cursor stored(ItemInfo item) {
        Cursor c = launcher.getContentResolver().query(Favorites.CONTENT_URI,
                new String[] {"cellX", "cellY", "container"}, "_id=?", new String[] {String.valueOf(item.id)}, null);
        c.moveToFirst();
        return c;
    }

    @Test
    public void dragToAnotherCellMovesTheIconAndTheMoveSurvivesARestart() {
        dragTo(centerOfCell(1, 2));

        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) maps.getLayoutParams();
        assertEquals(1, lp.cellX);
        assertEquals(2, lp.cellY);
        // A fresh desktop reloads from the database, so matching cells there show the move was
        // written and not only laid out.
        Launcher again = DesktopTest.start();
        lp = (CellLayout.LayoutParams) again.workspace.getViewForIntent(appIntent("Maps")).get(0).getLayoutParams();
        assertEquals(1, lp.cellX);
        assertEquals(2, lp.cellY);
    }

    @Test
    public void dragPictureSitsUnderTheFinger() {
        // Only one move is sent before the idle, so the check is made while the drag is still in
        // progress.
        maps.performLongClick();
        int[] point = centerOfCell(1, 2);
        launcher.getDragController().handleMoveEvent(point[0], point[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DragView picture = launcher.getDragController().getDragObject().dragView;
        int[] at = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(picture, at);
        // The drag view's top-left must be the touch point minus its registration offset. A point
        // of (200, 300) with registration (40, 50) puts it at (160, 250).
        assertEquals(point[0] - picture.getRegistrationX(), at[0]);
        assertEquals(point[1] - picture.getRegistrationY(), at[1]);
    }

    @Test
    public void dropOnAnotherIconMakesAFolder() {
        ShortcutInfo info = (ShortcutInfo) maps.getTag();
        // Clock sits at (2, 1), so Maps is dropped straight onto it.
        dragTo(centerOfCell(2, 1));

        // A folder holding both icons must now occupy Clock's cell.
        View folder = launcher.workspace.getChildAt(0).getChildAt(2, 1);
        assertTrue(folder instanceof FolderIcon);
        FolderInfo folderInfo = ((FolderIcon) folder).getFolderInfo();
        assertEquals(2, folderInfo.contents.size());
        try (Cursor c = stored(info)) {
            // Column 2 is the container: the Maps row must now point at the folder's id.
            assertEquals(folderInfo.id, c.getLong(2));
        }
    }

    @Test
    public void dragBesideANeighbourOnAFullPageSwapsThemAndBothCellsStayTaken() {
        CellLayout page = launcher.workspace.getChildAt(0);
        // Fills every free cell, so the drop cannot land on an empty one and the icons must trade
        // places.
        for (int x = 0; x < page.getCountX(); x++) {
            for (int y = 0; y < page.getCountY(); y++) {
                if (!page.isOccupied(x, y)) {
                    launcher.addAppShortcut(appIntent("App" + x + y), Launcher.CONTAINER_DESKTOP, 0, x, y);
                }
            }
        }
        Device.idle();
        View clock = page.getChildAt(2, 1);
        View neighbour = page.getChildAt(1, 1);
        int[] point = centerOfCell(1, 1);
        // Off the neighbour's centre, so it makes room instead of becoming a folder; let go once it has.
        int x = point[0] + page.getCellWidth() * 45 / 100;
        // The product is taken before the division, so precision is kept: for a 200 px cell, 200 *
        // 45 / 100 gives 90 px.
        int y = point[1] + page.getCellHeight() * 45 / 100;
        clock.performLongClick();
        launcher.getDragController().handleMoveEvent(x, y);
        // One move and then a full idle, so the neighbour's rearrangement finishes before the
        // drop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        launcher.getDragController().drop(x, y);
        Device.idle();

        // The icons have swapped cells, and both cells must still be marked as occupied
        // afterwards.
        assertEquals(clock, page.getChildAt(1, 1));
        assertEquals(neighbour, page.getChildAt(2, 1));
        assertTrue(page.isOccupied(1, 1));
        assertTrue(page.isOccupied(2, 1));
    }

    @Test
    public void dropOnRemoveTargetRemovesTheIcon() {
        ItemInfo info = (ItemInfo) maps.getTag();
        maps.performLongClick();
        // The looper runs after the drag starts and before the remove target's location is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View remove = launcher.findViewById(R.id.delete_target_text);
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(remove, loc);
        // Its centre in drag layer coordinates, from its drag layer location plus half its size.
        int x = loc[0] + remove.getWidth() / 2;
        int y = loc[1] + remove.getHeight() / 2;
        launcher.getDragController().handleMoveEvent(x, y);
        launcher.getDragController().drop(x, y);
        Device.idle();

        assertTrue(launcher.workspace.getViewForIntent(appIntent("Maps")).isEmpty());
        // A row count of 0 shows the row was deleted and not only its view.
        try (Cursor c = stored(info)) {
            assertEquals(0, c.getCount());
        }
    }

    /** Long-presses Maps and moves it up by dy over steps moves of stepMillis each, then lets go. */
    private void releaseAfterMovingUp(int dy, int steps, long stepMillis) {
        // Touch events go through the drag layer rather than through the DragController's methods.
        // There are steps events spaced stepMillis apart, and only the last one is ACTION_UP.
        maps.performLongClick();
        assertTrue(launcher.getDragController().isDragging());
        int[] from = centerOfCell(0, 0);
        long time = android.os.SystemClock.uptimeMillis();
        for (int i = 1; i <= steps; i++) {
            int action = i == steps ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            launcher.getDragLayer().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * stepMillis,
                    action, from[0], from[1] - dy * i / steps, 0));
        }
        Device.idle();
    }

    @Test
    public void flingUpRemovesTheIconAsTheRemoveTargetDoesAndASlowReleaseKeepsIt() {
        ItemInfo info = (ItemInfo) maps.getTag();
        // A slow release of 30 px over 900 ms: the icon must stay.
        releaseAfterMovingUp(30, 3, 300);
        assertTrue(!launcher.getDragController().isDragging());
        assertEquals(1, launcher.workspace.getViewForIntent(appIntent("Maps")).size());

        maps = launcher.workspace.getViewForIntent(appIntent("Maps")).get(0);
        // A quick release of 90 px over 30 ms must remove the icon and its row, as a drop on the
        // remove target does.
        releaseAfterMovingUp(90, 3, 10);
        assertTrue(!launcher.getDragController().isDragging());
        assertTrue(launcher.workspace.getViewForIntent(appIntent("Maps")).isEmpty());
        try (Cursor c = stored(info)) {
            assertEquals(0, c.getCount());
        }
    }

    private void menuAction(int id) {
        maps.performLongClick();
        // The long press opens a popup menu. The click listener is called directly with the item
        // of the given id instead of tapping the popup.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
        Device.idle();
    }

    @Test
    public void itemMenuUninstallsAndShares() {
        // Item 103 must start ACTION_DELETE for the Maps package.
        menuAction(103);
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.maps", uninstall.getDataString());

        // Item 106 starts a chooser whose wrapped intent is an ACTION_SEND mentioning the package.
        menuAction(106);
        Intent share = shadowOf(launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.example.maps"));
    }

    @Test
    public void itemMenuRenamesAndChangesTheIconAndTheEditSurvivesARestart() {
        menuAction(105);
        // Item 105 opens an edit dialog with a text field and an icon button.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.info_edit_text)).setText("My maps");
        edit.findViewById(R.id.info_icon).performClick();
        // the icon picker: the first effect crops the icon to a circle
        Device.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, view -> true).performItemClick(null, 0, 0);
        // The OK button is found by its text in the edit dialog.
        Device.find(edit.getWindow().getDecorView(), Button.class,
                view -> launcher.getString(android.R.string.ok).equals(view.getText().toString())).performClick();
        Device.idle();

        assertEquals("My maps", ((TextView) maps).getText().toString());
        try (Cursor c = launcher.getContentResolver().query(Favorites.CONTENT_URI, new String[] {"title", "iconType"},
                "_id=?", new String[] {String.valueOf(((ItemInfo) maps.getTag()).id)}, null)) {
            c.moveToFirst();
            assertEquals("My maps", c.getString(0));
            // After the icon change the row's iconType must read 1.
            assertEquals(1, c.getInt(1));
        }
        // A restarted desktop must show the new title, so the rename was stored.
        Launcher again = DesktopTest.start();
        assertEquals("My maps", ((TextView) again.workspace.getViewForIntent(appIntent("Maps")).get(0)).getText().toString());
    }

    @Test
    public void itemMenuOpensAppInfoAndRemoves() {
        ItemInfo info = (ItemInfo) maps.getTag();
        // Item 101 opens the system details screen for the Maps package.
        menuAction(101);
        Intent details = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.maps", details.getDataString());

        // Item 102 removes both the desktop icon and the stored row.
        menuAction(102);
        assertTrue(launcher.workspace.getViewForIntent(appIntent("Maps")).isEmpty());
        try (Cursor c = stored(info)) {
            assertEquals(0, c.getCount());
        }
    }
}
