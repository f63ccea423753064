/*
 * Each test takes verbs from the loaded app and compares the forms that the Verb methods build
 * with the expected Icelandic: six persons per array, in the order I, you, he/she/it, we, you
 * plural, they.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The conjugation rules, checked on the app's own verbs. */
@RunWith(RobolectricTestRunner.class)
public class VerbTest {

    /**
     * The joined actual forms go into the failure message, so a mismatch prints the whole row as
     * it was built.
     */
    private void assertForms(String[] expected, String[] actual) {
        assertArrayEquals(String.join(", ", actual), expected, actual);
    }

    @Test
    public void group1ChangesAToOBeforeU() {
        Verb kalla = TestVerbs.find("kalla");
        // The a becomes ö where the ending starts with u: köllum in the present, and kölluðum,
        // kölluðuð and kölluðu in the past plural.
        assertForms(new String[] {"kalla", "kallar", "kallar", "köllum", "kallið", "kalla"}, kalla.getPresentTense());
        assertForms(new String[] {"kallaði", "kallaðir", "kallaði", "kölluðum", "kölluðuð", "kölluðu"}, kalla.getPastTense());
    }

    @Test
    public void group2PastSuffixFollowsTheRoot() {
        assertEquals("gerði", TestVerbs.find("gera").getPastTense()[0]);
        assertEquals("heyrði", TestVerbs.find("heyra").getPastTense()[0]);
        assertEquals("kenndi", TestVerbs.find("kenna").getPastTense()[0]);
        // A reflexive verb carries its pronoun after the verb, in the verb's object case:
        // accusative mig for klæða, dative mér for flýta.
        assertEquals("klæddi mig", TestVerbs.find("klæða").getPastTense()[0]);
        assertEquals("flýtti mér", TestVerbs.find("flýta").getPastTense()[0]);
        assertForms(new String[] {"geri", "gerir", "gerir", "gerum", "gerið", "gera"}, TestVerbs.find("gera").getPresentTense());
    }

    @Test
    public void reflexivePronounsFollowTheObjectCase() {
        Verb klaeda = TestVerbs.find("klæða");
        Verb flyta = TestVerbs.find("flýta");
        assertEquals("klæða sig", klaeda.getInfinitive());
        assertEquals("flýta sér", flyta.getInfinitive());
        assertForms(new String[] {"klæði mig", "klæðir þig", "klæðir sig", "klæðum okkur", "klæðið ykkur", "klæða sig"},
                klaeda.getPresentTense());
        // The perfect puts a form of hafa before the participle and the pronoun last, so the first
        // person reads hef flýtt mér.
        assertForms(new String[] {"hef flýtt mér", "hefur flýtt þér", "hefur flýtt sér", "höfum flýtt okkur",
                "hafið flýtt ykkur", "hafa flýtt sér"}, flyta.getPerfectTense());
    }

    @Test
    public void middleVoiceEndsInSt() {
        Verb hittast = TestVerbs.find("hittast");
        // In the middle voice the endings close in st, and the plural takes umst in the first
        // person and ust in the past.
        assertForms(new String[] {"hittist", "hittist", "hittist", "hittumst", "hittist", "hittast"}, hittast.getPresentTense());
        assertForms(new String[] {"hittist", "hittist", "hittist", "hittumst", "hittust", "hittust"}, hittast.getPastTense());
    }

    @Test
    public void givenPresentFormsOverrideTheRules() {
        Verb vilja = TestVerbs.find("vilja");
        // vilja's stored present forms win over the rule-built ones, while its past is still built
        // by the rules.
        assertForms(new String[] {"vil", "vilt", "vill", "viljum", "viljið", "vilja"}, vilja.getPresentTense());
        assertForms(new String[] {"vildi", "vildir", "vildi", "vildum", "vilduð", "vildu"}, vilja.getPastTense());
    }

    @Test
    public void group3UsesItsStems() {
        Verb taka = TestVerbs.find("taka");
        // Group 3 forms come from stems that change with tense and number: tek in the present
        // singular, tók in the past singular, and a separate past plural stem, as drukkum for
        // drekka.
        assertForms(new String[] {"tek", "tekur", "tekur", "tökum", "takið", "taka"}, taka.getPresentTense());
        assertForms(new String[] {"tók", "tókst", "tók", "tókum", "tókuð", "tóku"}, taka.getPastTense());
        assertForms(new String[] {"drakk", "drakkst", "drakk", "drukkum", "drukkuð", "drukku"},
                TestVerbs.find("drekka").getPastTense());
    }

    @Test
    public void group4() {
        Verb bua = TestVerbs.find("búa");
        // In group 4 the singular present changes the vowel, bý, býrð, býr, and the past plural
        // uses its own stem, bjuggum.
        assertForms(new String[] {"bý", "býrð", "býr", "búum", "búið", "búa"}, bua.getPresentTense());
        assertForms(new String[] {"bjó", "bjóst", "bjó", "bjuggum", "bjugguð", "bjuggu"}, bua.getPastTense());
        assertForms(new String[] {"sé", "sérð", "sér", "sjáum", "sjáið", "sjá"}, TestVerbs.find("sjá").getPresentTense());
    }

    @Test
    public void group5DropsTheDoubleS() {
        Verb lesa = TestVerbs.find("lesa");
        // The second person singular takes t where st would give a double s, so lest and last.
        assertForms(new String[] {"les", "lest", "les", "lesum", "lesið", "lesa"}, lesa.getPresentTense());
        assertForms(new String[] {"las", "last", "las", "lásum", "lásuð", "lásu"}, lesa.getPastTense());
    }
}
