/*
 * Shows the app's preference screen and keeps the shared Verb list in step with it. onCreate
 * places PreferencesFragment in the content area and registers a listener that calls updateVerbs
 * on any preference change. updateVerbs copies the colour-coding flag, false when unset, onto
 * every Verb held by MyApplication.
 */
package com.evdarex.verbblitz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;

public class Preferences extends PreferenceActivity {
    public static String PREF_COLOUR_CODE_VERB_TABLES = "pref_colour_code_verb_tables";
    public MyApplication myApplication;
    public SharedPreferences prefs;
    /**
     * Kept in a field because SharedPreferences does not hold a strong reference to registered
     * listeners.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener listener;
    public Context myContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new PreferencesFragment()).commit();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        myContext = this;
        myApplication = (MyApplication)this.getApplication();

        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            // Fires for a change to any key, not only the colour-coding one; updateVerbs rereads
            // the flag each time.
            public void onSharedPreferenceChanged(SharedPreferences prefs2, String key) {
                Log.d("Preferences", "updated preference " + key);
                updateVerbs(myContext, myApplication);
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void updateVerbs(Context context, MyApplication myApplication) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean colourCodeVerbTables = prefs.getBoolean(PREF_COLOUR_CODE_VERB_TABLES, false);
        Log.d("Preferences", "updating verbs");
        for (Verb verb : myApplication.getVerbs()) {
            verb.colourCodeVerbTables = colourCodeVerbTables;
        }
    }
}
