// Replaces the clean SDK's logger.
package cleaner.sdk.core.util.log;

import android.util.Log;

public class CleanLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
