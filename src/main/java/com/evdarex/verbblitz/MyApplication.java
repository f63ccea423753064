package com.evdarex.verbblitz;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Loads the verbs once for the whole app and keeps the learner's progress on them. Learnt marks
 * are saved under each verb's key, so they survive a restart.
 */
public class MyApplication extends Application {
    private ArrayList<Verb> verbs;
    private SharedPreferences learnt;

    @Override
    public void onCreate() {
        super.onCreate();
        ParseVerbs parser = new ParseVerbs(getResources().getXml(R.xml.verbs));
        parser.parse();
        verbs = parser.verbs;
        learnt = getSharedPreferences("learnt", MODE_PRIVATE);
        for (Verb verb : verbs) {
            verb.isLearnt = learnt.getBoolean(verb.key, false);
        }
        Preferences.updateVerbs(this, this);
    }

    /**
     * The verbs in file order, so each verb's position is its index here.
     */
    public ArrayList<Verb> getVerbs() {
        return verbs;
    }

    public void verbIsLearnt(Verb verb, Boolean isLearnt) {
        verb.isLearnt = isLearnt;
        learnt.edit().putBoolean(verb.key, isLearnt).apply();
    }

    public void verbConf(Verb verb) {
        verb.confidenceLevel++;
    }

    public void verbFail(Verb verb) {
        verb.fails++;
    }
}
