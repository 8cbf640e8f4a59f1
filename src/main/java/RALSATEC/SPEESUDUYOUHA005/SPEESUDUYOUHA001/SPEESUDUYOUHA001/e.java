package RALSATEC.SPEESUDUYOUHA005.SPEESUDUYOUHA001.SPEESUDUYOUHA001;

import android.content.res.Resources;

public class e {

    /** dp to px with the system display density. */
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
