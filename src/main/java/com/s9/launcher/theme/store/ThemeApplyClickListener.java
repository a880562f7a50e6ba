/*
 * Dialog button handler that asks the online theme view to download the chosen theme by package
 * and theme name, then dismisses the dialog.
 */
package com.s9.launcher.theme.store;

import android.view.View;

import com.s9.launcher.dialog.DialogBuilder;

final class ThemeApplyClickListener
	implements View.OnClickListener
{
	final ThemeOnlineView themeView;
	final String packageName;
	final String themeName;
	final DialogBuilder dialog;

	ThemeApplyClickListener(final ThemeOnlineView themeViewP, final String pngNameP, final String themeNameP, final DialogBuilder dialogP)
	{
		themeView = themeViewP;
		packageName = pngNameP;
		themeName = themeNameP;
		dialog = dialogP;
	}

	@Override
	public final void onClick(final View v)
	{
		themeView.downloadTheme(packageName, themeName);
		dialog.dismiss();
	}
}
