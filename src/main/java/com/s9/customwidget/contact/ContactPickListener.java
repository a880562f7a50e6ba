/*
 * Handles a tap on a picker row. When the launching intent carries a widget id, it saves the
 * chosen contact for that widget and broadcasts either a create or an update action; in every case
 * it then closes the picker.
 */
package com.s9.customwidget.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.s9.customwidget.rahmen.util.BitmapUtils;

final class ContactPickListener implements AdapterView.OnItemClickListener {
	
	final ContactsSelectActivity activity;
	
	ContactPickListener(ContactsSelectActivity contactsSelectActivity) {
		this.activity = contactsSelectActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Without a widget id, nothing is saved or broadcast and the activity simply finishes.
		int widgetId = activity.getIntent().getIntExtra(ContactWidget.widgetIdExtra, ContactWidget.NO_ID);
		if (widgetId != ContactWidget.NO_ID) {
			boolean isDrop = activity.getIntent().getBooleanExtra(ContactWidget.dropWidgetExtra, false);
			boolean isUpdate = activity.getIntent().getBooleanExtra(ContactWidget.updateWidgetExtra, false);
			
			// BitmapUtils writes the photo to storage, and only the returned path is kept;
			// ContactWidget.bindContact later loads the image from that path.
			String str = BitmapUtils
					.saveBitmap(activity, activity.contacts.get(position).getPhoto());

			String name = activity.contacts.get(position).getName();
			String phone = activity.contacts.get(position).getPhone();
			// This instance is discarded because save is static.
			new ContactStore(activity);
			ContactWidgetInfo contactInfo = new ContactWidgetInfo();
			contactInfo.setId(widgetId);
			contactInfo.setName(name);
			contactInfo.setPhone(phone);
			contactInfo.setPhotoPath(str);
			ContactStore.save(contactInfo);

			// A create broadcast also carries the drop flag. An update broadcast carries only the
			// id, and it is the action ContactUpdateReceiver listens for.
			if (!isUpdate) {
				Intent intent = new Intent(ContactWidget.selectCreateAction);
				intent.putExtra(ContactWidget.widgetIdExtra, widgetId);
				intent.putExtra(ContactWidget.dropWidgetExtra, isDrop);
				
				activity.sendBroadcast(intent);
			} else {
				Intent intent = new Intent(ContactWidget.contactUpdateAction);
				intent.putExtra(ContactWidget.widgetIdExtra, widgetId);
				
				activity.sendBroadcast(intent);
			}
		}
		activity.finish();
	}
}
