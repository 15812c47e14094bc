package settings;

import prefs.PreferenceStore;

/**
 * Where CallRecService reads its switches; the App sets the store at start.
 */
public class CallRecSettings {
    public static PreferenceStore preferenceStore;
}
