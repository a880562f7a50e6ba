/*
 * Reuses all of IconListPreference's dialog flow, value handling and state saving, and replaces
 * only the factory-made parts. Each factory returns an IconListPreference2 adapter or listener
 * bound to this instance, so both the DialogBuilder list and the restored platform dialog use its
 * rows. Its SavedState adds no fields.
 */
package com.s9.launcher.setting.sub;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.s9.launcher.dialog.DialogBuilder;

/**
 * A list preference whose rows show an image (for example folder backgrounds), a summary and a
 * prime badge. Unlike IconListPreference, every row can be picked: its own adapters and listeners
 * make the rows.
 */
public class IconListPreference2 extends IconListPreference {

    public IconListPreference2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    ListAdapter newListAdapter() {
        // Each override returns the IconListPreference2 variant; the parent's showDialog and
        // onPrepareDialogBuilder call these instead of their own.
        return new IconListPreference2Adapter(this);
    }

    @Override
    AdapterView.OnItemClickListener newItemClickListener(DialogBuilder dialog) {
        return new IconListPreference2ItemClickListener(this, dialog);
    }

    @Override
    View.OnClickListener newCancelListener(DialogBuilder dialog) {
        return new IconListPreference2CancelListener(this, dialog);
    }

    @Override
    ListAdapter newRowAdapter() {
        return new IconListPreference2RowAdapter(this);
    }

    @Override
    DialogInterface.OnClickListener newRowClickListener() {
        return new IconListPreference2DialogListener(this);
    }

    @Override
    IconListPreference.SavedState newSavedState(Parcelable superState) {
        // Because this subclass extends IconListPreference.SavedState, the parent's instanceof
        // check in onRestoreInstanceState still accepts it.
        return new SavedState(superState);
    }

    static class SavedState extends IconListPreference.SavedState {
        /**
         * It inherits the parceling of selectedIndex and has a CREATOR of its own.
         */
        public static final Parcelable.Creator CREATOR = new IconListPreference2SavedStateCreator();

        SavedState(Parcel source) {
            super(source);
        }

        SavedState(Parcelable superState) {
            super(superState);
        }
    }
}
