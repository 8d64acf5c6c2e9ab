package ua.in.sil.cryzalit.calc2020;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps numbers in the app's default shared preferences, so that every screen sees the same
 * values. A double is stored as its text; a key never written reads as the given default.
 */
public class TinyDB {
    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /** Throws NumberFormatException if the key holds text that is not a number. */
    public double getDouble(String key, double defaultValue) {
        String value = preferences.getString(key, null);
        return value == null ? defaultValue : Double.parseDouble(value);
    }

    public void putDouble(String key, double value) {
        preferences.edit().putString(key, String.valueOf(value)).apply();
    }
}
