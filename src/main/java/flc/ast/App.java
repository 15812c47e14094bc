package flc.ast;

import android.app.Application;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.Utils;

import prefs.PreferenceStore;
import settings.CallRecSettings;

/**
 * Sets up what the app's parts read before any screen or the recording service runs.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        CallRecSettings.preferenceStore = new PreferenceStore(PreferenceManager.getDefaultSharedPreferences(this));
    }
}
