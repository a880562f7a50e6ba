/*
 * Extends ListPreference with per-row icons, summaries and tags, which are read from styled
 * attributes in the constructor. showDialog normally builds its own DialogBuilder list, but when
 * restoring saved state it falls back to the platform dialog prepared in onPrepareDialogBuilder.
 * The adapters and listeners for both dialogs come from package-private factory methods, so a
 * subclass can swap them. selectedIndex is the state those helpers share; it is reset from the
 * current value on each open, applied by onClick and carried through SavedState.
 */
package com.s9.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.util.IntentUtils;

/**
 * A list preference whose rows can show an icon, a summary and a prime badge. Rows tagged
 * "isPrime" open the prime gate until prime is bought.
 */
public class IconListPreference extends ListPreference {
    CharSequence[] entryTitles;
    CharSequence[] summaries;
    /**
     * Holds one tag per row, or stays null when listTags is absent; null tags are kept in place.
     */
    String[] entryTags;
    /**
     * Stays null when no listIcons array is given.
     */
    Drawable[] icons;
    boolean showPrimeBadge;
    /**
     * Recomputed on every showDialog: true whenever IntentUtils.shouldHideAds returns false.
     */
    boolean primeLocked;
    int selectedIndex = -1;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconListPreference);
        // getEntries already returns android:entries, which the superclass constructor read.
        entryTitles = getEntries();
        summaries = a.getTextArray(R.styleable.IconListPreference_listSummaries);
        CharSequence[] tags = a.getTextArray(R.styleable.IconListPreference_listTags);
        if (tags != null) {
            entryTags = new String[tags.length];
            for (int i = 0; i < tags.length; i++) {
                entryTags[i] = tags[i] != null ? tags[i].toString() : null;
            }
        }
        // A resource id of 0 means the attribute is absent, and then no icons are loaded.
        int iconsId = a.getResourceId(R.styleable.IconListPreference_listIcons, 0);
        if (iconsId != 0) {
            TypedArray iconArray = context.getResources().obtainTypedArray(iconsId);
            icons = new Drawable[iconArray.length()];
            for (int i = 0; i < icons.length; i++) {
                icons[i] = iconArray.getDrawable(i);
            }
            // The drawables are read before the typed array is recycled, since recycled arrays
            // can't be read.
            iconArray.recycle();
        }
        showPrimeBadge = a.getBoolean(R.styleable.IconListPreference_showPrimeBadge, true);
        a.recycle();
    }

    /**
     * Stores a value chosen outside the dialog and moves the check to it.
     */
    public void updateValue(String value) {
        setValue(value);
        // Becomes -1 when value matches no entry value.
        selectedIndex = findIndexOfValue(value);
    }

    @Override
    public void setEntries(CharSequence[] entries) {
        super.setEntries(entries);
        entryTitles = entries;
    }

    /**
     * Shows the rows in a DialogBuilder list; a dialog restored from saved state uses the platform
     * dialog (onPrepareDialogBuilder).
     */
    @Override
    protected void showDialog(Bundle state) {
        // The titles are re-read on each open so that entries set after construction show up.
        entryTitles = getEntries();
        if (entryTitles == null || getEntryValues() == null) {
            throw new IllegalStateException(getClass().getSimpleName() + " requires an entries array and an entryValues array.");
        }
        // Resets the shared index from the stored value; -1 when it matches no entry.
        selectedIndex = findIndexOfValue(getValue());
        primeLocked = !IntentUtils.shouldHideAds(getContext());
        // A non-null state means the dialog is being restored, and super.showDialog builds the
        // platform AlertDialog, which calls onPrepareDialogBuilder.
        if (state != null) {
            super.showDialog(state);
            return;
        }
        DialogBuilder dialog = new DialogBuilder(getContext());
        ListView listView = new ListView(getContext());
        // Each helper comes from a factory method, so IconListPreference2 gets its own rows
        // without copying this method.
        listView.setAdapter(newListAdapter());
        listView.setOnItemClickListener(newItemClickListener(dialog));
        dialog.setTitle(getDialogTitle())
                .setView(listView)
                .setNegativeButton(R.string.cancel, newCancelListener(dialog))
                .show();
    }

    /** The rows of the list dialog; IconListPreference2 hands its own. */
    ListAdapter newListAdapter() {
        return new IconListPreferenceAdapter(this);
    }

    AdapterView.OnItemClickListener newItemClickListener(DialogBuilder dialog) {
        return new IconListPreferenceItemClickListener(this, dialog);
    }

    View.OnClickListener newCancelListener(DialogBuilder dialog) {
        return new IconListPreferenceCancelListener(this, dialog);
    }

    /** The rows of the platform dialog a restored state shows. */
    ListAdapter newRowAdapter() {
        return new IconListPreferenceRowAdapter(this);
    }

    DialogInterface.OnClickListener newRowClickListener() {
        return new IconListPreferenceDialogListener(this);
    }

    SavedState newSavedState(Parcelable superState) {
        return new SavedState(superState);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // setAdapter shows plain rows with no check mark, and taps go to the row listener.
        builder.setAdapter(newRowAdapter(), newRowClickListener());
        builder.setPositiveButton(null, null);
    }

    /**
     * The positive button applies the row at selectedIndex if the change listener accepts it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        CharSequence[] values = getEntryValues();
        // Acts only on the positive button with an index inside the entry values, which excludes
        // -1.
        if (which == DialogInterface.BUTTON_POSITIVE && values != null && selectedIndex >= 0 && selectedIndex < values.length) {
            String value = values[selectedIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    /**
     * The value is applied in onClick, so closing the dialog changes nothing.
     */
    @Override
    protected void onDialogClosed(boolean positiveResult) {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // selectedIndex is written after the superclass state, inside the wrapper.
        SavedState state = newSavedState(super.onSaveInstanceState());
        state.selectedIndex = selectedIndex;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any other state, such as a BaseSavedState from elsewhere, goes straight to the
        // superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        selectedIndex = saved.selectedIndex;
        // The superclass gets back only its own nested state, not the wrapper.
        super.onRestoreInstanceState(saved.getSuperState());
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new IconListPreferenceSavedStateCreator();
        int selectedIndex;

        SavedState(Parcel source) {
            super(source);
            // The read order must match writeToParcel: superclass fields first, then this int.
            selectedIndex = source.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedIndex);
        }
    }
}
