/*
 * Supplies the contact picker list with one row per ContactItem, showing its name, phone number
 * and photo. The adapter keeps no data of its own and reads the activity's contacts list on every
 * call, so it shows whatever that list holds when queried.
 */
package com.s9.customwidget.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

final class ContactListAdapter extends BaseAdapter {
	
	final ContactsSelectActivity activity;
	
	public ContactListAdapter(ContactsSelectActivity contactsSelectActivity, Context context) {
		this.activity = contactsSelectActivity;
		// Stores the context in the activity's field, which getView later uses to inflate rows.
		activity.context = context;
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public final int getCount() {
		return activity.contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself rather than the ContactItem; callers index activity.contacts
		// directly.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(this.activity.context).inflate(
				R.layout.activity_contacts_list, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.contacts_list_image);

		TextView nameView = (TextView) view
				.findViewById(R.id.contacts_list_title);

		TextView phoneView = (TextView) view
				.findViewById(R.id.contacts_list_text);

		nameView.setText(activity.contacts.get(position).getName());
		phoneView.setText(activity.contacts.get(position).getPhone());

		imageView.setImageBitmap(activity.contacts.get(position).getPhoto());

		return view;
	}
}
