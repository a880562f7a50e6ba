package com.weather.widget;

/**
 * One weather reading for a place: temperature in degrees Celsius, the condition and its icon.
 */
public final class WeatherData {
	final String place;
	final int temperature;
	final String condition;
	final String icon;

	WeatherData(String place, int temperature, String condition, String icon) {
		this.place = place;
		this.temperature = temperature;
		this.condition = condition;
		this.icon = icon;
	}

	/**
	 * The temperature with its unit, e.g. "21°C".
	 */
	public String getTemperatureText() {
		return temperature + "°C";
	}

	public String getCondition() {
		return condition;
	}

	/**
	 * The drawable of this reading's icon; weather_unavailable when the service named none.
	 */
	public int getIconRes() {
		return WeatherIcons.getIconRes(icon);
	}
}
