/*
 * Adapts the activity's apps list to the grid pager without keeping its own copy. Counts, lookups,
 * inserts and removals all go straight to that list, so moving an entry here reorders the
 * activity's list itself. Each view shows the app's title and its icon, or the shared default icon
 * when no usable bitmap exists.
 */
package com.s9.draggablegridviewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.AppInfo;

import java.util.List;

final class GridItemAdapter extends ArrayAdapter<Object> {
	private int itemLayout = R.layout.draggable_grid_item;
	final DraggableGridViewPagerTestActivity activity;
	
	public GridItemAdapter(DraggableGridViewPagerTestActivity activity, Context applicationContext)
	{
		// The base adapter gets a null list; the methods below are overridden to use activity.apps
		// instead.
		super(applicationContext, R.layout.draggable_grid_item, (List) null);
		this.activity = activity;
	}
	
	public final AppInfo getItemAt(int position) {
		return activity.apps.get(position);
	}
	
	/**
	 * List.remove(Object) removes only the first equal entry; ItemMoveHandler pairs this with
	 * insertItem to move an app.
	 */
	public final void removeItem(AppInfo app) {
		activity.apps.remove(app);
	}
	
	public final void insertItem(AppInfo app, int at) { 
		activity.apps.add(at, app);
	}
	
	@Override public final int getCount() {
		// Reports zero while apps is null, so the pager asks for no views.
		return activity.apps != null ? activity.apps.size() : 0;
	}

	@Override public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(this.itemLayout, parent, false);
		}
		// The items might not be loaded yet
		if (activity.apps != null) {			
			AppInfo app = activity.apps.get(position);
			ImageView image = (ImageView) view.findViewById(R.id.drag_image);

			TextView text = (TextView) view.findViewById(R.id.drag_text);
			text.setText(app.title);
			
			// Uses the default icon when the bitmap is missing or already recycled, since drawing
			// a recycled bitmap throws.
			if (app.iconBitmap == null || app.iconBitmap.isRecycled()) {
				image.setImageDrawable(activity.defaultIcon);
			} else {
				image.setImageBitmap(app.iconBitmap);
			}
			
			// Tags the view with its AppInfo so code holding the view can recover the app.
			view.setTag(app);
		}
		return view;
	}

	/**
	 * Routes insert and remove to activity.apps; a non-AppInfo argument throws ClassCastException,
	 * and neither override calls notifyDataSetChanged itself.
	 */
	@Override
	public final void insert(Object object, int index) {
		insertItem((AppInfo) object, index);
	}

	@Override
	public final void remove(Object object) {
		removeItem((AppInfo) object);
	}
}
