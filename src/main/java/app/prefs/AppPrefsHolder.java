package app.prefs;

/**
 * Holds the app's shared AppPrefs, created by its first user.
 */
public class AppPrefsHolder {
    /**
     * Null until a caller assigns it; any caller may replace it.
     */
    public static AppPrefs instance;
}
