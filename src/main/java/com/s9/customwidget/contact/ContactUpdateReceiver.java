/*
 * Listens for the contact-update broadcast. When its widget id matches the owning ContactWidget,
 * it loads the stored contact, binds it and clears the pending flag.
 */
package com.s9.customwidget.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class ContactUpdateReceiver extends BroadcastReceiver {
	
	final ContactWidget widget;
	
	ContactUpdateReceiver(ContactWidget contactWidget) {
		this.widget = contactWidget;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;
		if (!TextUtils.equals(intent.getAction(), ContactWidget.contactUpdateAction))
			return;

		int updateWidgetId = intent.getIntExtra(ContactWidget.widgetIdExtra, ContactWidget.NO_ID);
		if (updateWidgetId == this.widget.widgetId) {

			ContactWidgetInfo contactInfo = this.widget.store.load(this.widget.widgetId);

			// If nothing is stored for the id yet, the receiver stays registered and waits for a
			// later broadcast.
			if (contactInfo != null) {
				this.widget.bindContact(contactInfo);
				this.widget.pending = false;

				// Once a contact is bound the widget needs no further updates, so the receiver
				// unregisters itself. Any exception from unregistering is ignored.
				try {
					widget.getContext().unregisterReceiver(widget.updateReceiver);
				} catch (Exception ex) {
				}
			}
		}
	}
}
