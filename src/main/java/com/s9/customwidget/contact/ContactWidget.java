/*
 * Launcher widget view that shows one contact as an icon and title, keyed by its widget id. On
 * creation it loads the stored contact; if none exists, it shows an add placeholder, marks itself
 * pending and registers ContactUpdateReceiver until a pick arrives. Clicks go to
 * WidgetClickListener. The receiver is unregistered on detach and registered again on attach only
 * while the widget is still pending.
 */
package com.s9.customwidget.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.customwidget.rahmen.util.BitmapUtils;
import com.s9.launcher.BubbleTextView;
import com.s9.launcher.CustomWidgetView;

public final class ContactWidget extends CustomWidgetView {
	
	/**
	 * These action strings and extra keys are shared by the picker, its listener and the receiver.
	 * Senders and each IntentFilter must use the same values.
	 */
	public static String selectCreateAction = "com.s9.widget.ACTION_SELECT_CREATE_CONTACT";
	public static String contactUpdateAction = "com.s9.customwidget.contact.ACTION_CONTACT_UPDATE_EVENT";
	public static String widgetIdExtra = "widget_id";
	public static String dropWidgetExtra = "is_drop_widget";
	public static String updateWidgetExtra = "is_update_widget";
	/**
	 * Default value returned when an intent carries no widget id extra.
	 */
	public static int NO_ID = -1;
	
	ContactStore store;
	/**
	 * True while no contact is stored for this widget. It decides what a click does and whether
	 * attaching registers the receiver.
	 */
	boolean pending;
	int widgetId = NO_ID;
	BroadcastReceiver updateReceiver = new ContactUpdateReceiver(this);
	
	private BubbleTextView bubble;

	public ContactWidget(Context context, int widgetId) {
		super(context);
		this.widgetId = widgetId;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService("layout_inflater");

		View view = inflater.inflate(
				R.layout.contact_widget_application, this);

		bubble = (BubbleTextView) view.findViewById(R.id.contact_bubble_id);

		this.store = new ContactStore(context);
		ContactWidgetInfo contactWidgetInfo = this.store.load(this.widgetId);
		if (contactWidgetInfo != null) {
			bindContact(contactWidgetInfo);
			pending = false;
		} else {
			bubble.setIconAndTitle(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.contact_photo_add), getResources()
							.getString(R.string.contact_widget_title));
			// Wait until a contact has been picked for this widget
			context.registerReceiver(updateReceiver, new IntentFilter(contactUpdateAction));
			pending = true;
		}
		
		bubble.setOnClickListener(new WidgetClickListener(this, context));
	}

	protected final void bindContact(ContactWidgetInfo contactWidgetInfo) {
		String path = contactWidgetInfo.getPhotoPath();
		// A null or empty photo path shows the bundled default image instead of loading a file.
		if (path == null || path.equals("")) {
			bubble.setIconAndTitle(BitmapFactory.decodeResource(getResources(),
					R.drawable.contact_photo_default), contactWidgetInfo.getName());
		} else {
			bubble.setIconAndTitle(BitmapUtils
					.loadBitmap(getContext(), path), contactWidgetInfo.getName());
		}
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (pending) {
			try {
				// Avoid a second registration if the receiver is still registered
				this.getContext().unregisterReceiver(this.updateReceiver);
			} catch (Exception e) {
			}
			this.getContext().registerReceiver(this.updateReceiver,
					new IntentFilter(contactUpdateAction));
		}
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			// Unregistering a receiver that is not registered throws, and that exception is
			// swallowed here.
			this.getContext().unregisterReceiver(this.updateReceiver);
		} catch (Exception e) {
		}
	}
}
