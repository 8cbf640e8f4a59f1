package RALSATEC.SPEESUDUYOUHA019.SPEESUDUYOUHA002;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Popups.
 */
public class a {

    /** Builds a popup and shows it as a drawer from the left. */
    public static class a_2 {
        private final Context context;
        private boolean dismissOnBack;
        private boolean dismissOnOutside;
        private View content;

        public a_2(Context context) {
            this.context = context;
        }

        /** Dismiss on back. */
        public a_2 d(boolean dismiss) {
            dismissOnBack = dismiss;
            return this;
        }

        /** Dismiss on a touch outside. */
        public a_2 e(boolean dismiss) {
            dismissOnOutside = dismiss;
            return this;
        }

        /** The content. */
        public a_2 a(View view) {
            content = view;
            return this;
        }

        /** Shows the content full height at the left edge. */
        public void M() {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(content);
            dialog.setCancelable(dismissOnBack);
            dialog.setCanceledOnTouchOutside(dismissOnOutside);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.START);
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.show();
        }
    }
}
