/*
 * Tap handler for the widget's click area. It registers the widget view as WidgetWeatherActivity's
 * weather listener before launching that activity, so results come back through onWeatherUpdated.
 */
package com.weather.widget.view;

import android.view.View;

import com.weather.widget.WidgetWeatherActivity;

final class WeatherClickListener
	implements View.OnClickListener
{
	final WeatherWidgetView widgetView;
	
	WeatherClickListener(WeatherWidgetView widgetView)
	{
		this.widgetView = widgetView;
	}
	
	public final void onClick(View paramView)
	{
		WidgetWeatherActivity.setWeatherListener(this.widgetView);
		this.widgetView.getContext();
		WidgetWeatherActivity.launch(widgetView.context);
	}
}
