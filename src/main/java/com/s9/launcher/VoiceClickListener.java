package com.s9.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

/** The dock search bar's microphone starts a voice search, or the text search without one. */
final class VoiceClickListener implements View.OnClickListener {
    final Hotseat hotseat;

    VoiceClickListener(Hotseat hotseat) {
        this.hotseat = hotseat;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            hotseat.mLauncher.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            hotseat.mLauncher.onSearchRequested();
        }
    }
}
