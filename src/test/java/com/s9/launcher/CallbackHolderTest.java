/*
 * Feeds single items to CallbackHolder.checkItemPlacement on a 4-column, 5-row grid and checks
 * which ones it accepts. The occupied and hotseat collections carry over between calls within a
 * test, so each placement is judged against the items accepted before it.
 */
package com.s9.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The loader's placement rule: which stored items it keeps on a 4x5 desktop. */
@RunWith(RobolectricTestRunner.class)
public class CallbackHolderTest {
    /**
     * Shared across place calls, so later items collide with earlier ones; each test instance
     * starts with both empty.
     */
    private final HashMap<Long, ItemInfo[][]> occupied = new HashMap<>();
    private final HashSet<Long> hotseat = new HashSet<>();

    private boolean place(long container, long screen, int x, int y, int spanX, int spanY) {
        ItemInfo item = new ItemInfo();
        item.container = container;
        item.screen = screen;
        item.cellX = x;
        item.cellY = y;
        item.spanX = spanX;
        item.spanY = spanY;
        return CallbackHolder.checkItemPlacement(occupied, hotseat, item, 4, 5);
    }

    @Test
    public void overlappingAndOutOfGridDesktopItemsAreRejected() {
        assertTrue(place(-100, 1, 0, 0, 2, 2));
        assertFalse(place(-100, 1, 1, 1, 1, 1));
        assertTrue(place(-100, 2, 1, 1, 1, 1));
        // Column 3 plus a span of 2 reaches past the fourth and last column.
        assertFalse(place(-100, 1, 3, 0, 2, 1));
        assertFalse(place(-100, 1, 0, -1, 1, 1));
    }

    @Test
    public void hotseatSlotsAreTakenOnceAndFolderContentsAlwaysFit() {
        assertTrue(place(-101, 1002, 2, 0, 1, 1));
        assertFalse(place(-101, 1002, 2, 0, 1, 1));
        assertTrue(place(-101, 1003, 3, 0, 1, 1));
        // Container 17 is neither the desktop value -100 nor the dock value -101. Cell (9,9), far
        // off the grid, is accepted twice.
        assertTrue(place(17, 0, 9, 9, 1, 1));
        assertTrue(place(17, 0, 9, 9, 1, 1));
    }
}
