/*
 * Click listener that dismisses the popup dialog it was created with, whichever view it is
 * attached to.
 */
package com.s9.customwidget;

import android.view.View;

final class DismissClickListener
    implements android.view.View.OnClickListener
{

    DismissClickListener(AdPopupDialog adpopupdialog)
    {
    	dialog = adpopupdialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }

    final AdPopupDialog dialog;
}
