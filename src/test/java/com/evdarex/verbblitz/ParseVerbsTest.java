/*
 * Feeds small hand-written verb XML to ParseVerbs and checks how it reads flags, object cases,
 * tense forms and a group that is not a number.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ParseVerbsTest {

    /** Parses the given verb elements, read by a plain pull parser in place of a compiled resource. */
    private ArrayList<Verb> parse(String verbElements) throws Exception {
        // ParseVerbs takes an XmlResourceParser; a dynamic proxy lets a plain pull parser serve as
        // one by passing each call straight on. A call to a method that XmlPullParser lacks would
        // fail inside invoke, so only pull-parser methods work here.
        final XmlPullParser pull = Xml.newPullParser();
        // The elements are wrapped in a verbs root so that the input is a single XML document.
        pull.setInput(new StringReader("<verbs>" + verbElements + "</verbs>"));
        XmlResourceParser xrp = (XmlResourceParser)Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {XmlResourceParser.class}, (proxy, method, args) -> method.invoke(pull, args));
        ParseVerbs parser = new ParseVerbs(xrp);
        parser.parse();
        return parser.verbs;
    }

    @Test
    public void reflexiveInAnyLetterCaseAndUnknownObjectCaseFallsBackToAccusative() throws Exception {
        // Reflexive is set by "TRUE" but not by "yes". The capitalised "Dative" is expected to
        // fall back to accusative, while the lower-case "genitive" is read as given.
        ArrayList<Verb> verbs = parse(
                "<verb><infinitive>klæða</infinitive><is_reflexive>TRUE</is_reflexive><object_case>Dative</object_case></verb>"
                + "<verb><infinitive>flýta</infinitive><is_reflexive>yes</is_reflexive><object_case>genitive</object_case></verb>");
        assertTrue(verbs.get(0).isReflexive);
        assertEquals(Verb.objectCases.ACCUSATIVE, verbs.get(0).objectCase);
        assertFalse(verbs.get(1).isReflexive);
        assertEquals(Verb.objectCases.GENITIVE, verbs.get(1).objectCase);
    }

    @Test
    public void presentAndPastKeepTheirOwnForms() throws Exception {
        // vera gives only the first-person form of each tense; each form must land in its own
        // array, present or past, without overwriting the other.
        Verb verb = parse("<verb><infinitive>vera</infinitive><group>4</group>"
                + "<present><fps>er</fps></present><past><fps>var</fps></past></verb>").get(0);
        assertEquals("er", verb.present[0]);
        assertEquals("var", verb.past[0]);
    }

    @Test
    public void nonNumericGroupEndsTheParse() throws Exception {
        // The group "one" is not a number, so parsing stops there: the verb before it is kept, and
        // both the bad verb and the one after it are dropped.
        ArrayList<Verb> verbs = parse("<verb><infinitive>kalla</infinitive><group>1</group></verb>"
                + "<verb><infinitive>tala</infinitive><group>one</group></verb>"
                + "<verb><infinitive>gera</infinitive><group>2</group></verb>");
        assertEquals(1, verbs.size());
        assertEquals("kalla", verbs.get(0).key);
    }
}
