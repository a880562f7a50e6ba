/*
 * Builds the "More" settings screen: restore defaults, restart, importing another launcher's
 * desktop, backup, restore, exit and the notification toolbar toggle. onCreate wires each of these
 * preferences to its listener only if its key exists in the XML. A broadcast receiver is
 * registered in onCreate and unregistered in onDestroy, so the toolbar checkbox follows changes
 * made elsewhere. Restoring can wait on a storage permission request: the chosen path sits in
 * pendingRestorePath until onRequestPermissionsResult either restores it or drops it.
 */
package com.s9.launcher.setting.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.dialog.DialogBuilder;
import com.s9.launcher.importer.AdwLauncherImporter;
import com.s9.launcher.importer.AnddoesLauncherImporter;
import com.s9.launcher.importer.ImportLauncherDialog;
import com.s9.launcher.importer.ImportableLauncher;
import com.s9.launcher.importer.NovaLauncherImporter;
import com.s9.launcher.importer.SamsungLauncherImporter;
import com.s9.launcher.importer.StockLauncherImporter;
import com.s9.launcher.setting.pref.CheckBoxPreference;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.util.BackupUtils;
import com.s9.launcher.util.FileUtils;
import com.s9.notificationtoolbar.NotificationToolbarMoreActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings fragment for backup, restore, import and launcher control actions.
 */
public class MorePreFragment extends BaseSettingsListFragment {
    CheckBoxPreference placeholderPref = null;
    /**
     * Set in onCreate and left null when the screen's XML has no toolbar checkbox.
     */
    CheckBoxPreference toolbarPref;
    /**
     * Backup files in newest-first order, filled by showRestoreDialog.
     */
    File[] backupFiles;
    /**
     * Backup path held while the storage permission request is pending. It is cleared after every
     * permission result.
     */
    String pendingRestorePath;
    /**
     * Listens for the notification toolbar change broadcast. It is registered only when the
     * toolbar checkbox exists.
     */
    BroadcastReceiver toolbarReceiver = new LockStateReceiver(this);

    /**
     * Lists the home-screen apps installed on the device and offers an importer for each one whose
     * package name matches a known launcher. Apps with other package names are skipped, and one
     * importer is added for each matching entry.
     */
    public static void showImportDesktopDialog(Context context) {
        List<ImportableLauncher> desktopList = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> homes = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : homes) {
            String packageName = info.activityInfo.packageName;
            if (TextUtils.equals(packageName, "com.android.launcher")) {
                desktopList.add(new StockLauncherImporter());
            } else if (TextUtils.equals(packageName, "com.teslacoilsw.launcher")) {
                desktopList.add(new NovaLauncherImporter());
            } else if (TextUtils.equals(packageName, "com.anddoes.launcher")) {
                desktopList.add(new AnddoesLauncherImporter());
            } else if (TextUtils.equals(packageName, "org.adw.launcher")) {
                desktopList.add(new AdwLauncherImporter());
            } else if (TextUtils.equals(packageName, "com.sec.android.app.launcher")) {
                desktopList.add(new SamsungLauncherImporter());
            }
        }
        DialogBuilder dialog = new DialogBuilder(context);
        // With no known launcher found, shows a plain message with a confirm button that has no
        // listener, so the button only closes the dialog.
        if (desktopList.size() > 0) {
            dialog.setView(new ImportLauncherDialog(context, desktopList, new NoOpItemClickListener()));
        } else {
            dialog.setMessage(R.string.inexistence_import_launcher).setPositiveButton(R.string.confirm, null);
        }
        dialog.show();
    }

    // Returns true when storage access is already granted, otherwise asks the user for it.
    static boolean checkStoragePermission(MorePreFragment fragment, Context context) {
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Both read and write access must be
        // granted; if either is missing, an explanation dialog opens and false is returned at
        // once, without waiting for the user.
        boolean granted = true;
        int readPermission = context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
        int writePermission = context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        if (readPermission != 0 || writePermission != 0) {
            new MaterialDialog.Builder(fragment.getActivity()).theme(Theme.LIGHT)
                    .content(R.string.request_read_write).positiveText(android.R.string.ok).cancelable(true).negativeText(R.string.cancel)
                    .callback(new StoragePermissionDialogCallback(fragment)).show();
            granted = false;
        }
        return granted;
    }

    /**
     * Lists the files in the backup directory, newest first, as a dialog of file names. If
     * listFiles returns null, for example because the directory does not exist, no dialog is
     * shown. An empty directory gives an empty list.
     */
    protected final void showRestoreDialog() {
        String dir = FileUtils.getBackupDirectory() + "/";
        File filedir = new File(dir);
        backupFiles = filedir.listFiles();
        if (backupFiles != null) {
            // newest backups first
            for (int i = 1; i < backupFiles.length; i++) {
                for (int j = i; j < backupFiles.length; j++) {
                    if (backupFiles[i - 1].lastModified() < backupFiles[j].lastModified()) {
                        File temp = backupFiles[i - 1];
                        backupFiles[i - 1] = backupFiles[j];
                        backupFiles[j] = temp;
                    }
                }
            }
            // The names are built from the sorted array, so index i in the dialog matches
            // backupFiles[i].
            String[] backups = new String[backupFiles.length];
            for (int i = 0; i < backupFiles.length; i++) {
                backups[i] = backupFiles[i].getName();
            }
            RestoreItemClickListener clickListener = new RestoreItemClickListener(this);
            new DialogBuilder(getActivity()).setItems(backups, clickListener).setTitle(R.string.pref_more_restore_title).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("LONGLauncher", "logg:5 ");
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preference_more);

        // Each preference is looked up by key and wired only when present, so dropping a key from
        // the XML leaves the rest working.
        Preference pref_restore_default = findPreference("restore_default");
        if (pref_restore_default != null) {
            pref_restore_default.setOnPreferenceClickListener(new RestoreDefaultsPreferenceListener(this));
        }

        Preference pref_more_restart_kk_launcher = findPreference("pref_more_restart_kk_launcher");
        if (pref_more_restart_kk_launcher != null) {
            pref_more_restart_kk_launcher.setOnPreferenceClickListener(new RestartLauncherPreferenceListener(this));
        }

        Preference pref_import_desktop = findPreference("pref_more_import_desktop");
        if (pref_import_desktop != null) {
            pref_import_desktop.setOnPreferenceClickListener(new MorePreferenceClickListener(this));
        }

        Preference pref_backup = findPreference("pref_more_backup");
        if (pref_backup != null) {
            String dest = FileUtils.getBackupDirectory();
            // The backup summary resource is a format string; the backup directory path fills its
            // placeholder.
            pref_backup.setSummary(String.format(getResources().getString(R.string.pref_more_backup_summary), dest));
            pref_backup.setOnPreferenceClickListener(new BackupDialogPreferenceListener(this));
        }

        Preference pref_restore = findPreference("pref_more_restore");
        if (pref_restore != null) {
            pref_restore.setOnPreferenceClickListener(new MoreFragmentPreferenceListener(this));
        }

        Preference pref_exit_launcher = findPreference("pref_more_exit_launcher");
        if (pref_exit_launcher != null) {
            pref_exit_launcher.setOnPreferenceClickListener(new ExitLauncherPreferenceListener(this));
        }

        toolbarPref = (CheckBoxPreference) findPreference("pref_enable_notification_toolbar");
        if (toolbarPref != null) {
            // The checkbox starts from the stored toolbar setting. The receiver is registered
            // before the change listener is attached, so outside changes can update it while the
            // screen is open.
            toolbarPref.setChecked(PreferenceUtils.isNotificationToolbarEnabled(getActivity()));
            getActivity().registerReceiver(toolbarReceiver,
                    new IntentFilter(NotificationToolbarMoreActivity.ACTION_NOTIFICATION_TOOLBAR_CHANGED));
            toolbarPref.setOnPreferenceChangeListener(new NotificationToolbarChangeListener(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, which happens when the toolbar checkbox was missing. The catch ignores
            // that case.
            getActivity().unregisterReceiver(toolbarReceiver);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The restore runs only for request code 1002 and only when the first result is granted.
        // The pending path is cleared whatever the outcome.
        if (requestCode == 1002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                restoreBackup(getActivity(), pendingRestorePath);
            }
        }
        pendingRestorePath = null;
    }

    /**
     * Tries BackupUtils.restoreFromFile with the path as given. On any exception it shows an error
     * toast and then calls the legacy restore on the same name placed under the backup directory.
     */
    static void restoreBackup(Context ctx, String path) {
        try {
            BackupUtils.restoreFromFile(ctx, path);
        } catch (IOException e) {
            Toast.makeText(ctx, ctx.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
            BackupUtils.restoreLegacy(FileUtils.getBackupDirectory() + "/" + path);
        } catch (Exception e) {
            Toast.makeText(ctx, ctx.getString(R.string.pref_error), Toast.LENGTH_SHORT).show();
            BackupUtils.restoreLegacy(FileUtils.getBackupDirectory() + "/" + path);
        }
    }
}
