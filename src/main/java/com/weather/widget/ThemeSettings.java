/*
 * Holds a single shared instance that reads the weather widget's theme name from the default
 * shared preferences and checks whether a name means dark.
 */
package com.weather.widget;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The weather widget's theme, light or dark, as chosen in its settings screen.
 */
public final class ThemeSettings {
	static final String KEY_THEME = "weather_widget_theme";
	static final String THEME_DARK = "dark";
	static final String THEME_LIGHT = "light";
	private static final ThemeSettings INSTANCE = new ThemeSettings();

	private ThemeSettings() {
	}

	public static ThemeSettings getInstance() {
		return INSTANCE;
	}

	public String getTheme(Context context) {
		// Reads light when no theme has been stored.
		return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_THEME, THEME_LIGHT);
	}

	public boolean isDarkTheme(String theme) {
		// Null or any name other than dark counts as not dark.
		return THEME_DARK.equals(theme);
	}
}
