/*
 * Checks what MyApplication holds after start-up: the verbs in resource order with their parsed
 * fields, and learnt marks that come back when onCreate loads the verbs again.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void loadsAllVerbsInFileOrderWithTheirFields() {
        ArrayList<Verb> verbs = TestVerbs.app().getVerbs();
        String[] keys = new String[verbs.size()];
        for (int i = 0; i < verbs.size(); i++) {
            keys[i] = verbs.get(i).key;
            // position must equal the index in getVerbs, since screens pass it in an Intent and
            // VerbTable reads it back with get(position).
            assertEquals(i, verbs.get(i).position);
        }
        assertArrayEquals(new String[] {"kalla", "tala", "gera", "heyra", "kenna", "klæða", "flýta", "hittast",
                "vilja", "taka", "drekka", "búa", "sjá", "lesa"}, keys);

        Verb flyta = verbs.get(6);
        assertEquals(2, flyta.group);
        assertTrue(flyta.isReflexive);
        assertEquals(Verb.objectCases.DATIVE, flyta.objectCase);
        // The stored English keeps its "|"; the row text and the sentences built from it leave the
        // bar out, as in "hurry up".
        assertEquals("hurry| up", flyta.englishInfinitive);
        assertEquals("flýtt", flyta.getPastParticiple());
        assertTrue(verbs.get(7).isMidmynd);
        assertEquals("each other", verbs.get(7).englishInfinitiveExtra);
        assertArrayEquals(new String[] {"vil", "vilt", "vill", "viljum", "viljið", "vilja"}, verbs.get(8).present);
        assertEquals("Irregular present tense.", verbs.get(8).notes);
        assertEquals("taken", verbs.get(9).getEnglishPastParticiple());
    }

    @Test
    public void learntMarkIsRestoredWhenTheVerbsAreLoadedAgain() {
        MyApplication app = TestVerbs.app();
        app.verbIsLearnt(app.getVerbs().get(3), true);
        // Calling onCreate again parses the resource into new Verb objects, so the mark can only
        // come from the saved preference and not from the old object.
        app.onCreate();
        assertTrue(app.getVerbs().get(3).isLearnt);
        assertFalse(app.getVerbs().get(4).isLearnt);

        // Clearing the mark is saved too, so it stays cleared after another reload; apply puts the
        // value into the in-memory preferences at once, and the reload reads it from there.
        app.verbIsLearnt(app.getVerbs().get(3), false);
        app.onCreate();
        assertFalse(app.getVerbs().get(3).isLearnt);
    }
}
