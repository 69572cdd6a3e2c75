/*
 * Reads and writes values in one private preference file named "mySharedPref". Each put applies at
 * once in memory and saves to disk in the background.
 */
package app.jobs.ui;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * Minimal wrapper around SharedPreferences.
 * Centralizes access to the app preference file and common operations.
 */
public final class PrefsStore {

    public final SharedPreferences prefs;
    /**
     * Created once in the constructor and reused, so every put goes through the same Editor.
     */
    public final SharedPreferences.Editor editor;

    public PrefsStore(Context activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.prefs = activity.getSharedPreferences("mySharedPref", Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    /**
     * Static form that takes a default-selection mask: when mask & 2 is set, the given default is
     * replaced by -1. For example, getInt(p, "k", 5, 2) returns -1 for a missing key, while mask 0
     * returns 5.
     */
    public static int getInt(PrefsStore prefs, String key, int defaultValue, int mask) {
        if ((mask & 2) != 0) defaultValue = -1;
        return prefs.getInt(key, defaultValue);
    }

    public static String getString(PrefsStore prefs, String key, String defaultValue, int mask) {
        // Bit 2 of mask replaces the caller's default with ""; without it the given default is used.
        if ((mask & 2) != 0) defaultValue = "";
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultValue, "default");
        return this.prefs.getString(key, defaultValue);
    }

    /**
     * A missing key yields the empty string.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public void putInt(String key, int value) {
        this.editor.putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.editor.putString(key, value).apply();
    }
}
