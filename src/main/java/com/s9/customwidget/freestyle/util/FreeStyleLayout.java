/*
 * Contract between ShapeView and a slot arrangement. ShapeView asks for getItemCount views via
 * getItemView(i) and centres each at getPosition(i), which is given in screen-width pixel units.
 * CircleLayout and ShapeTemplateLayout implement it, and LayoutFactory creates them.
 */
package com.s9.customwidget.freestyle.util;

import android.view.View;

import java.util.List;

public interface FreeStyleLayout {

	public LayoutPoint getPosition(int index);

	public void setShowMode();

	public void setSelectedApps(List<FreeStyleAppInfo> selectedApps);

	public void setShowTitles(boolean showTitles);

	public int getItemCount();

	public View getItemView(int id);

	public int getCompactCapacity();

	public void setItemCount(int count);

	public int getFullCapacity();

	public void setWidgetId(int widgetId);

	public int getLayoutVariant();

	public int getLayoutId();

}
