/*
 * A screen for the place to show, the widget's theme and a manual refresh. refresh fetches a
 * reading on a background thread and stores it in the "weather" preferences. It then passes the
 * reading, or null on failure, to the single static listener on the main thread. getCachedWeather
 * rebuilds the last stored reading from those preferences. The refresh button puts in a listener
 * that updates this screen and passes the reading on to the widget's listener, then gives the slot
 * back to the widget.
 */
package com.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.weather.widget.net.WeatherFetcher;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * The weather widget's screen: the place to show, the widget's theme, and a refresh that fetches
 * the weather from the weather service. The service's address is the setting
 * "weather_server_url" (this machine by default); its answer is a JSON object with "place",
 * "temp" (degrees Celsius), "condition" and "icon". The last reading is kept for the widget.
 */
public class WidgetWeatherActivity extends Activity {
	static final String PREFS = "weather";
	static final String KEY_SERVER = "weather_server_url";
	static final String KEY_PLACE = "place";
	static final String DEFAULT_SERVER = "http://localhost:8080/weather";

	/**
	 * Held weakly, so a listener that nothing else keeps can be collected; a cleared reference
	 * means the result is dropped.
	 */
	private static WeakReference<WeatherUpdateListener> listener = new WeakReference<>(null);

	private EditText placeText;
	private TextView readingText;
	private WeatherUpdateListener refreshListener;

	public static SharedPreferences getWeatherSource(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * The last reading fetched, or null before the first one.
	 */
	public static WeatherData getCachedWeather(SharedPreferences source) {
		// "temp" is only written after a fetch succeeds, so its absence means there has never been
		// a reading.
		if (!source.contains("temp")) {
			return null;
		}
		return new WeatherData(source.getString(KEY_PLACE, ""), source.getInt("temp", 0),
				source.getString("condition", ""), source.getString("icon", ""));
	}

	public static void setWeatherListener(WeatherUpdateListener weatherListener) {
		listener = new WeakReference<>(weatherListener);
	}

	public static void launch(Context context) {
		context.startActivity(new Intent(context, WidgetWeatherActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * Fetches the weather for the place, keeps it and hands it (null on failure) to the listener
	 * on the main thread.
	 */
	static void refresh(final Context context, final String place) {
		final SharedPreferences source = getWeatherSource(context);
		// Read before the thread starts; a missing setting falls back to DEFAULT_SERVER.
		final String server = source.getString(KEY_SERVER, DEFAULT_SERVER);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread("weather-fetch") {
			@Override
			public void run() {
				WeatherData data = null;
				try {
					Bundle query = new Bundle();
					query.putString("place", place);
					JSONObject json = new JSONObject(WeatherFetcher.fetch(server, query));
					// "temp" is required, and getInt throws JSONException without it, which makes
					// the fetch fail. The other fields are optional, and the place falls back to
					// the one asked for.
					data = new WeatherData(json.optString("place", place), json.getInt("temp"),
							json.optString("condition"), json.optString("icon"));
					// Stored only on success, so a failed fetch leaves the last good reading in
					// the cache.
					source.edit().putString(KEY_PLACE, data.place).putInt("temp", data.temperature)
							.putString("condition", data.condition).putString("icon", data.icon).apply();
				} catch (IOException | JSONException e) {
					data = null;
				}
				final WeatherData result = data;
				main.post(new Runnable() {
					@Override
					public void run() {
						// The listener is looked up when the result is delivered, not when the
						// fetch started.
						WeatherUpdateListener target = listener.get();
						if (target != null) {
							target.onWeatherUpdated(result);
						}
					}
				});
			}
		}.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_settings);
		final SharedPreferences source = getWeatherSource(this);
		placeText = (EditText) findViewById(R.id.weather_place);
		placeText.setText(source.getString(KEY_PLACE, ""));
		readingText = (TextView) findViewById(R.id.weather_reading);
		showReading(getCachedWeather(source));
		CheckBox dark = (CheckBox) findViewById(R.id.weather_dark_theme);
		final ThemeSettings themes = ThemeSettings.getInstance();
		dark.setChecked(themes.isDarkTheme(themes.getTheme(this)));
		dark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// Writes the same key and values that ThemeSettings.getTheme reads.
				android.preference.PreferenceManager.getDefaultSharedPreferences(button.getContext()).edit()
						.putString(ThemeSettings.KEY_THEME, checked ? ThemeSettings.THEME_DARK : ThemeSettings.THEME_LIGHT)
						.apply();
			}
		});
		((Button) findViewById(R.id.weather_refresh)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Taken before this screen's listener replaces it, so the widget's listener can be
				// passed the result and put back afterwards.
				final WeatherUpdateListener widget = listener.get();
				refreshListener = new WeatherUpdateListener() {
					@Override
					public void onWeatherUpdated(WeatherData result) {
						showReading(result);
						if (widget != null) {
							widget.onWeatherUpdated(result);
						}
						// Gives the slot back to the listener the widget had before the refresh.
						setWeatherListener(widget);
					}
				};
				setWeatherListener(refreshListener);
				readingText.setText(R.string.weather_loading);
				refresh(WidgetWeatherActivity.this, placeText.getText().toString().trim());
			}
		});
	}

	void showReading(WeatherData data) {
		// Null, from a failed fetch or an empty cache, shows the unavailable text.
		if (data == null) {
			readingText.setText(R.string.weather_unavailable);
		} else {
			readingText.setText(getString(R.string.weather_reading, data.place, data.getTemperatureText(), data.condition));
		}
	}
}
