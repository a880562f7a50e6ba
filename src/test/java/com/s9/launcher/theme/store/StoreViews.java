package com.s9.launcher.theme.store;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.s9.launcher.start.Device;
import com.s9.launcher.theme.store.model.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

/** Reads and clicks the store's screens in tests. */
final class StoreViews {
    private StoreViews() {
    }

    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((ThemeInfo) grid.getAdapter().getItem(i)).name);
        }
        return names;
    }

    /** Clicks the theme with the name or package name. */
    static void clickItem(GridView grid, String name) {
        int position = 0;
        while (!name.equals(((ThemeInfo) grid.getAdapter().getItem(position)).name)
                && !name.equals(((ThemeInfo) grid.getAdapter().getItem(position)).packageName)) {
            position++;
        }
        grid.performItemClick(null, position, position);
    }

    /** The first view of the given type under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        return Device.find(root, type, view -> true);
    }

    /** Clicks the view under root that shows the text; false when there is none. */
    static boolean clickText(View root, String text) {
        // The click is part of the test: a text that takes no click leaves the search going on.
        return Device.find(root, TextView.class, view -> text.contentEquals(view.getText()) && view.performClick()) != null;
    }
}
