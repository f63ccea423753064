/*
 * Inflates the launcher layout and gives each of its three buttons a listener that starts one
 * activity: the verb list, the gap-fill quiz or the settings.
 */
package com.evdarex.verbblitz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher: one button for each of the app's screens.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The layout must be set first, because startOnClick finds each button by id, and
        // findViewById returns null before setContentView.
        startOnClick(R.id.buttonVerbList, VerbList.class);
        startOnClick(R.id.buttonGapfill, GapFill.class);
        startOnClick(R.id.buttonSettings, Preferences.class);
    }

    /**
     * activity is final so the anonymous listener can capture it; each click sends a new explicit
     * Intent that names that class.
     */
    private void startOnClick(int buttonId, final Class<?> activity) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, activity));
            }
        });
    }
}
