/*
 * Holds one picker row's display name, phone number and photo bitmap. ContactsSelectActivity fills
 * it, and the list adapter and pick listener read it.
 */
package com.s9.customwidget.contact;

import android.graphics.Bitmap;

public final class ContactItem {

	private String name;
	private Bitmap photo;
	private String phone;

	public final String getName() {
		return name;
	}

	public final void setPhoto(Bitmap photo) {
		this.photo = photo;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final Bitmap getPhoto() {
		return this.photo;
	}
}
