package com.s9.launcher.theme.store;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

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
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view under root that shows the text; false when there is none. */
    static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
