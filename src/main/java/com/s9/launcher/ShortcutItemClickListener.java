/*
 * Handles a tap in ShortcutActivity's list. The chosen entry becomes the activity result and the
 * activity finishes. If the entry's intent is null, or the search or voice shortcut has no
 * matching search intent, a short toast is shown and the activity stays open.
 */
package com.s9.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.s9.search.SearchUtils;

final class ShortcutItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final ShortcutActivity activity;

    ShortcutItemClickListener(ShortcutActivity shortcutactivity)
    {
        activity = shortcutactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        ShortcutEntry shortcutentry = activity.shortcuts.get(i);
        boolean flag;
        if (shortcutentry.intent == null)
        {
            flag = false;
        } else
        if (shortcutentry.labelRes == com.experience.galaxylauncher.s9edge.s9plus.R.string.shortcut_search)
        {
            // The search shortcut is accepted only when SearchUtils returns a search intent for
            // this activity.
            flag = SearchUtils.getSearchIntent(activity) != null;
        } else
        if (shortcutentry.labelRes == com.experience.galaxylauncher.s9edge.s9plus.R.string.shortcut_voice)
        {
            // The voice shortcut is offered only when a voice search intent resolves to non-null.
            flag = SearchUtils.getVoiceSearchIntent(activity) != null;
        } else
        {
            // Every other entry with a non-null intent is accepted without further checks.
            flag = true;
        }
        if (flag)
        {
            // The caller receives the entry's shortcut intent.
            activity.setResult(Activity.RESULT_OK, shortcutentry.intent);
            activity.finish();
            return;
        } else
        {
            Toast.makeText(activity, com.experience.galaxylauncher.s9edge.s9plus.R.string.search_widget_no_search_and_voice, Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
