/*
 * Handles taps on a ContactWidget. While the widget is pending, it opens the picker in update mode
 * for that widget; otherwise it reloads the stored contact and starts a call to its number.
 */
package com.s9.customwidget.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class WidgetClickListener implements View.OnClickListener {
	
	final Context context;
	final ContactWidget widget;
	
	WidgetClickListener(ContactWidget contactWidget, Context context) {
		this.widget = contactWidget;
		this.context = context;
	}
		
	@Override
	public final void onClick(View view) {
		if (this.widget.pending) {
			// The stored context is cast to Activity, so the widget must be created with an
			// Activity context.
			ContactsSelectActivity.launch((Activity) this.context, this.widget.widgetId, false, true);
		} else {
			ContactWidgetInfo contactInfo = this.widget.store.load(this.widget.widgetId);
			if (contactInfo != null) {
				this.context.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + contactInfo.getPhone())));
			}
		}
	}
}
