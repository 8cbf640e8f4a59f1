/*
 * A LinearLayout that inflates its own layout into itself and makes the Settings entry open
 * SettingsActivity.
 */
package com.galmerex.clean;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.galmerex.app.SettingsActivity;

/**
 * The left drawer: the app's name and a Settings entry.
 */
public class LeftMenuPopup extends LinearLayout {
    public LeftMenuPopup(Context context) {
        super(context);
        inflate(context, R.layout.popup_left_menu, this);
        findViewById(R.id.tvMenuSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the view's own context to start the activity, so the popup should be built
                // with an activity context.
                getContext().startActivity(new Intent(getContext(), SettingsActivity.class));
            }
        });
    }
}
