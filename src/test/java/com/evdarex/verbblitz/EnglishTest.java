/*
 * Checks the English sentences built for the app's verbs: third-person endings in the present, the
 * regular past, and that the English and Icelandic sentence lists line up index by index. The
 * verbs come from the loaded app through TestVerbs, so the expected strings depend on the verb
 * resource.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EnglishTest {

    private String present(String key, int person) {
        return TestVerbs.find(key).createAllPossibleSentences(true).get(person);
    }

    @Test
    public void thirdPersonSingularEndings() {
        assertEquals("I call", present("kalla", 0));
        assertEquals("he/she/it calls", present("kalla", 2));
        assertEquals("he/she/it does", present("gera", 2));
        assertEquals("he/she/it teaches", present("kenna", 2));
        assertEquals("he/she/it dresses", present("klæða", 2));
        // flýta's English is "hurry| up": the ending goes on "hurry", where a consonant and y give
        // "ies", and " up" follows unchanged.
        assertEquals("he/she/it hurries up", present("flýta", 2));
        assertEquals("they hurry up", present("flýta", 5));
    }

    @Test
    public void regularSimplePast() {
        assertEquals("called", TestVerbs.find("kalla").getEnglishSimplePast());
        assertEquals("lived", TestVerbs.find("búa").getEnglishSimplePast());
        assertEquals("hurried up", TestVerbs.find("flýta").getEnglishSimplePast());
        assertEquals("played", English.createRegularSimplePast("play"));
    }

    @Test
    public void sentencesMatchTheIcelandicOnesInOrder() {
        Verb taka = TestVerbs.find("taka");
        ArrayList<String> english = taka.createAllPossibleSentences(true);
        ArrayList<String> icelandic = taka.createAllPossibleSentences(false);
        // Thirty sentences are six persons in each of five tenses, in the order the indexes show:
        // present from 0, past from 6, future from 12, perfect from 18 and pluperfect from 24.
        assertEquals(30, english.size());
        assertEquals(30, icelandic.size());
        assertEquals("you (sng.) took", english.get(7));
        assertEquals("þú tókst", icelandic.get(7));
        assertEquals("we will take", english.get(15));
        assertEquals("he/she/it has taken", english.get(20));
        assertEquals("they had taken", english.get(29));
        assertEquals("þeir/þær/þau höfðu tekið", icelandic.get(29));
    }
}
