package com.s9.launcher;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Data the Launcher loads off the main thread before its first bind (LoadDataTask): the packages
 * it leaves out and the drawables found for them (PendingItemThread).
 */
final class PendingItem {
    final ArrayList<String> ignoredPackages = new ArrayList<>();
    final HashMap<String, Drawable> drawables = new HashMap<>();
}
