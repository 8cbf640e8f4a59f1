package lib.ads.mp.common.log;

import android.util.Log;

public class AdLogger {

    // The adapter logs exception messages, which may be null; Log.d refuses a null message.
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
