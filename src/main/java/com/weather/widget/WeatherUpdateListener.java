package com.weather.widget;

/**
 * Told when new weather data has been fetched, or with null when a fetch failed.
 */
public interface WeatherUpdateListener {
	void onWeatherUpdated(WeatherData result);
}
