/*
 * Caches one SharedPreferences and one Editor per file name and offers two write paths. The
 * chained put and remove calls only stage changes on the cached editor until commit posts a commit
 * task. The async variants post a PrefWriteTask or PrefRemoveTask that stages and commits in one
 * step. All paths for a name share one editor, so any commit writes everything staged so far.
 * Tasks run in posting order on the single prefs thread.
 */
package com.midelor.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PrefsManager {
    private static int LOG_LEVEL = 5;
    /**
     * Started in the constructor. Its looper backs handler, so posted preference tasks run one at
     * a time on this thread.
     */
    private HandlerThread thread = new HandlerThread("prefs_thread");
    private Handler handler;
    private static PrefsManager instance;
    private HashMap<String, SharedPreferences> preferences;
    private HashMap<String, SharedPreferences.Editor> editors;
    private HashMap<String, Integer> changeCounts;
    private Context context;

    private PrefsManager(final Context context) {
        this.preferences = new HashMap();
        this.editors = new HashMap();
        this.changeCounts = new HashMap();
        // Keeping the application context means the singleton does not hold the caller's Activity.
        this.context = context.getApplicationContext();
        this.thread.start();
        this.handler = new PrefsHandler(this.thread.getLooper());
    }

    /**
     * Only the first caller's context is used; context arguments on later calls are ignored.
     */
    public static PrefsManager getInstance(final Context context) {
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    /**
     * Creates the SharedPreferences in mode 0, the private mode, and its editor on first use for a
     * name. Later calls reuse the same editor object, so staged edits accumulate until a commit.
     */
    private SharedPreferences.Editor getEditor(final String name) {
        SharedPreferences.Editor editor = this.editors.get(name);
        if (editor == null) {
            SharedPreferences sharedPreferences = this.preferences.get(name);
            if (sharedPreferences == null) {
                sharedPreferences = this.context.getSharedPreferences(name, 0);
                this.preferences.put(name, sharedPreferences);
            }
            editor = sharedPreferences.edit();
            this.editors.put(name, editor);
        }
        return editor;
    }

    public static String getDefaultName(Context context) {
        // For example, package "a.b" gives the file name "a_b"-style result "a.b_preferences".
        return context.getPackageName() + "_preferences";
    }

    /**
     * Chooses the put method by runtime type, so a boxed int reaches putInt. A null value or an
     * unmatched type is not staged.
     */
    private static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
    }

    /**
     * Only queues the task. The value is written and committed later on the prefs thread, after
     * any tasks posted before it.
     */
    private void postValue(final SharedPreferences.Editor editor, final String key, final Object value) {
        handler.post(new PrefWriteTask(this, key, value,  editor));
    }

    /**
     * This only stages the value; nothing is persisted until commit(name).
     */
    public final PrefsManager putFloat(final String name, final String key, final float value) {
        this.putValue(this.getEditor(name), key, value);
        return this;
    }

    public final PrefsManager putInt(final String name, final String key, final int value) {
        this.putValue(this.getEditor(name), key, value);
        return this;
    }

    public final PrefsManager putLong(final String name, final String key, final long value) {
        this.putValue(this.getEditor(name), key, value);
        return this;
    }

    public final PrefsManager putString(final String name, final String key, final String value) {
        this.putValue(this.getEditor(name), key, value);
        return this;
    }

    /**
     * Reads committed values, not edits still staged on the editor. A missing key yields a new
     * empty set.
     */
    public final Set<String> getStringSet(final String name, final String key) {
        SharedPreferences sharedPreferences = this.preferences.get(name);
        if (sharedPreferences == null) {
            sharedPreferences = this.context.getSharedPreferences(name, 0);
            this.preferences.put(name, sharedPreferences);
        }
        return sharedPreferences.getStringSet(key, new HashSet<String>());
    }

    /**
     * Because it is posted, the commit runs after earlier queued async tasks. It also persists
     * every edit staged on the editor by the time it runs.
     */
    public final void commit(final String name) {
        final SharedPreferences.Editor editor = this.getEditor(name);
        handler.post(new PrefCommitTask( this, name, editor));
    }

    public final void putStringSet(final String name, final String key, final Set set) {
        final SharedPreferences.Editor editor = this.getEditor(name);
        this.changeCounts.put(name, 0);
        this.postValue(editor, key, set);
    }

    public final void putBoolean(final String name, final String key, final boolean value) {
        final SharedPreferences.Editor editor = this.getEditor(name);
        this.changeCounts.put(name, 0);
        this.postValue(editor, key, value);
    }

    /**
     * Stages false rather than removing the key; like the other chained calls, it is persisted
     * only by commit.
     */
    public final PrefsManager resetBoolean(final String name, final String key) {
        this.getEditor(name).putBoolean(key, false);
        return this;
    }

    public final void putFloatAsync(final String name, final String key, final float value) {
        final SharedPreferences.Editor editor = this.getEditor(name);
        this.changeCounts.put(name, 0);
        this.postValue(editor, key, Float.valueOf(value));
    }

    public final void putIntAsync(final String name, final String key, final int value) {
        final SharedPreferences.Editor editor = this.getEditor(name);
        this.changeCounts.put(name, 0);
        this.postValue(editor, key, Integer.valueOf(value));
    }

    public final void putLongAsync(final String name, final String key, final long value) {
        final SharedPreferences.Editor editor = this.getEditor(name);
        this.changeCounts.put(name, 0);
        this.postValue(editor, key, Long.valueOf(value));
    }

    public final void putStringAsync(final String name, final String key, final String value) {
        final SharedPreferences.Editor editor = this.getEditor(name);
        this.changeCounts.put(name, 0);
        this.postValue(editor, key, value);
    }

    public final void commitDefault(final Context context) {
        this.commit(getDefaultName(context));
    }

    public final void removeAsync(final String name, final String key) {
        final SharedPreferences.Editor editor = this.getEditor(name);
        this.changeCounts.put(name, 0);
        handler.post(new PrefRemoveTask(this, editor,  key));
    }

    /**
     * Stages removal of the key on the shared editor; storage is unchanged until commit(name).
     */
    public final PrefsManager remove(final String name, final String key) {
        this.getEditor(name).remove(key);
        return this;
    }

}
