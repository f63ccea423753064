package com.evdarex.verbblitz;

import org.robolectric.RuntimeEnvironment;

/** Test helper: the app as Robolectric starts it from the manifest, and its verbs by key. */
class TestVerbs {

    static MyApplication app() {
        return (MyApplication)RuntimeEnvironment.getApplication();
    }

    static Verb find(String key) {
        for (Verb verb : app().getVerbs()) {
            if (verb.key.equals(key)) {
                return verb;
            }
        }
        throw new AssertionError("no verb " + key);
    }
}
