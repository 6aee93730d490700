package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counters kept in a named preferences file (NUMBER_OF_LAUNCH, NUMBER_OF_VISIT); init must run first.
 */
public class PrefsHelper {
    private static SharedPreferences preferences;

    public static void init(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
