/*
 * Builds and shows a dock item's gesture dialog, with one button each for swipe up and swipe down.
 * show() loads the up and down action, package and intent URI fields from this item's saved
 * groups, or keeps the current fields after requestKeepSelection. It then labels the buttons
 * through the action adapter. The buttons open an app chooser, and confirm hands the fields and
 * the parts read by show() to ConfirmClickListener for saving.
 */
package com.s9.launcher;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.GestureStringUtils;

import java.net.URISyntaxException;

public final class DockGestureDialog {

    Launcher launcher;
    ItemInfo item;
    AlertDialog dialog;
    private ArrayAdapter<CharSequence> actionAdapter;
    private LayoutInflater inflater;

    public static int selectedGesture = -1;

    /**
     * Action codes index the pref_guesture_action_entries array. For actions 6 and 7, the label
     * comes from the package name or the intent URI instead.
     */
    public int upAction = 0;
    public int downAction = 0;
    public String upPackageName = null;
    public String downPackageName = null;
    public String upIntentUri = null;
    public String downIntentUri = null;

    /**
     * One-shot flag that show() reads and clears. Call requestKeepSelection before
     * dismissAndReshow to keep unsaved picks; otherwise show() reloads the saved values.
     */
    private boolean keepSelection = false;

    public Button swipeUpButton;
    public Button swipeDownButton;

    public DockGestureDialog(Launcher launcher, ItemInfo workspaceItemInfo) {
        this.launcher = launcher;
        this.item = workspaceItemInfo;
        inflater = (LayoutInflater) launcher.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Action 6 uses the third field of the package's app info, and action 7 uses the shortcut name
     * extra of the parsed intent URI. Any other action uses the adapter entry at that index. Each
     * case falls back to the adapter entry, and an unparsable URI with an out-of-range index gives
     * null.
     */
    private CharSequence getActionLabel(int action, boolean isUpAction) {
        String packageName = isUpAction ? upPackageName : downPackageName;
        String intentUri = isUpAction ? upIntentUri : downIntentUri;

        CharSequence label;

        if (action == 6) {
            String[] appInfo = GestureStringUtils.getAppInfo(packageName);
            label = appInfo != null ? appInfo[2] : actionAdapter.getItem(action);
        } else if (action == 7) {
            label = null;
            try {
                final Intent intent = Intent.parseUri(intentUri, 0);
                final String shortcutName = intent.getStringExtra("shortcut_extra_name");
                label = shortcutName != null ? shortcutName : actionAdapter.getItem(action);
            } catch (URISyntaxException e) {
                try {
                    label = actionAdapter.getItem(action);
                } catch (IndexOutOfBoundsException ee) {
                    // label stays null
                }
            }

        } else {
            label = actionAdapter.getItem(action);
        }
        return label;
    }

    public void requestKeepSelection() {
        keepSelection = true;
    }

    public void setUpAction(int action) {
        // Does nothing until show() has created the adapter.
        if (actionAdapter != null) {
            setUpLabel(getActionLabel(action, true));
        }
    }

    public void setUpLabel(CharSequence label) {
        if (label != null) {
            swipeUpButton.setText(label);
        } else {
            // A null label falls back to the label of action 0.
            setUpAction(0);
        }
    }

    public void show() {
        final ViewGroup content = (ViewGroup) inflater.inflate(R.layout.dialog_guestures_dock, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(launcher,
                R.style.HoloLightAlertDialog)
                .setView(content);

        if (item instanceof FolderInfo) {
            // A non-empty item title wins; otherwise folders and other items get different default
            // titles.
            if (item.title != null && !item.title.equals("")) {
                builder.setTitle(item.title);
            } else {
                builder.setTitle(R.string.folder_gestures);
            }
        } else {
            if (item.title != null && !item.title.equals("")) {
                builder.setTitle(item.title);
            } else {
                builder.setTitle(R.string.dock_gestures);
            }
        }
        swipeUpButton = (Button) content.findViewById(R.id.dockSwipeUpSpinner);
        swipeDownButton = (Button) content.findViewById(R.id.dockSwipeDownSpinner);

        actionAdapter = ArrayAdapter.createFromResource(launcher,
                R.array.pref_guesture_action_entries, android.R.layout.simple_spinner_item);

        String dockAppGestureParts = PreferenceUtils.getDockAppUpAndDown(launcher);


        String[] parts = GestureStringUtils.splitEntries(dockAppGestureParts);

        if (!keepSelection) {

            // Defaults for a gesture with no saved group; confirming without changes writes these
            // values.
            upAction = 0;
            downAction = 0;
            upPackageName = "null_string";
            downPackageName = "null_string";
            upIntentUri = new Intent(launcher, Launcher.class).toURI();
            downIntentUri = new Intent(launcher, Launcher.class).toURI();

            if (parts != null) {
                String itemId = "" + item.id;

                if (itemId != null) {
                    // Both buttons start at the action 0 label and change only for gestures that
                    // have a group for this item. A later group for the same gesture replaces an
                    // earlier one.
                    setUpAction(0);
                    setDownAction(0);

                    // Entries come in groups of five: item id, gesture (3 up, 4 down), action, package, intent URI
                    for (int pos = 0; pos < parts.length; pos += 5) {
                        if (parts[pos].equals(itemId)) {
                            int action = GestureStringUtils.parseAction(parts[pos + 2]);
                            // A parse result of -1 is stored as action 0.
                            if (action == -1) {
                                action = 0;
                            }

                            if (parts[pos + 1].equals("3")) {
                                upAction = action;
                                upPackageName = parts[pos + 3];
                                upIntentUri = parts[pos + 4];
                                setUpAction(action);
                            } else if (parts[pos + 1].equals("4")) {
                                downAction = action;
                                downPackageName = parts[pos + 3];
                                downIntentUri = parts[pos + 4];
                                setDownAction(action);
                            }
                        }
                    }
                }
            } else {
                setUpAction(0);
                setDownAction(0);
            }
        } else {
            setUpAction(upAction);
            setDownAction(downAction);
        }
        keepSelection = false;

        swipeUpButton.setOnClickListener(new SwipeUpClickListener(this));

        swipeDownButton.setOnClickListener(new SwipeDownClickListener(this));

        builder.setNegativeButton(R.string.cancel,
                new DockGestureCancelListener(this));

        builder.setPositiveButton(R.string.confirm,
                new ConfirmClickListener(this,parts));

        dialog = builder.create();
        dialog.show();
    }

    public void setDownAction(int action) {
        if (actionAdapter != null) {
            setDownLabel(getActionLabel(action, false));
        }
    }

    /**
     * Unlike setUpLabel, a null label is passed to setText unchanged.
     */
    public void setDownLabel(CharSequence label) {
        swipeDownButton.setText(label);
    }

    public void dismissAndReshow() {
        // Only a showing dialog is rebuilt; show() creates a new adapter, new listeners and a new
        // dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            show();
        }
    }

    public ComponentName getComponent() {
        // Only app shortcuts yield a component; folders and other items give null.
        if (item != null && item instanceof AppShortcutInfo) {
            return ((AppShortcutInfo) item).intent.getComponent();
        } else {
            return null;
        }
    }
}
