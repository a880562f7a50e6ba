/*
 * Posted by PrefsManager's async setters. On the prefs handler thread it stages one value on the
 * named file's shared editor and commits it in the same step.
 */
package com.midelor.prefs;

import android.content.SharedPreferences;

import java.util.Set;

final class PrefWriteTask implements Runnable {
    final PrefsManager outer;
    final String name;
    final Object value;
    final SharedPreferences.Editor editor;

    PrefWriteTask(final PrefsManager outer, final String name, final Object value, final SharedPreferences.Editor editor) {
        this.outer = outer;
        this.name = name;
        this.value = value;
        this.editor = editor;
    }
    @Override
    public final void run() {
        new StringBuilder("run postCommit ").append(name);
        // The put method is chosen by the value's runtime type, and a Set is assumed to hold
        // Strings. A value of any other type, or null, is not stored, but the commit still runs
        // and writes whatever was staged earlier.
        if(value instanceof Integer){
            editor.putInt(name, (Integer)value);
        }else if(value instanceof String){
            editor.putString(name, (String)value);
        }else if(value instanceof Long){
            editor.putLong(name, (Long)value);
        }else if(value instanceof Float){
            editor.putFloat(name, (Float)value);
        }else if(value instanceof Set){
            editor.putStringSet(name, (Set<String>)value);
        }else if(value instanceof Boolean){
            editor.putBoolean(name, (Boolean)value);
        }

        editor.commit();

    }
}
