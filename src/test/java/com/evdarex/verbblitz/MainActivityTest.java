/*
 * Taps each launcher button and checks, through the shadow activity's queue of started intents,
 * that the intent names the expected screen class.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonStartsItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertStarts(activity, R.id.buttonVerbList, VerbList.class);
        assertStarts(activity, R.id.buttonGapfill, GapFill.class);
        assertStarts(activity, R.id.buttonSettings, Preferences.class);
    }

    /**
     * getNextStartedActivity takes the oldest intent off the queue, so each check must follow its
     * own click; if a click started nothing, it returns null and the test fails with an exception
     * rather than an assertion.
     */
    private void assertStarts(MainActivity activity, int buttonId, Class<? extends Activity> screen) {
        activity.findViewById(buttonId).performClick();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
