package prefs;

import android.content.SharedPreferences;

/**
 * The preferences that hold the recording switches.
 */
public class PreferenceStore {

    public final SharedPreferences sharedPreferences;

    public PreferenceStore(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }
}
