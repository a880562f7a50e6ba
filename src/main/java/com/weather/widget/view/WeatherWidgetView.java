/*
 * Launcher widget showing the current temperature, condition text and weather icon. The
 * constructor inflates the layout, wires the tap area to WeatherClickListener and shows any
 * weather already cached for the current source. Later results arrive through onWeatherUpdated,
 * which falls back to the cache when given null. showWeather matches the data's icon id against
 * the known icon set, tints it in dark theme, and swaps in the alert image for the unavailable
 * drawable.
 */
package com.weather.widget.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weather.widget.LauncherLOWidgetHostView;
import com.weather.widget.R;
import com.weather.widget.ThemeSettings;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherIcons;
import com.weather.widget.WeatherUpdateListener;
import com.weather.widget.WidgetWeatherActivity;

public final class WeatherWidgetView extends LauncherLOWidgetHostView 
		implements WeatherUpdateListener{

	Context context;
	private TextView temperatureText;
	private ImageView iconImage;
	private TextView conditionText;
	private ImageView alertImage;
	private WeatherData weather;

	public WeatherWidgetView(Context context) {
		super(context);
		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);  
		View rootView = inflater.inflate(R.layout.weather_widget, this);  
		View click_update = rootView.findViewById(R.id.weather_click_area);

		temperatureText = (TextView) rootView.findViewById(R.id.weather_temperature);
		iconImage = (ImageView) rootView.findViewById(R.id.weather_icon);
		conditionText = (TextView) rootView.findViewById(R.id.weather_condition);
		alertImage = (ImageView) rootView.findViewById(R.id.weather_alert_icon);

		click_update.setOnClickListener(new WeatherClickListener(this));

		// Reads the cache for the source returned by getWeatherSource; when nothing is cached, the
		// views keep their layout defaults.
		weather = WidgetWeatherActivity.getCachedWeather(WidgetWeatherActivity.getWeatherSource(context));

		if (weather != null) {
			if (this.weather != null)
				showWeather(this.weather);
			else
				refreshWeather();
		}
	}

	private void refreshWeather() {
		WeatherData data = WidgetWeatherActivity.getCachedWeather(WidgetWeatherActivity.getWeatherSource(this.context));
		showWeather(data);
	}

	private void showWeather(WeatherData weatherData) {
		if (weatherData != null) {
			String temp = weatherData.getTemperatureText();
			temperatureText.setVisibility(View.VISIBLE);
			// Drops the last two characters, so a 5-character text keeps its first 3. The text
			// needs at least two characters, or substring throws.
			temperatureText.setText(temp.substring(0, temp.length() - 2));

			conditionText.setVisibility(View.VISIBLE);
			conditionText.setText(weatherData.getCondition());

			int iconRes = weatherData.getIconRes();
			// An icon id of 0 leaves both images untouched, while temperature and condition are
			// still updated above.
			if (iconRes != 0) {
				iconImage.setVisibility(View.VISIBLE);
				alertImage.setVisibility(View.GONE);

				int[] icons = WeatherIcons.getIconIds();
				if (icons.length >= 0) {
					// A linear scan: a match sets that icon and stops, and reaching the last entry
					// without a match shows weather_default. Each branch applies the same fixed
					// tint in dark theme and clears it otherwise.
					for (int i = 0; i < icons.length; i++) {
						int drawableId = icons[i];
						if (drawableId == iconRes) {
							if (ThemeSettings.getInstance()
									.isDarkTheme(
											ThemeSettings.getInstance().getTheme(
													context))) {
								iconImage.setColorFilter(-11119018,
										PorterDuff.Mode.SRC_ATOP);
							} else {
								iconImage.setColorFilter(null);	
							}
							iconImage.setImageResource(iconRes);
							// The unavailable icon leaves only the alert image showing; the
							// condition becomes INVISIBLE, so it still keeps its layout space.
							if (iconRes == R.drawable.weather_unavailable) {
								temperatureText.setVisibility(View.GONE);
								conditionText.setVisibility(View.INVISIBLE);
								iconImage.setVisibility(View.GONE);
								alertImage.setVisibility(View.VISIBLE);
							}
							break;

						} else if (i == icons.length - 1) {
							// unknown icon id: fall back to the default drawable
							if (ThemeSettings.getInstance()
									.isDarkTheme(
											ThemeSettings.getInstance().getTheme(
													context))) {
								iconImage.setColorFilter(-11119018,
										PorterDuff.Mode.SRC_ATOP);
							} else {
								iconImage.setColorFilter(null);	
							}
							iconImage.setImageResource(R.drawable.weather_default);
						}
					}
				} else {
					if (ThemeSettings.getInstance()
							.isDarkTheme(
									ThemeSettings.getInstance().getTheme(
											context))) {
						iconImage.setColorFilter(-11119018,
								PorterDuff.Mode.SRC_ATOP);
					} else {
						iconImage.setColorFilter(null);	
					}
					iconImage.setImageResource(iconRes);
				}
			}
		}
	}

	@Override
	public void onWeatherUpdated(WeatherData result) {
		if (result != null){
			showWeather(result);
		} else 
			refreshWeather();
	}

}
