package SPEESUDUYOUHA006.SPEESUDUYOUHA001;

import com.cleaner.core.common.AppPrefs;

/**
 * Records when something last happened, by key.
 */
public class d {

    /** True when key was recorded less than the given minutes ago. */
    public static boolean a(int minutes, String key) {
        long time = AppPrefs.prefs().getLong("time_" + key, 0);
        return time > 0 && System.currentTimeMillis() - time < minutes * 60_000L;
    }

    /** Records now for key. */
    public static void b(String key) {
        AppPrefs.prefs().edit().putLong("time_" + key, System.currentTimeMillis()).apply();
    }
}
