/*
 * Value object for one widget's saved contact: widget id, name, phone and photo file path.
 * ContactPickListener and ContactStore build it, and ContactWidget and WidgetClickListener read
 * it.
 */
package com.s9.customwidget.contact;

final public class ContactWidgetInfo {
	
    private int id;
    private String name;
	private String phone;
	private String photoPath;

	public final int getId() {
		return id;
	}
	
	public final void setId(int id) {
		this.id = id;
	}
	
	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public final String getPhotoPath() {
		return photoPath;
	}
}
