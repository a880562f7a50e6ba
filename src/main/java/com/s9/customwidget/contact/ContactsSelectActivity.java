/*
 * Contact picker list. onCreate queries every phone-number row from the contacts provider, builds
 * a ContactItem per row with a decoded photo or the default image, sorts the items by name and
 * binds them to the list. The widget id and flags passed to launch travel on the intent, and
 * ContactPickListener reads them back when a row is tapped. A contact with several numbers appears
 * as several rows.
 */
package com.s9.customwidget.contact;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.widget.ListView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.util.IoUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsSelectActivity extends ListActivity {

	Context context = null;
	List<ContactItem> contacts = new ArrayList<ContactItem>();

	ListView listView = null;
	ContactListAdapter adapter = null;
	// 要查询的列
	private final static String[] projection = { Phone.DISPLAY_NAME, // name
			Phone.NUMBER, // phone
			Phone.PHOTO_ID, // photo id
			Phone.CONTACT_ID // contact id
	};

	/**
	 * The extras set here are how the picker learns which widget to fill and whether to broadcast
	 * a create or an update.
	 */
	public static void launch(Activity activity, int widgetId,
			boolean dropWidget, boolean isUpdate) {
		Intent intent = new Intent(activity, ContactsSelectActivity.class);
		intent.putExtra(ContactWidget.widgetIdExtra, widgetId);
		intent.putExtra(ContactWidget.dropWidgetExtra, dropWidget);
		intent.putExtra(ContactWidget.updateWidgetExtra, isUpdate);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;

		listView = getListView();
		// 生成ContentResolver对象
		ContentResolver contentResolver = context.getContentResolver();
		// 获得联系人电话的cursor
		Cursor phoneCursor = contentResolver.query(
				Phone.CONTENT_URI, projection, null, null, null);

		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				// Column indexes follow the projection order: 0 is the name, 1 the number, 2 the
				// photo id and 3 the contact id.
				String phone = phoneCursor.getString(1);

				String name = phoneCursor.getString(0);

				// Rows without a number are skipped, and a missing name falls back to the number,
				// so the comparator never trims a null name.
				if (TextUtils.isEmpty(phone))
					continue;
				if (name == null)
					name = phone;

				Bitmap photo = null;
				Long photoId = Long.valueOf(phoneCursor.getLong(2));
				Long contactId = phoneCursor.getLong(3);

				// A photo id above 0 means the contact has a photo, which is read through the
				// contact's URI rather than the photo id.
				if (photoId > 0) {
					Uri uri = ContentUris.withAppendedId(
							Contacts.CONTENT_URI, contactId);
					InputStream input = ContactsContract.Contacts
							.openContactPhotoInputStream(contentResolver, uri);
					// decodeStream returns null for a null stream or undecodable data, which
					// leaves the row without an image.
					photo = BitmapFactory.decodeStream(input);
					if (input != null)
						IoUtils.closeSilently(input);
				} else {
					photo = BitmapFactory.decodeResource(this.getResources(),
							R.drawable.contact_photo_default);
				}
				ContactItem item = new ContactItem();
				item.setName(name);
				item.setPhone(phone);
				item.setPhoto(photo);
				contacts.add(item);
			}
			phoneCursor.close();
		}
		if (contacts.size() > 0) {
			Collections.sort(contacts, new ContactNameComparator(this));
		}

		adapter = new ContactListAdapter(this, this);
		setListAdapter(adapter);
		listView.setOnItemClickListener(new ContactPickListener(this));

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
