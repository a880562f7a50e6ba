/*
 * When tapped, reads the owning widget view's item info and, if the owner has a component name,
 * asks the launcher to open that custom widget with the item's cell position, span and screen.
 * Nothing happens when the component name is null.
 */
package com.s9.customwidget;

import android.content.Context;
import android.view.View;

import com.s9.launcher.Launcher;
import com.s9.launcher.SpecialItemInfo;

final class ShortcutClickListener implements View.OnClickListener {
    final AppCustomWidgetView owner;
    final Context context;

    ShortcutClickListener(AppCustomWidgetView appCustomWidgetView, Context context) {
        this.owner = appCustomWidgetView;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        SpecialItemInfo localShortcutInfo = owner.getTag();

        if (owner.componentName != null) {
            int cell[] = {localShortcutInfo.cellX, localShortcutInfo.cellY};
            int span[] = {localShortcutInfo.spanX, localShortcutInfo.spanY};

            Launcher.openCustomWidget(context,
                    owner.componentName,
                    cell,
                    span,
                    localShortcutInfo.screen);
        }

    }

}
