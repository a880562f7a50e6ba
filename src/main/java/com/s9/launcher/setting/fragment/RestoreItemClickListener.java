/*
 * Handles a tap in the backup list. The tapped position is saved in selectedIndex, and a yes/no
 * dialog is shown whose yes button runs RestoreConfirmClickListener with this listener as its
 * parent.
 */
package com.s9.launcher.setting.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.dialog.DialogBuilder;

/**
 * The type Restore item click listener.
 */
final class RestoreItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The Fragment.
     */
    final MorePreFragment fragment;
    /**
     * The Selected index.
     */
    int selectedIndex;

    RestoreItemClickListener(MorePreFragment mpfIn) {
        this.fragment = mpfIn;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The position is used directly as an index into fragment.backupFiles, so the list order
        // has to match that array; each later tap overwrites it.
        this.selectedIndex = arg2;
        DialogBuilder dialog = new DialogBuilder(this.fragment.getActivity());
        dialog.setTitle(R.string.pref_more_restore_title).setMessage(R.string.pref_more_restore_item_context)
                .setPositiveButton(R.string.yes, new RestoreConfirmClickListener(this, dialog)).setNegativeButton(R.string.no, null).show();
    }
}
