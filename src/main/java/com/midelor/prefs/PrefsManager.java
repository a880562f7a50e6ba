package com.midelor.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps one cached editor per preferences file. The synchronous put methods only stage values
 * until commit(). The Async methods post a write plus a commit to one background thread, so posted
 * tasks run in call order.
 */
public final class PrefsManager {
    private static int LOG_LEVEL = 5;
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
        // The application context is kept so the singleton holds no Activity.
        this.context = context.getApplicationContext();
        // The thread must be started before getLooper(), which returns null for a thread that is
        // not alive.
        this.thread.start();
        this.handler = new PrefsHandler(this.thread.getLooper());
    }

    public static PrefsManager getInstance(final Context context) {
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    /**
     * The editor is cached per file name, so staged puts, posted tasks and commit() all share the
     * same editor for that file.
     */
    private SharedPreferences.Editor getEditor(final String s) {
        SharedPreferences.Editor editor = this.editors.get(s);
        if (editor == null) {
            SharedPreferences sharedPreferences = this.preferences.get(s);
            if (sharedPreferences == null) {
                // Mode 0 is MODE_PRIVATE.
                sharedPreferences = this.context.getSharedPreferences(s, 0);
                this.preferences.put(s, sharedPreferences);
            }
            editor = sharedPreferences.edit();
            this.editors.put(s, editor);
        }
        return editor;
    }

    /**
     * For package "com.example.app" this gives "com.example.app_preferences".
     */
    public static String getDefaultName(Context paramContext) {
        return paramContext.getPackageName() + "_preferences";
    }

    /**
     * Set values are stored as string sets. Values of any other type are dropped without error.
     */
    private static void putValue(SharedPreferences.Editor editor, String key, Object bas) {
        if (bas instanceof Integer) {
            editor.putInt(key, (Integer) bas);
        } else if (bas instanceof String) {
            editor.putString(key, (String) bas);
        } else if (bas instanceof Long) {
            editor.putLong(key, (Long) bas);
        } else if (bas instanceof Float) {
            editor.putFloat(key, (Float) bas);
        } else if (bas instanceof Set) {
            editor.putStringSet(key, (Set) bas);
        } else if (bas instanceof Boolean) {
            editor.putBoolean(key, (Boolean) bas);
        }
    }

    /**
     * Posting to the single prefs thread keeps the write and its commit off the caller's thread,
     * in posting order.
     */
    private void postValue(final SharedPreferences.Editor editor, final String key, final Object o) {
        handler.post(new PrefWriteTask(this, key, o,  editor));
    }

    /**
     * This only stages the value; nothing is persisted until commit(s).
     */
    public final PrefsManager putFloat(final String s, final String s2, final float n) {
        this.putValue(this.getEditor(s), s2, n);
        return this;
    }

    public final PrefsManager putInt(final String s, final String s2, final int n) {
        this.putValue(this.getEditor(s), s2, n);
        return this;
    }

    public final PrefsManager putLong(final String s, final String s2, final long n) {
        this.putValue(this.getEditor(s), s2, n);
        return this;
    }

    public final PrefsManager putString(final String s, final String s2, final String s3) {
        this.putValue(this.getEditor(s), s2, s3);
        return this;
    }

    public final Set<String> getStringSet(final String s, final String s2) {
        SharedPreferences sharedPreferences = this.preferences.get(s);
        if (sharedPreferences == null) {
            sharedPreferences = this.context.getSharedPreferences(s, 0);
            this.preferences.put(s, sharedPreferences);
        }
        // A new empty set is returned when the key is absent.
        return sharedPreferences.getStringSet(s2, new HashSet<String>());
    }

    /**
     * Runs after every task posted earlier, so pending async writes land first.
     */
    public final void commit(final String name) {
        final SharedPreferences.Editor editor = this.getEditor(name);
        handler.post(new PrefCommitTask( this, name, editor));
    }

    public final void putStringSet(final String s, final String s2, final Set set) {
        final SharedPreferences.Editor editor = this.getEditor(s);
        this.changeCounts.put(s, 0);
        this.postValue(editor, s2, set);
    }

    public final void putBoolean(final String s, final String s2, final boolean b) {
        final SharedPreferences.Editor editor = this.getEditor(s);
        this.changeCounts.put(s, 0);
        this.postValue(editor, s2, b);
    }

    /**
     * Stages false on the shared editor; it needs commit() to persist.
     */
    public final PrefsManager resetBoolean(final String s, final String s2) {
        this.getEditor(s).putBoolean(s2, false);
        return this;
    }

    public final void putFloatAsync(final String s, final String s2, final float n) {
        final SharedPreferences.Editor editor = this.getEditor(s);
        this.changeCounts.put(s, 0);
        // Boxing to Float makes PrefWriteTask pick putFloat through its instanceof dispatch.
        this.postValue(editor, s2, Float.valueOf(n));
    }

    public final void putIntAsync(final String s, final String s2, final int n) {
        final SharedPreferences.Editor editor = this.getEditor(s);
        this.changeCounts.put(s, 0);
        this.postValue(editor, s2, Integer.valueOf(n));
    }

    public final void putLongAsync(final String s, final String s2, final long n) {
        final SharedPreferences.Editor editor = this.getEditor(s);
        this.changeCounts.put(s, 0);
        this.postValue(editor, s2, Long.valueOf(n));
    }

    public final void putStringAsync(final String s, final String s2, final String s3) {
        final SharedPreferences.Editor editor = this.getEditor(s);
        this.changeCounts.put(s, 0);
        this.postValue(editor, s2, s3);
    }

    public final void commitDefault(final Context context) {
        this.commit(getDefaultName(context));
    }

    /**
     * The file name comes first here and the key second.
     */
    public final void removeAsync(final String s2, final String s) {
        final SharedPreferences.Editor editor = this.getEditor(s2);
        this.changeCounts.put(s2, 0);
        handler.post(new PrefRemoveTask(this, editor,  s));
    }

    /**
     * Staged removal only; it needs commit() to persist.
     */
    public final PrefsManager remove(final String s, final String s2) {
        this.getEditor(s).remove(s2);
        return this;
    }

}
