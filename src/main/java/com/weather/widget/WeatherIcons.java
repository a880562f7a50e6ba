package com.weather.widget;

/**
 * The weather icons the widget knows, by the names the weather service gives.
 */
public final class WeatherIcons {
	private static final String[] NAMES = {"sunny", "cloudy", "rain", "snow", "unavailable"};
	private static final int[] IDS = {R.drawable.weather_sunny, R.drawable.weather_cloudy,
			R.drawable.weather_rain, R.drawable.weather_snow, R.drawable.weather_unavailable};

	private WeatherIcons() {
	}

	public static int[] getIconIds() {
		return IDS.clone();
	}

	/**
	 * An unknown name gives weather_default, a missing one weather_unavailable.
	 */
	static int getIconRes(String name) {
		if (name == null || name.length() == 0) {
			return R.drawable.weather_unavailable;
		}
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equals(name)) {
				return IDS[i];
			}
		}
		return R.drawable.weather_default;
	}
}
