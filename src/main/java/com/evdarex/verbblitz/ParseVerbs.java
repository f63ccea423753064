/*
 * Reads verb definitions from an Android XML resource parser into a list of Verb objects. parse
 * walks the pull-parser events once. A verb start tag creates a Verb numbered in document order,
 * text events keep the latest text, and each end tag inside a verb copies that text into the
 * matching Verb field. Person forms are gathered into a six-slot array per tense, which is
 * attached when the present or past element closes. The list is filled only when parse is called
 * after construction.
 */
package com.evdarex.verbblitz;

import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class ParseVerbs {
    private XmlResourceParser xrp;
    /**
     * Filled by parse in document order. It stays empty until parse runs, and stays empty if the
     * parser is null.
     */
    public ArrayList<Verb> verbs;

    public ParseVerbs(XmlResourceParser xrp){
        this.xrp = xrp;
        this.verbs = new ArrayList<Verb>();
    }

    /**
     * A single pass over the events. Any exception stops it: verbs already closed stay in the list
     * and the one in progress is dropped.
     */
    public void parse() {
        Verb verb = null;
        Boolean inVerb = false;
        String text = "";
        // Six slots indexed 0 to 5, filled by the fps, sps, tps, fpp, spp and tpp tags in that
        // order.
        String strings[] = new String[6];
        if (this.xrp != null) {
            try {
                Log.d("ParseVerbs", "trying to parse from xrp");
                int eventType = this.xrp.getEventType();
                int verbPos = 0;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String name = xrp.getName();
                    if (eventType == XmlPullParser.START_TAG) {
                        if (name.equalsIgnoreCase("verb")) {
                            inVerb = true;
                            verb = new Verb();
                            // Position counts verbs from 0 in document order, so the third verb
                            // element gets position 2.
                            verb.position = verbPos++;
                        }
                        // Each tense block collects its 6 person forms into a fresh array
                        if (name.equalsIgnoreCase("present")) {
                            // A new array for each tense keeps the present and past forms from
                            // writing into the same array object.
                            strings = new String[6];
                        }
                        if (name.equalsIgnoreCase("past")) {
                            strings = new String[6];
                        }
                        // Clearing text at every start tag means an element with no text content
                        // yields an empty string, not the previous element's text.
                        text = "";
                    } else if (eventType == XmlPullParser.TEXT) {
                        // Only the latest TEXT event is kept; the END_TAG branch below reads it.
                        text = xrp.getText();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // End tags outside a verb element are ignored.
                        if (inVerb) {
                            name = name.toLowerCase();
                            if (name.equalsIgnoreCase("verb")) {
                                verbs.add(verb);
                                inVerb = false;
                            }
                            if (name.equalsIgnoreCase("key")) {
                            }
                            if (name.equalsIgnoreCase("is_reflexive")) {
                                // Any value other than true, in any letter case, makes the verb
                                // non-reflexive.
                                if (text.equalsIgnoreCase("true")) {
                                    verb.isReflexive = true;
                                } else {
                                    verb.isReflexive = false;
                                }
                            }
                            if (name.equalsIgnoreCase("object_case")) {
                                // Values are matched case-sensitively, unlike tag names, and any
                                // other value falls back to ACCUSATIVE.
                                if (text.equals("accusative")) {
                                    verb.objectCase = Verb.objectCases.ACCUSATIVE;
                                } else if (text.equals("dative")) {
                                    verb.objectCase = Verb.objectCases.DATIVE;
                                } else if (text.equals("genitive")) {
                                    verb.objectCase = Verb.objectCases.GENITIVE;
                                } else {
                                    verb.objectCase = Verb.objectCases.ACCUSATIVE;
                                }
                            }
                            if (name.equalsIgnoreCase("notes")) {
                                verb.setNotes(text);
                            }
                            if (name.equalsIgnoreCase("english_inf")) {
                                verb.setEnglishInfinitive(text);
                            }
                            if (name.equalsIgnoreCase("english_simple_past")) {
                                verb.setEnglishSimplePast(text);
                            }
                            if (name.equalsIgnoreCase("english_past_participle")) {
                                verb.setEnglishPastParticiple(text);
                            }
                            if (name.equalsIgnoreCase("english_inf_extra")) {
                                verb.englishInfinitiveExtra = text;
                            }
                            if (name.equalsIgnoreCase("infinitive")) {
                                verb.setInfinitive(text);
                                // The infinitive also serves as the verb's key.
                                verb.setKey(text);
                            }
                            if (name.equalsIgnoreCase("group")) {
                                // A non-numeric group throws NumberFormatException. The catch
                                // below then ends the whole parse at this verb.
                                verb.setGroup(Integer.parseInt(text));
                            }
                            if (name.equalsIgnoreCase("present_singular_stem")) {
                                verb.setPresentSingularStem(text);
                            }
                            if (name.equalsIgnoreCase("past_stem")) {
                                verb.setPastStem(text);
                            }
                            if (name.equalsIgnoreCase("past_stem_plural")) {
                                verb.setPastStemPlural(text);
                            }
                            if (name.equalsIgnoreCase("past_participle")) {
                                verb.setPastParticiple(text);
                            }
                            if (name.equalsIgnoreCase("fps")) {
                                // Person forms go into whichever array the most recent present or
                                // past start tag created.
                                strings[0] = text;
                            }
                            if (name.equalsIgnoreCase("sps")) {
                                strings[1] = text;
                            }
                            if (name.equalsIgnoreCase("tps")) {
                                strings[2] = text;
                            }
                            if (name.equalsIgnoreCase("fpp")) {
                                strings[3] = text;
                            }
                            if (name.equalsIgnoreCase("spp")) {
                                strings[4] = text;
                            }
                            if (name.equalsIgnoreCase("tpp")) {
                                strings[5] = text;
                            }
                            if (name.equalsIgnoreCase("past")) {
                                // The array is handed over when its tense closes, after its person
                                // tags have been read.
                                verb.setPast(strings);
                            }
                            if (name.equalsIgnoreCase("present")) {
                                verb.setPresent(strings);
                            }
                        }
                    }
                    eventType = xrp.next();
                }
                Log.d("ParseVerbs", "parser finished with " + verbs.size() + " verbs");
            } catch (Exception ex) {
                Log.e("ParseVerbs", "Error parsing verbs.");
                ex.printStackTrace();
            }
        }
    }
}
