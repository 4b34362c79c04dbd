/*
 * Keeps the app's int, boolean and string settings in one private SharedPreferences file named
 * after the package with "_preferences", reached through a lazily created shared instance. Several
 * methods are second names that delegate to the same getter or setter, so both names read and
 * write the same keys.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualevel.converter.jpgtopdf.filemaker.Global;

/**
 * The app's settings, kept in one SharedPreferences file of the application context. Shared through
 * instance / getInstance(); create it only after Global.onCreate() has run.
 */
public class PrefsManager {

    /**
     * Setting this to null makes the next getInstance() build a new object over the preferences
     * file.
     */
    public static PrefsManager instance;

    public final SharedPreferences preferences;

    public PrefsManager() {
        // Global's application object must already be set here, since its context opens the
        // preferences file.
        Context context = Global.Companion.getInstance();
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance() {
        if (instance == null) instance = new PrefsManager();
        return instance;
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public int getData(String key, int defValue) {
        return getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply() changes the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public boolean getBooleanPrefVal(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putBooleanPrefVal(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
