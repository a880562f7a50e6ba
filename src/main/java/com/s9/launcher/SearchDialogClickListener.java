/*
 * Clears the first-time flag, reports the save to the launcher, then starts the search. The order
 * means later swipes skip the notice, and the search starts whichever button was pressed.
 */
package com.s9.launcher;

import android.content.DialogInterface;

import com.s9.launcher.setting.preferences.PreferenceUtils;

final class SearchDialogClickListener implements DialogInterface.OnClickListener
{
  SearchDialogClickListener(SearchCallback callback)
  {
    this.callback = callback;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    PreferenceUtils.clearSwipeLeftFirstTime(callback.launcher);
    callback.launcher.onSearchPrefSaved();
    callback.startGoogleSearch();
  }
  
  final SearchCallback callback;
}
