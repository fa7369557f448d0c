package b.b.k;

import app.prefs.AppPrefs;

/**
 * Holds the app's shared AppPrefs, created by its first user.
 */
public class u {
    public static AppPrefs z;
}
