package com.s9.launcher;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.preferences.PreferenceUtils;

final class SearchCallback implements Callback
{
  SearchCallback(Launcher l)
  {
    this.launcher = l;
  }
  
  /**
   * Tries the Google search app first, then the global search activity. Every exception is
   * swallowed, so a failed launch never propagates.
   */
  final void startGoogleSearch()
  {
    try
    {
      if (this.launcher.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox")
        != null)
      {
        Intent query = new Intent();
        query.setAction("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
        query.addCategory("android.intent.category.DEFAULT");
        query.addCategory("android.intent.category.BROWSABLE");
        try
        {
          this.launcher.startActivity(query);
          // Set only after startActivity returns, so a failed launch falls through to global
          // search.
          Launcher.googleSearchLaunched = true;
        }
        catch (Exception e)
        {
          
        }
      }
      // The flag is static and cleared when the launcher resumes, so until then this fallback is
      // skipped on later calls too.
      if (!Launcher.googleSearchLaunched)
      {
        ComponentName cn = ((SearchManager)this.launcher
          .getSystemService("search")).getGlobalSearchActivity();
        
        Intent searchIntent = new Intent();
        searchIntent.setComponent(cn);
        this.launcher.startActivity(searchIntent);
        Launcher.googleSearchLaunched = true;
      }
    }
    catch (Exception e) {}
  }
  
  @Override
  public final void onFinished()
  {
    // While the first-time flag is set, a notice comes first, and search starts only from its
    // button; the dialog cannot be cancelled.
    if (PreferenceUtils.isSwipeLeftFirstTime(this.launcher))
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.launcher, R.style.HoloLightAlertDialog);
      builder
        .setTitle(R.string.notice)
        .setMessage(R.string.open_google_first_time_message)
        .setPositiveButton(R.string.got_it, new SearchDialogClickListener(this))
        .setCancelable(false);
      this.launcher.searchDialog = builder.show();
      this.launcher.onSearchDialogShown();
    }
    else
    {
      startGoogleSearch();
    }
  }
  
  final Launcher launcher;
}
