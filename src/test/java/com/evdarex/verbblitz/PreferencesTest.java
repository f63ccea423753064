/*
 * Opens the settings screen and clicks its first preference twice, checking that the verb tables
 * gain and then lose a style rule for person colours.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceFragment;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * Part of the CSS a coloured table is expected to carry; the test checks only whether this
     * exact text is in the HTML.
     */
    private static final String PERSON_COLOURS = "tr.person1, tr.person4 { color: #990000 }";

    @Test
    public void tickingTheBoxColoursTheVerbTables() {
        Preferences activity = Robolectric.buildActivity(Preferences.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment)activity.getFragmentManager().findFragmentById(android.R.id.content);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        Verb taka = TestVerbs.find("taka");
        assertFalse(taka.getHTMLTable().contains(PERSON_COLOURS));

        // Item 0 is expected to be the checkbox; each click toggles it, and the change shows in a
        // verb that was already loaded, without reloading the verbs.
        list.performItemClick(null, 0, 0);
        assertTrue(taka.getHTMLTable().contains(PERSON_COLOURS));
        list.performItemClick(null, 0, 0);
        assertFalse(taka.getHTMLTable().contains(PERSON_COLOURS));
    }
}
