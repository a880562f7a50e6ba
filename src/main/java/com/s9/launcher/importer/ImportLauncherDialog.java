/*
 * A ListView of home-app labels in the order given. Tapping a row runs that app's importInto on
 * the UI thread and toasts either the number of items placed or an error. It then passes the same
 * click on to the caller's listener.
 */
package com.s9.launcher.importer;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of home apps to import from; a tap imports that app's desktop, then tells the given
 * listener.
 */
public class ImportLauncherDialog extends ListView implements AdapterView.OnItemClickListener {
    final List<ImportableLauncher> launchers;
    final AdapterView.OnItemClickListener listener;

    public ImportLauncherDialog(Context context, List<ImportableLauncher> launchers, AdapterView.OnItemClickListener listener) {
        super(context);
        this.launchers = launchers;
        this.listener = listener;
        List<CharSequence> labels = new ArrayList<CharSequence>();
        for (ImportableLauncher launcher : launchers) {
            labels.add(launcher.getLabel(context));
        }
        setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, labels));
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int count;
        try {
            // Any RuntimeException from the import becomes -1, which selects the error toast. A
            // result of 0, as when the other app's provider returns no cursor, still shows the
            // done message.
            count = launchers.get(position).importInto(getContext());
        } catch (RuntimeException e) {
            count = -1;
        }
        Toast.makeText(getContext(), count < 0 ? getContext().getString(R.string.pref_error)
                : getContext().getString(R.string.import_launcher_done, count), Toast.LENGTH_SHORT).show();
        // The listener hears every tap, whether or not the import worked.
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
    }
}
