/*
 * Opens the app's private shared preferences, named after the package, for other code to read and
 * write.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    public SharedPreferences preferences;

    public AppPrefs(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

}
