package com.s9.launcher;

import android.view.View;

/** The dock search bar's search button opens the search. */
final class SearchClickListener implements View.OnClickListener {
    final Hotseat hotseat;

    SearchClickListener(Hotseat hotseat) {
        this.hotseat = hotseat;
    }

    @Override
    public void onClick(View v) {
        new SearchCallback(hotseat.mLauncher).onFinished();
    }
}
