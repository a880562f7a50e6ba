package com.s9.customwidget.contact;

import android.content.Context;
import android.content.SharedPreferences;

import com.midelor.prefs.PrefsManager;
import com.s9.launcher.LauncherApplication;

/**
 * Keeps one contact per widget id, stored as "name;phone;photoPath;" under the id as key.
 */
@Deprecated
final public class ContactStore {
	private static String PREF_NAME = "contact_share_pre";
	private SharedPreferences prefs;

	public ContactStore(Context context) {
		this.prefs = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
	}

	public static void save(ContactWidgetInfo contactInfo) {
		int widgetId = contactInfo.getId();
		String name = contactInfo.getName();
		String phone = contactInfo.getPhone();
		String photoPath = contactInfo.getPhotoPath();
		
		// If a field contains ';', load splits it into more parts and returns null. Empty fields
		// (no photo) are kept.
		StringBuffer value = new StringBuffer();
		value.append(name).append(";").append(phone).append(";")
				.append(photoPath).append(";");
		
		// The write is asynchronous and goes through PrefsManager under the same preference name
		// that load reads.
		PrefsManager.getInstance(LauncherApplication.getAppContext())
			.putStringAsync(PREF_NAME, String.valueOf(widgetId), value.toString());
	}

	public final ContactWidgetInfo load(int widgetId) {
		String info = this.prefs.getString(String.valueOf(widgetId), "");
		if (!info.equals("")) {
			ContactWidgetInfo contactWidgetInfo = new ContactWidgetInfo();
			contactWidgetInfo.setId(widgetId);
			String[] parts = info.split(";", -1);
			// Three fields and the empty part after the last ';' are needed, empty fields kept.
			// Any other count is treated as no stored contact.
			if ((parts != null) && (parts.length == 4)) {
				contactWidgetInfo.setName(parts[0]);
				contactWidgetInfo.setPhone(parts[1]);
				contactWidgetInfo.setPhotoPath(parts[2]);

				return contactWidgetInfo;
			}
			return null;
		}
		return null;
	}

	public final void remove(Context context, int widgetId) {
		// The entry is loaded before removing it, so the photo file's path is still known for
		// deletion.
		ContactWidgetInfo contactWidgetInfo = load(widgetId);
		PrefsManager.getInstance(LauncherApplication.getAppContext())
			.removeAsync(PREF_NAME, String.valueOf(widgetId));
		if (contactWidgetInfo != null) {
			context.deleteFile(contactWidgetInfo.getPhotoPath());
		}
	}
}
