/*
 * A ListPreference whose picker is built with the app's DialogBuilder and a plain ListView.
 * showDialog checks that both arrays exist and finds the row that holds the current value. It then
 * connects the list to MaterialListAdapter and to the item-click and cancel listeners, each of
 * which is given this preference. The dialog is stored in the package-visible dialog field.
 */
package com.s9.launcher.setting.sub;

import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.dialog.DialogBuilder;

public class MaterialListPreference extends ListPreference {
	/**
	 * Keeps the constructor's context, which is used to build the dialog; the ListView uses
	 * getContext() instead.
	 */
	private Context context;
	DialogBuilder dialog;

	public MaterialListPreference(Context context) {
		super(context);
		this.context = context;
	}

	public MaterialListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MaterialListPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public MaterialListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
	}

	@Override
	protected void showDialog(Bundle state) {
		CharSequence[] entries = getEntries();
		CharSequence[] entryValues = getEntryValues();

		// This check runs before anything is built, so a preference without entries fails here and
		// no half-built dialog is left behind.
		if (entries == null || entryValues == null) {
			throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
		}

		dialog = new DialogBuilder(context);
		// findIndexOfValue returns -1 when the value is null or not among entryValues. In that
		// case the adapter receives -1.
		int preselect = findIndexOfValue(getValue());

		MaterialListAdapter adapter = new MaterialListAdapter(this, preselect);
		ListView listView = new ListView(getContext());

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
		);

		listView.setLayoutParams(layoutParams);
		listView.setAdapter(adapter);
		// A divider height of 0 removes the line between rows.
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(new MaterialListItemClickListener(this));

		dialog.setPreference(this);
		dialog.setTitle(getDialogTitle())
				.setMessage(getDialogMessage())
				.setView(listView)
				.setNegativeButton(R.string.cancel, new MaterialListCancelListener(this))
				.show();
	}
}
