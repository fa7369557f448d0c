package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Uses a private preferences file named after the app package, shared by every AppPrefs instance.
 */
public class AppPrefs {

    public SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

}
