/*
 * Opens one named preferences file private to the app and reads or writes single values in it.
 */
package com.fentetro.laio.common;

import android.content.Context;
import android.content.SharedPreferences;

/** Wrapper over one SharedPreferences file. */
public class SharedPreferencesHelper {
    private final SharedPreferences sp;

    public SharedPreferencesHelper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return sp.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // commit writes synchronously, so the value is on disk when the call returns, at the cost
        // of blocking the calling thread.
        sp.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
