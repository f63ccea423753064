/*
 * Models a single Icelandic verb and builds its six person forms (first, second and third person,
 * singular then plural) for present, past, future, perfect and pluperfect. Present and past forms
 * come from one of five ending tables chosen by group, with optional stem fields and per-person
 * override arrays; midmynd and reflexive handling is applied after that. The compound tenses put a
 * fixed auxiliary in front of the infinitive or past participle. The same arrays feed the XML
 * dump, the HTML table and the sentence lists. Several getters fill null fields with defaults the
 * first time they run, so the order of calls decides what is cached.
 */
package com.evdarex.verbblitz;

import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

/**
 *
 * The main Verb class. Handles conjugation and tense formation, and
 * contains fields for the individual learning process too, such as confidence
 * levels and fails.
 *
 */
public class Verb {

	/**
	 * Used as the HTML page title in getHTMLTable.
	 */
	public String key;
	public String infinitive;
	/**
	 * Per-person overrides for the present tense, indexed 0 to 5. A null entry, or a missing index
	 * when the array is shorter than six, falls back to the conjugation rules.
	 */
	public String[] present;
	/**
	 * Per-person overrides for the past tense, following the same rules as present.
	 */
	public String[] past;
	public String pastRoot;
	/**
	 * Filled lazily by getPastParticiple, getPerfectTense or getPluperfectTense. Whichever of them
	 * runs first on a null value decides the cached participle.
	 */
	public String pastParticiple;
	public String presentParticiple;
	/**
	 * Selects the ending table in getPresentTense and getPastTense. Values 1 to 5 have their own
	 * rules. Any other value uses group 1 endings in the present and gives an empty form in the
	 * past.
	 */
	public int group;
	/**
	 * Set only by setInfinitive, true when the infinitive ends in "st". Assigning the public
	 * infinitive field directly leaves this flag unchanged.
	 */
	public Boolean isMidmynd;
	public String notes;

	/**
	 * Index order (1sg, 2sg, 3sg, 1pl, 2pl, 3pl) is the same order used by every form array,
	 * ending table and reflexive pronoun table in this class.
	 */
	public static String[] pronouns = { "ég", "þú", "hann/hún/það", "við", "þið", "þeir/þær/þau" };
	public String[] pronounsEnglish = { "I", "you (sng.)", "he/she/it", "we", "you (pl.)", "they" };
	
	private String[] auxPresent = { "hef", "hefur", "hefur", "höfum", "hafið", "hafa" };
	private String[] auxPast = { "hafði", "hafðir", "hafði", "höfðum", "höfðuð", "höfðu" };
	private String[] auxFuture = { "mun hafa", "munt hafa", "mun hafa", "munum hafa", "munuð hafa", "munu hafa" };
	private String[] auxPresSub = { "hafi", "hafir", "hafi", "höfum", "hafið", "hafi" };
	private String[] auxPastSub = { "hefði", "hefðir", "hefði", "hefðum", "hefðuð", "hefðu" };
	private String[] auxCond = { "mundi hafa", "mundir hafa", "mundi hafa", "mundum hafa", "munduð hafa", "mundu hafa" };

	public String englishInfinitive;
	/**
	 * Shown as an HTML subtitle only when it is non-null and non-empty.
	 */
	public String englishInfinitiveExtra = "";
	public String englishSimplePast;
	public String englishPastParticiple;

	/**
	 * @return the test XML string of the verb
	 */
	public String test() {

		// Builds the XML by string concatenation. It reads getPastParticiple and
		// getEnglishSimplePast, which may fill the cached fields as a side effect.
		String debugString = "";

		debugString += "\n<verb>";
		debugString += "\n\t<infinitive>" + infinitive + "</infinitive>";
		if (getPastParticiple() != null) {
			debugString += "\n\t<past_participle>" + getPastParticiple() + "</past_participle>";
		}
		if (isMidmynd) {
			debugString += "\n\t<is_midmynd>true</is_midmynd>";
		}
		debugString += "\n\t<object_case>";
		// A null objectCase would throw here. Any other unmatched value is written as accusative.
		switch (objectCase) {
			case ACCUSATIVE:
				debugString += "accusative";
				break;
			case DATIVE:
				debugString += "dative";
				break;
			case GENITIVE:
				debugString += "genitive";
				break;
			default:
				debugString += "accusative";
		}
		debugString += "</object_case>";
		debugString += "\n\t<english_inf>" + englishInfinitive + "</english_inf>";
		debugString += "\n\t<english_inf_extra>" + englishInfinitiveExtra + "</english_inf_extra>";
		debugString += "\n\t<english_simple_past>" + getEnglishSimplePast() + "</english_simple_past>";
		debugString += "\n\t<english_past_participle>" + getEnglishPastParticiple() + "</english_past_participle>";
		if (isReflexive == true) {
			debugString += "\n\t<reflexive>true</reflexive>";
		}
		if (notes != null) {
			debugString += "\n\t<notes>" + notes + "</notes>";
		}
		
		debugString += "\n\t<group>" + group + "</group>";		
		// Reflexive pronouns are already appended to these forms, so the XML holds them as well.
		String[] presentVersions = getPresentTense();
		debugString += "\n\t<present>";
		
		for (int i = 0; i < presentVersions.length; i++) {
			debugString += "\n\t\t" + xmlPersonLine(i, presentVersions[i]);
		}
		
		debugString += "\n\t</present>";
		
		String[] pastVersions = getPastTense();
		debugString += "\n\t<past>";
		
		for (int i = 0; i < pastVersions.length; i++) {
			debugString += "\n\t\t" + xmlPersonLine(i, pastVersions[i]);
		}
		
		debugString += "\n\t</past>";		
		debugString += "\n</verb>";
		
		return debugString;
	}

	/**
	 * Joins the words with ", " and writes them to the debug log under the given tag. An empty
	 * array logs an empty string.
	 */
	public void testSpool(String tag, String[] words) {
		String spoolString = "";
		for (int i = 0; i < words.length; i++) {
			spoolString = spoolString + words[i];
			if (i < words.length - 1) {
				spoolString = spoolString + ", ";
			}
		}
		Log.d(tag, spoolString);
	}
	
	/**
	 * Same joining as testSpool, but returns the text. For example, {"a","b"} becomes "a, b".
	 */
	public String createStringFromArray(String[] words) {
		String spoolString = "";
		for (int i = 0; i < words.length; i++) {
			spoolString = spoolString + words[i];
			if (i < words.length - 1) {
				spoolString = spoolString + ", ";
			}
		}
		return spoolString;
	}

	/**
	 * i must be 0 to 5, otherwise the person array index throws.
	 */
	private String xmlPersonLine(int i, String verb) {
		String[] person = { "fps", "sps", "tps", "fpp", "spp", "tpp" };
		return "<" + person[i] + ">" + verb + "</" + person[i] + ">";
	}

	/**
	 * For each person, an override from present[] is used if present; otherwise the form is root +
	 * ending from the group table. The root then goes through a→ö and j adjustments. Worked
	 * example for a group 1 "tala": root "tal"; at index 3 the ending "um" starts with u, so the
	 * root becomes "töl" and the form is "tölum". At index 4, "ið" leaves it as "talið".
	 */
	public String[] getPresentTense() {
		String[] endingsG1 = { "a", "ar", "ar", "um", "ið", "a" };
		String[] endingsG2 = { "i", "ir", "ir", "um", "ið", "a" };
		String[] endingsG3 = { "", "ur", "ur", "um", "ið", "a" };
		String[] endingsG4 = { "", "rð", "r", "um", "ið", "a" };
		String[] endingsG5 = { "", "ð", "", "um", "ið", "a" };
		String[] verbs = { "", "", "", "", "", "" };
		String inf = infinitive;
		// Drops the final letter of the infinitive. The infinitive must be at least one character
		// long.
		String inflectedRoot = inf.substring(0, inf.length() - 1);
		// Midmynd infinitives end in a vowel plus "st", so three letters are stripped. When a
		// presentSingularStem exists, the one-letter cut is kept instead.
		if (isMidmynd && presentSingularStem==null) {
			inflectedRoot = inf.substring(0, inf.length() - 3);
		}
		
		for (int i = 0; i < verbs.length; i++) {
			Boolean presentOverride = false;

			// Check for a custom present tense array
			if (present != null) {
				if (present.length > i) {
					if (present[i] != null) {
						presentOverride = true;
						verbs[i] = present[i];
					}
				}
			}

			// If no custom present exists, create from conjugation rules
			if (!presentOverride) {

				String ending = "";
				String actualRoot = inflectedRoot;

				// actualRoot starts as inflectedRoot for every person. Each case only reassigns it
				// for the persons its rule covers.
				switch (group) {
					case 1:
						ending = endingsG1[i];
						// For "-ja" infinitives the second person plural drops "ja" rather than
						// just "a", so "ið" attaches directly to the bare root.
						if (i == 4) {
							if (inf.substring(inf.length() - 2).equalsIgnoreCase("ja")) {
								actualRoot = inf.substring(0, inf.length() - 2);
							}
						}
						break;
					case 2:
						ending = endingsG2[i];
						// For infinitives ending in "á", the whole infinitive is the root. The
						// third person plural then takes no ending, so the form equals the
						// infinitive.
						if (inf.substring(inf.length() - 1).equalsIgnoreCase("á")) {
							actualRoot = inf;
						}
						if (i == 5) {
							if (inf.substring(inf.length() - 1).equalsIgnoreCase("á")) {
								ending = "";
							}
						}
						break;
					case 3:
						ending = endingsG3[i];
						// Only the singular persons (indexes 0 to 2) use the special stem. Plural
						// forms keep the infinitive-based root.
						if (i < 3 && presentSingularStem != null) {
							actualRoot = presentSingularStem;
						}
						// For roots ending "gj" other than þiggja, the second person plural drops
						// the j, giving root minus j plus "ið".
						if (inflectedRoot.substring(inflectedRoot.length() - 2).equalsIgnoreCase("gj")) {
							if (!inf.equalsIgnoreCase("þiggja")) {
								if (i == 4) {
									actualRoot = inflectedRoot.substring(0, inflectedRoot.length() - 1);
								}
							}
						}
						break;
					case 4:
						ending = endingsG4[i];
						actualRoot = inflectedRoot;
						// For "á" and "o" infinitives, plural persons use the full infinitive. The
						// identity check below relies on this same reference.
						if (inf.substring(inf.length() - 1).equalsIgnoreCase("á")) {
							if (i > 2) {
								actualRoot = infinitive;
							}
						}
						if (inf.substring(inf.length() - 1).equalsIgnoreCase("o")) {
							if (i > 2) {
								actualRoot = infinitive;
							}
						}						
						// A root ending in "r" would double the r of the endings "rð" and "r". For
						// example, root "xr" at index 1 becomes "x" + "rð".
						if (actualRoot.substring(actualRoot.length() - 1).equalsIgnoreCase("r")) {
							if (i == 1 || i == 2) {
								actualRoot = inflectedRoot.substring(0, inflectedRoot.length() - 1);
							}
						}
						// Runs after the r trimming, so a supplied singular stem is never trimmed.
						if (i < 3 && presentSingularStem != null) {
							actualRoot = presentSingularStem;
						}
						// Plural midmynd forms re-strip three letters from the infinitive, even
						// when presentSingularStem blocked that earlier.
						if (isMidmynd) {
							if (i>=3) {
								actualRoot = inf.substring(0,inf.length()-3);
							}
						}
						// Hard-coded plural roots for deyra replace whatever the steps above
						// produced.
						if (infinitive.equalsIgnoreCase("deyra")) {
							if (i==3 || i==5) {
								actualRoot = "deyj";
							}
							if (i==4) {
								actualRoot = "dey";
							}
						}
						// Compares references, so it is true only when actualRoot was assigned
						// from the infinitive field itself (the "á"/"o" plural case or a midmynd
						// reassignment does not match). The third person plural then equals the
						// bare infinitive.
						if (actualRoot == infinitive) {
							if (i == 5) {
								ending = "";
							}
						}
						break;
					case 5:
						ending = endingsG5[i];
						if (i < 3 && presentSingularStem != null) {
							actualRoot = presentSingularStem;
						}
						// Roots ending in s or f take "t" instead of "ð" in the second person
						// singular.
						if (inflectedRoot.substring(inflectedRoot.length() - 1).equalsIgnoreCase("s") || inflectedRoot.substring(inflectedRoot.length() - 1).equalsIgnoreCase("f")) {
							if (i==1) {
								ending = "t";
							}
						}
						break;
					default:
						ending = endingsG1[i];
						break;
				}

				// The a-to-ö change is always tested against the group 1 endings
				actualRoot = checkAChange(actualRoot, endingsG1[i]);

				// Runs after the a→ö check. Only groups 2 and 4 strip a final j before an ending
				// beginning with "i".
				if (group == 2 || group == 4) {
					actualRoot = checkJaRoot(actualRoot, ending);
				}

				verbs[i] = actualRoot + ending;

				// Replaces the plain form: the ending is shortened by midmyndStub and "st" is
				// appended. For example, root "hitt" with "ar" gives "hittast", and with "um"
				// gives "hittumst".
				if (isMidmynd) {
					verbs[i] = actualRoot + midmyndStub(ending) + "st";
				}

			}
		}

		// Overridden persons also receive the reflexive pronoun, because it is added to the whole
		// array.
		return addReflexivePronouns(verbs);
	}
	
	/**
	 * Trims the ending so that appending "st" gives the midmynd form. It strips a trailing "ur",
	 * "rð" or "st" (two letters), or else a trailing "ð" or "r". Other endings, including empty
	 * ones, are returned unchanged. Each call also writes an error-level log entry.
	 */
	public String midmyndStub(String ending) {
		Log.e("midmyndStub","Received "+ending);
		// The length checks stop substring from throwing on one-letter or empty endings.
		if (ending.length()>1 && ending.substring(ending.length()-2).equalsIgnoreCase("ur")) {
			return ending.substring(0,ending.length()-2);
		}
		if (ending.length()>1 && ending.substring(ending.length()-2).equalsIgnoreCase("rð")) {
			return ending.substring(0,ending.length()-2);
		}
		if (ending.length()>1 && ending.substring(ending.length()-2).equalsIgnoreCase("st")) {
			return ending.substring(0,ending.length()-2);
		}
		if (ending.length()>0 && ending.substring(ending.length()-1).equalsIgnoreCase("ð")) {
			return ending.substring(0,ending.length()-1);
		}
		if (ending.length()>0 && ending.substring(ending.length()-1).equalsIgnoreCase("r")) {
			return ending.substring(0,ending.length()-1);
		}
		return ending;
	}

	/**
	 * Uses the same override-then-rules scheme as getPresentTense, but the a→ö test uses the
	 * group's own ending. Worked example for group 1 "tala": root "tal"; "aði" gives "talaði", and
	 * "uðum" gives "töluðum".
	 */
	public String[] getPastTense() {
		String[] endingsG1 = { "aði", "aðir", "aði", "uðum", "uðuð", "uðu" };
		String[] endingsG2 = {    "i",   "ir",   "i",  "um",  "uð",  "u" };
		String[] endingsG3 = { "",      "st",    "",  "um",  "uð",  "u" };
		String[] endingsG4 = { "",      "st",    "",  "um",  "uð",  "u" };
		String[] endingsG5 = { "",      "st",    "",  "um",  "uð",  "u" };
		
		String[] verbs = { "", "", "", "", "", "" };
		String inf = infinitive;
		// Declared outside the loop, but every branch of the group switch reassigns it before use.
		String ending = "";
		// The default root is the infinitive minus its last letter. "á" infinitives keep the whole
		// word, and midmynd drops three letters, which takes precedence over both.
		String inflectedRoot = inf.substring(0, inf.length() - 1);
		if (inf.substring(inf.length()-1).equalsIgnoreCase("á")) {
			inflectedRoot = infinitive;
		}
		if (isMidmynd) {
			inflectedRoot = inf.substring(0, inf.length() - 3);
		}
		for (int i = 0; i < verbs.length; i++) {
			Boolean pastOverride = false;

			// Check for a custom past tense array
			if (past != null) {
				if (past.length > i) {
					if (past[i] != null) {
						pastOverride = true;
						verbs[i] = past[i];
					}
				}
			}

			// Set inflectedRoot if a single or plural past stem exists
			if (pastStem != null) {
				// The stems are applied on every iteration, so pastStem covers all persons and
				// pastStemPlural then overrides it from index 3 onward.
				inflectedRoot = pastStem;
			}
			if (pastStemPlural != null) {
				if (i > 2) {
					inflectedRoot = pastStemPlural;
				}
			}

			// If no custom past tense exists, create from conjugation rules
			if (!pastOverride) {

				String actualRoot = "";
				
				switch (this.group) {
					
					case 1:
						// Group 1 appends the dental-suffix endings directly, with no consonant
						// logic.
						ending = endingsG1[i];
						actualRoot = inflectedRoot;
						break;
							
					case 2:
						ending = endingsG2[i];
						
						// A final j is dropped before the dental suffix is chosen. For example,
						// "xj" becomes "x" + "ði".
						if (inflectedRoot.substring(inflectedRoot.length()-1).equalsIgnoreCase("j")) {
							actualRoot = inflectedRoot.substring(0,inflectedRoot.length()-1);
						} else {
							actualRoot = inflectedRoot;
						}
						
						// The last letter of the root decides which consonant is prefixed to the
						// plain endings "i", "ir", "um" and so on.
						switch (actualRoot.substring(actualRoot.length()-1)) {
						case "p":
						case "t":
						case "k":
						case "s":
							// For gista and roots ending "rt", "pt" or "tt", the final letter is
							// dropped so that adding "t" does not triple it. For example, root
							// "xtt" gives "xt" + "ti" = "xtti".
							if (infinitive.equalsIgnoreCase("gista") || actualRoot.substring(actualRoot.length()-2).equalsIgnoreCase("rt") || actualRoot.substring(actualRoot.length()-2).equalsIgnoreCase("pt") || actualRoot.substring(actualRoot.length()-2).equalsIgnoreCase("tt")) {
								actualRoot = actualRoot.substring(0,actualRoot.length()-1);
							}
							// Voiceless finals take "t". For example, root "xk" gives "xkti".
							ending = "t" + ending;
							break;
						case "g":
							// Roots ending "lg" or "ng" take "d", and other g roots take "ð".
							if (actualRoot.substring(actualRoot.length()-2).equalsIgnoreCase("lg") || actualRoot.substring(actualRoot.length()-2).equalsIgnoreCase("ng")) {
								// ganga langa
								ending = "d" + ending;
							} else {
								ending = "ð" + ending;
							}
							break;
						case "l":
						case "n":
						case "m":
							// Roots ending "nn" (except kenna) and "ll" take "t". Other l, n and m
							// roots take "d", so kenna gives "kenndi".
							if (actualRoot.substring(actualRoot.length()-2).equalsIgnoreCase("nn") && !infinitive.equalsIgnoreCase("kenna")) {
								// stunna
								ending = "t" + ending;
							} else if (actualRoot.substring(actualRoot.length()-2).equalsIgnoreCase("ll")) {
								ending = "t" + ending;
							} else {
								ending = "d" + ending;
							}
							break;
						case "ð":
							// The root's ð is dropped and "dd" is added. virða is hard-coded to
							// "vir" + "t".
							actualRoot = actualRoot.substring(0,actualRoot.length()-1);
							if (infinitive.equalsIgnoreCase("virða")) {
								actualRoot = "vir";
								ending = "t" + ending;
							} else {
								ending = "dd" + ending;
							}
							break;
						case "d":
							// A d-final root takes the bare ending, since the d already serves as
							// the dental. synda is hard-coded to "syn" + "t".
							if (infinitive.equalsIgnoreCase("synda")) {
								actualRoot = "syn";
								ending = "t" + ending;
							} else {
								ending = "" + ending;
							}
							break;
						default:
							ending = "ð" + ending;
							break;
						}
						
						break;
						
					case 3:
						ending = endingsG3[i];
						
						// Reads pastStem directly, so group 3 verbs need pastStem set unless
						// past[1] overrides. A t-final stem loses its t before "st".
						if (i==1) {
							if (pastStem.substring(pastStem.length()-1).equalsIgnoreCase("t")) {
								actualRoot = pastStem.substring(0,pastStem.length()-1);
							} else {
								actualRoot = inflectedRoot;
							}
						} else {
							actualRoot = inflectedRoot;
						}
						
						break;
					
					case 4:
						ending = endingsG4[i];
						actualRoot = inflectedRoot;
						
						break;
						
					case 5:
						ending = endingsG5[i];
						
						// Drops a final s before the second person singular "st". For example,
						// "xs" becomes "xst".
						if (i==1 && inflectedRoot.substring(inflectedRoot.length()-1).equalsIgnoreCase("s")) {
							actualRoot = inflectedRoot.substring(0,inflectedRoot.length()-1);
						} else {
							actualRoot = inflectedRoot;
						}
						
						break;
						
					default:
						// actualRoot stays "", so unknown groups produce empty forms, or just "st"
						// for midmynd.
						ending = "";
						break;
				}

				// checkAChange also looks at the second letter, so consonant-prefixed endings such
				// as "tum" or "dum" still cause the a→ö change.
				actualRoot = checkAChange(actualRoot, ending);

				verbs[i] = actualRoot + ending;

				// The past midmynd follows the same rule as the present: the ending is trimmed by
				// midmyndStub and "st" is appended.
				if (isMidmynd) {
					verbs[i] = actualRoot + midmyndStub(ending) + "st";
				}
			}
		}

		return addReflexivePronouns(verbs);
	}

	/**
	 * Each form is the person's "mun" form, a space and the bare infinitive. It does not depend on
	 * group or overrides.
	 */
	public String[] getFutureTense() {
		String[] verbs = { "", "", "", "", "", "" };
		String[] auxFuture = { "mun", "munt", "mun", "munum", "munuð", "munu" };
		for (int i = 0; i < auxFuture.length; i++) {
			verbs[i] = auxFuture[i] + " " + infinitive;
		}
		return addReflexivePronouns(verbs);
	}

	public String[] getPerfectTense() {
		String[] verbs = { "", "", "", "", "", "" };
		String[] auxPerfect = { "hef", "hefur", "hefur", "höfum", "hafið", "hafa" };
		// Fills and caches the participle default: infinitive + "ð", or the bare infinitive for
		// midmynd.
		if (pastParticiple == null) {
			pastParticiple = infinitive + "ð";
			if (isMidmynd) {
				pastParticiple = infinitive;
			}
		}		
		for (int i = 0; i < auxPerfect.length; i++) {
			verbs[i] = auxPerfect[i] + " " + pastParticiple;
		}
		return addReflexivePronouns(verbs);
	}

	public String[] getPluperfectTense() {
		String[] verbs = { "", "", "", "", "", "" };
		String[] pluperfect = { "hafði", "hafðir", "hafði", "höfðum", "höfðuð", "höfðu" };
		// Unlike getPerfectTense, this default has no midmynd branch. getHTMLTable calls the
		// perfect first, so the midmynd default is already cached there.
		if (pastParticiple == null) {
			pastParticiple = infinitive + "ð";
		}
		for (int i = 0; i < pluperfect.length; i++) {
			verbs[i] = pluperfect[i] + " " + pastParticiple;
		}
		return addReflexivePronouns(verbs);
	}

	/**
	 * When true, every tense array and getInfinitive get a pronoun in objectCase appended.
	 */
	public Boolean isReflexive = false;

	/**
	 * Chooses which reflexive pronoun table is used. The default is ACCUSATIVE.
	 */
	public enum objectCases {
		ACCUSATIVE, DATIVE, GENITIVE,
	}

	public objectCases objectCase = objectCases.ACCUSATIVE;

	/**
	 * The three tables follow the person order of pronouns, so index i matches verbs[i].
	 */
	private String[] reflexivePronounsAcc = { "mig", "þig", "sig", "okkur", "ykkur", "sig" };
	private String[] reflexivePronounsDat = { "mér", "þér", "sér", "okkur", "ykkur", "sér" };
	private String[] reflexivePronounsGen = { "mín", "þín", "sín", "okkar", "ykkar", "sín" };

	/**
	 * Changes the passed array in place and returns the same array. With isReflexive false it is
	 * returned untouched.
	 */
	private String[] addReflexivePronouns(String[] verbs) {

		if (isReflexive) {

			String[] reflexivePronouns = reflexivePronounsAcc;

			// Any value other than DATIVE or GENITIVE, null included, keeps the accusative table.
			if (objectCase == objectCases.DATIVE) {
				reflexivePronouns = reflexivePronounsDat;
			}

			if (objectCase == objectCases.GENITIVE) {
				reflexivePronouns = reflexivePronounsGen;
			}

			for (int i = 0; i < verbs.length; i++) {
				verbs[i] = verbs[i] + " " + reflexivePronouns[i];
			}
		}

		return verbs;
	}

	/**
	 * Turns the last "a" of the root into "ö" when the ending has "u" as its first or second
	 * letter. Roots or endings shorter than two letters are left unchanged.
	 */
	private String checkAChange(String root, String ending) {
		String updatedRoot = root;
		if (root.length() > 0 && ending.length() > 1) {
			// Lowercasing uses the Icelandic locale, so uppercase endings are tested the same way.
			if (ending.substring(0, 1).toLowerCase(locale).equals("u") || (ending.substring(1, 2).toLowerCase(locale).equals("u"))) {
				int lastAIndex = root.lastIndexOf("a");
				// When the last "a" is the start of the last "au", the root is left unchanged. For
				// example, "kaup" has both indexes at 1, so it stays "kaup".
				if (lastAIndex >= 0 && lastAIndex != root.lastIndexOf("au")) {
					updatedRoot = root.substring(0, lastAIndex) + "ö" + root.substring(lastAIndex + 1);
				}
			}
		}
		return updatedRoot;
	}

	private String checkJaRoot(String root, String ending) {
		String updatedRoot = root;
		if (root.length() > 0 && ending.length() > 0) {
			if (updatedRoot.substring(updatedRoot.length() - 1).toLowerCase(locale).equals("j")) {
				// þiggja keeps its j. For every other root, a trailing j is dropped only before an
				// ending starting with "i".
				if (!infinitive.equalsIgnoreCase("þiggja")) {
					if (ending.substring(0, 1).equalsIgnoreCase("i")) {
						updatedRoot = root.substring(0, root.length() - 1);
					}
				}
			}
		}
		return updatedRoot;
	}

	/**
	 * Builds a full HTML page with one table per tense: present, past, perfect, pluperfect and
	 * future. Each row holds the Icelandic pronoun and the form, and the English gloss is used as
	 * a subheading.
	 */
	public String getHTMLTable() {

		String html = "";

		try {

			String pronounStyle = "text-align: right; color: #999999";

			html = "<html><head>" + "<title>Verb Table for " + key + "</title>" +
					"<style>" +
					"body { " +
					"color: #000000; " +
					"text-align: center; " +
					"padding-bottom: 100px; }" +
					"table { " +
					"width: 100%; " +
					"margin: 10dp auto; }" +
					"h2 { " +
					"font-style: italic; }" +
					"h2.sub { " +
					"font-style: italic; " +
					"color: #ABABAB; " +
					"margin-top: 0; " +
					"padding-top: 0; }" +
					"h3 { " +
					"width: 100%; " +
					"border-bottom: 1px solid black; " +
					"margin-bottom: 5px; }" +
					"h4 { " +
					"font-style: italic; }"+
					"h4.gloss { " +
					"color: #BBBBBB; " +
					"margin-top: 0; }" +
					"td { " +
					"width: 50%; }" +
					"td.pronoun { " + pronounStyle + "; }" +
					"td.verb { " +
					"font-weight: bold; }";

					// Rows share colours by person: 1sg with 1pl, 2sg with 2pl, and 3sg with 3pl.
					// This relies on the "person" + (i+1) row classes.
					if (colourCodeVerbTables) {
						html += "tr.person1, tr.person4 { " + "color: #990000 }" +
								"tr.person2, tr.person5 { " + "color: #009900 }" +
								"tr.person3, tr.person6 { " + "color: #000099 }" +
								"tr.person1 td.pronoun, tr.person4 td.pronoun { " + "color: #990000 }" +
								"tr.person2 td.pronoun, tr.person5 td.pronoun { " + "color: #009900 }" +
								"tr.person3 td.pronoun, tr.person6 td.pronoun { " + "color: #000099 }";
					}

					// getInfinitive is used here, so reflexive verbs show the third person pronoun
					// in the heading.
					html += "</style>" + "</head>" + "<body>" +
					"<h1>" + getInfinitive() + "</h1>" +
					"<h2>" + getEnglishInfinitive() + "</h2>";

					if (englishInfinitiveExtra != null && englishInfinitiveExtra.length()>0) {
					html += "<h2 class=\"sub\">" + englishInfinitiveExtra + "</h2>";
					}

					if (notes!=null && notes.length()>0) {
						html += "<h4>Notes</h4>";
						html += "<p>"+notes+"</p>";
					}

					html += "<h3>Present Tense</h3>" +
					"<h4 class=\"gloss\">"+getEnglishInfinitive()+"</h4>";
					// The getPerfectTense call below caches pastParticiple before the pluperfect
					// runs, so both tables use the same participle.
					String[] presentVerbs = getPresentTense();
					html = html + "<table>";
					for (int i = 0; i < presentVerbs.length; i++) {
						html += "<tr class=\"person" + (i+1) + "\"><td class=\"pronoun\">" + pronouns[i] + "</td><td class=\"verb\">" + presentVerbs[i] + "</td></tr>";
					}
					html+="</table>";
					html += "<h3>Past Tense</h3><h4 class=\"gloss\">"+getEnglishSimplePast()+"</h4>";
					String[] pastVerbs = getPastTense();
					html+= "<table>";
					for (int i = 0; i < pastVerbs.length; i++) {
						html += "<tr class=\"person" + (i+1) + "\"><td class=\"pronoun\">" + pronouns[i] + "</td><td class=\"verb\">" + pastVerbs[i] + "</td></tr>";
					}
					html+="</table>";
					html += "<h3>Perfect Tense</h3><h4 class=\"gloss\">have "+getEnglishPastParticiple()+"</h4>";
					String[] perfectVerbs = getPerfectTense();
					html+= "<table>";
					for (int i = 0; i < perfectVerbs.length; i++) {
						html += "<tr class=\"person" + (i+1) + "\"><td class=\"pronoun\">" + pronouns[i] + "</td><td class=\"verb\">" + perfectVerbs[i] + "</td></tr>";
					}
					html+="</table>";
					html += "<h3>Pluperfect Tense</h3><h4 class=\"gloss\">had "+getEnglishPastParticiple()+"</h4>";
					String[] pluperfectVerbs = getPluperfectTense();
					html+= "<table>";
					for (int i = 0; i < pluperfectVerbs.length; i++) {
						html += "<tr class=\"person" + (i+1) + "\"><td class=\"pronoun\">" + pronouns[i] + "</td><td class=\"verb\">" + pluperfectVerbs[i] + "</td></tr>";
					}
					html+="</table>";
					html += "<h3>Future Tense</h3><h4 class=\"gloss\">will "+getEnglishInfinitive()+"</h4>";
					String[] futureVerbs = getFutureTense();
					html+= "<table>";
					for (int i = 0; i < futureVerbs.length; i++) {
						html += "<tr class=\"person" + (i+1) + "\"><td class=\"pronoun\">" + pronouns[i] + "</td><td class=\"verb\">" + futureVerbs[i] + "</td></tr>";
					}
					html+="</table>";

					html += "</body>" + "</html>";

				} catch (Exception e) {
					// Any exception during building replaces the whole page with a fixed error
					// page, so callers always receive HTML.
					e.printStackTrace();
					html = "<html><head></head><body><p>Error parsing verb table. Please go back and try again.</p></body></html>";
				}

				return html;
			}

	/**
	 * Stems for the past tense. When set, they replace the infinitive-based root (pastStemPlural
	 * only from index 3 on).
	 */
	private String pastStem;
	private String pastStemPlural;

	/**
	 * Returns the cached English participle, then the simple past if set. Otherwise it derives one
	 * and caches it: a final "e" adds "d" ("bake" → "baked"), a final "y" after a non-vowel
	 * becomes "ied" ("try" → "tried"), and anything else adds "ed". The infinitive needs at least
	 * two letters.
	 */
	private String generateEnglishPastParticiple() {

		if (englishPastParticiple != null) {
			return englishPastParticiple;
		}

		if (englishSimplePast != null) {
			return englishSimplePast;
		}

		if (englishInfinitive.substring(englishInfinitive.length() - 1).equalsIgnoreCase("e")) {
			englishPastParticiple = englishInfinitive + "d";
		} else {
			String charA = englishInfinitive.substring(englishInfinitive.length() - 1);
			String charB = englishInfinitive.substring(englishInfinitive.length() - 2, englishInfinitive.length() - 1);
			String vowels = "aeiou";
			// The vowel lookup is case-sensitive, so an uppercase vowel before "y" counts as a
			// consonant.
			if (charA.equalsIgnoreCase("y") && vowels.indexOf(charB) < 0) {
				englishPastParticiple = englishInfinitive.substring(0, englishInfinitive.length() - 1) + "ied";
			} else {
				englishPastParticiple = englishInfinitive + "ed";
			}
		}

		return englishPastParticiple;

	}

	/**
	 * Builds both language lists in the same tense order: present, past, future, perfect,
	 * pluperfect. Only the one chosen by showEnglish is returned. The Icelandic list holds 30
	 * entries, each a pronoun followed by its form.
	 */
	public ArrayList<String> createAllPossibleSentences(Boolean showEnglish) {

		ArrayList<String> presentSentence = new ArrayList<String>();
		ArrayList<String> presentSentenceEnglish = new ArrayList<String>();

		ArrayList<String> pastSentence = new ArrayList<String>();
		ArrayList<String> pastSentenceEnglish = new ArrayList<String>();

		ArrayList<String> futureSentence = new ArrayList<String>();
		ArrayList<String> futureSentenceEnglish = new ArrayList<String>();

		ArrayList<String> perfectSentence = new ArrayList<String>();
		ArrayList<String> perfectSentenceEnglish = new ArrayList<String>();

		ArrayList<String> pluperfectSentence = new ArrayList<String>();
		ArrayList<String> pluperfectSentenceEnglish = new ArrayList<String>();
		
		String verbVersions[];
		
		verbVersions = getPresentTense();
		// The present and past English lists come from English helpers. Future, perfect and
		// pluperfect are assembled here from pronounsEnglish.
		presentSentenceEnglish = English.createEnglishPresentTense(englishInfinitive, pronounsEnglish);
		for (int i = 0; i < verbVersions.length; i++) {
			presentSentence.add(pronouns[i] + " " + verbVersions[i]);
		}
		
		verbVersions = getPastTense();
		pastSentenceEnglish = English.createEnglishPastTense(getEnglishSimplePast(), pronounsEnglish);
		for (int i = 0; i < verbVersions.length; i++) {
			pastSentence.add(pronouns[i] + " " + verbVersions[i]);
		}

		verbVersions = getFutureTense();
		for (int i = 0; i < verbVersions.length; i++) {
			futureSentence.add(pronouns[i] + " " + verbVersions[i]);
			futureSentenceEnglish.add(pronounsEnglish[i] + " will " + getEnglishInfinitive());
		}

		String englishPastParticiple = getEnglishPastParticiple();

		verbVersions = getPerfectTense();
		for (int i = 0; i < verbVersions.length; i++) {
			perfectSentence.add(pronouns[i] + " " + verbVersions[i]);
			// Only the third person singular takes "has".
			String auxVerb = "have";
			if (i == 2)
				auxVerb = "has";
			perfectSentenceEnglish.add(pronounsEnglish[i] + " " + auxVerb + " " + englishPastParticiple);
		}

		verbVersions = getPluperfectTense();
		for (int i = 0; i < verbVersions.length; i++) {
			pluperfectSentence.add(pronouns[i] + " " + verbVersions[i]);
			pluperfectSentenceEnglish.add(pronounsEnglish[i] + " had " + englishPastParticiple);
		}

		ArrayList<String> allSentences = new ArrayList<String>();
		ArrayList<String> allSentencesEnglish = new ArrayList<String>();

		allSentences.addAll(presentSentence);
		allSentencesEnglish.addAll(presentSentenceEnglish);

		allSentences.addAll(pastSentence);
		allSentencesEnglish.addAll(pastSentenceEnglish);

		allSentences.addAll(futureSentence);
		allSentencesEnglish.addAll(futureSentenceEnglish);

		allSentences.addAll(perfectSentence);
		allSentencesEnglish.addAll(perfectSentenceEnglish);

		allSentences.addAll(pluperfectSentence);
		allSentencesEnglish.addAll(pluperfectSentenceEnglish);

		// showEnglish is unboxed, so it must not be null.
		if (showEnglish)
			return allSentencesEnglish;
		else
			return allSentences;

	}

	public int position;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Removes every "|" from the stored English infinitive. Other methods use the raw field.
	 */
	public String getEnglishInfinitive() {
		return englishInfinitive.replace("|", "");
	}

	public void setEnglishInfinitive(String englishInfinitive) {
		this.englishInfinitive = englishInfinitive;
	}

	/**
	 * For reflexive verbs it appends the third person singular pronoun from the objectCase table
	 * (sig, sér or sín).
	 */
	public String getInfinitive() {
		String inf = infinitive;
		if (isReflexive) {

			String[] reflexivePronouns = reflexivePronounsAcc;

			if (objectCase == objectCases.DATIVE) {
				reflexivePronouns = reflexivePronounsDat;
			}

			if (objectCase == objectCases.GENITIVE) {
				reflexivePronouns = reflexivePronounsGen;
			}

			inf += " " + reflexivePronouns[2];
		}

		return inf;
	}

	/**
	 * The only place isMidmynd is derived. The infinitive needs at least two characters for the
	 * suffix check.
	 */
	public void setInfinitive(String infinitive) {
		this.infinitive = infinitive;
		if (infinitive.substring(infinitive.length() - 2).equalsIgnoreCase("st")) {
			isMidmynd = true;
		} else {
			isMidmynd = false;
		}
	}

	public String[] getPresent() {
		return present;
	}

	public void setPresent(String[] present) {
		this.present = present;
	}

	public String[] getPast() {
		return past;
	}

	public void setPast(String[] past) {
		this.past = past;
	}

	public String getPastRoot() {
		return pastRoot;
	}

	public void setPastRoot(String pastRoot) {
		this.pastRoot = pastRoot;
	}

	/**
	 * Same default as getPerfectTense, and it caches into the shared field.
	 */
	public String getPastParticiple() {
		if (pastParticiple == null) {
			pastParticiple = infinitive + "ð";
			if (isMidmynd) {
				pastParticiple = infinitive;
			}
		}
		return pastParticiple;
	}

	public void setPastParticiple(String pastParticiple) {
		this.pastParticiple = pastParticiple;
	}

	public String getPresentParticiple() {
		return presentParticiple;
	}

	public void setPresentParticiple(String presentParticiple) {
		this.presentParticiple = presentParticiple;
	}

	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getPresentSingularStem() {
		return presentSingularStem;
	}

	public void setPresentSingularStem(String presentSingularStem) {
		this.presentSingularStem = presentSingularStem;
	}

	public String getPastStem() {
		return pastStem;
	}

	public void setPastStem(String pastStem) {
		this.pastStem = pastStem;
	}

	public String getPastStemPlural() {
		return pastStemPlural;
	}

	public void setPastStemPlural(String pastStemPlural) {
		this.pastStemPlural = pastStemPlural;
	}

	/* Controller helper functions */

	public int confidenceLevel = 0;

	/**
	 * Learning-progress value kept with the verb. No logic in this class reads it.
	 */
	public int getConfidenceLevel() {
		return confidenceLevel;
	}

	public void setConfidenceLevel(int confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}

	/**
	 * Count of failures kept for the learning process. It is only stored and returned here.
	 */
	public int fails = 0;

	public int getFails() {
		return fails;
	}

	public void setFails(int fails) {
		this.fails = fails;
	}

	public Boolean isLearnt = false;

	public Boolean getIsLearnt() {
		return isLearnt;
	}

	public void setIsLearnt(Boolean isLearnt) {
		this.isLearnt = isLearnt;
	}

	/**
	 * Turns on the per-person row colours in getHTMLTable.
	 */
	public Boolean colourCodeVerbTables = false;
	
	/**
	 * Optional root for the singular present persons in groups 3, 4 and 5. It also stops the
	 * three-letter midmynd cut in getPresentTense.
	 */
	private String presentSingularStem;

	/**
	 * Used for the lowercase comparisons in checkAChange and checkJaRoot.
	 */
	public static Locale locale = new Locale("is", "IS");

	/**
	 * Falls back to the English simple past and caches the result, so a later change to the simple
	 * past does not update it.
	 */
	public String getEnglishPastParticiple() {
		if (englishPastParticiple == null) {
			englishPastParticiple = getEnglishSimplePast();
		}
		return englishPastParticiple;
	}

	public void setEnglishPastParticiple(String englishPastParticiple) {
		this.englishPastParticiple = englishPastParticiple;
	}

	/**
	 * Computes the regular form from the English infinitive through the English helper once, then
	 * returns the cached value.
	 */
	public String getEnglishSimplePast() {
		if (englishSimplePast == null) {
			englishSimplePast = English.createRegularSimplePast(englishInfinitive);
		}
		return englishSimplePast;
	}

	public void setEnglishSimplePast(String englishSimplePast) {
		this.englishSimplePast = englishSimplePast;
	}

	/**
	 * Returns the input unchanged.
	 */
	public String transliterate(String input) {
		return input;
	}

}
