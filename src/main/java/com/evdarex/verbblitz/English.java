package com.evdarex.verbblitz;

import java.util.ArrayList;

/**
 * English sentences for the quiz and the verb tables. A "|" in an English infinitive marks where
 * the verb word ends: endings go on the text before it, and the rest follows unchanged.
 */
public class English {

    public static ArrayList<String> createEnglishPresentTense(String englishInfinitive, String[] pronounsEnglish) {
        String word = verbWord(englishInfinitive);
        String rest = rest(englishInfinitive);
        String thirdPerson;
        if (word.matches(".*(s|x|z|ch|sh|o)")) {
            thirdPerson = word + "es";
        } else if (endsInConsonantY(word)) {
            thirdPerson = word.substring(0, word.length() - 1) + "ies";
        } else {
            thirdPerson = word + "s";
        }
        ArrayList<String> sentences = new ArrayList<String>();
        for (int i = 0; i < pronounsEnglish.length; i++) {
            // Only the third person singular (index 2) takes an ending.
            sentences.add(pronounsEnglish[i] + " " + (i == 2 ? thirdPerson : word) + rest);
        }
        return sentences;
    }

    public static ArrayList<String> createEnglishPastTense(String simplePast, String[] pronounsEnglish) {
        String past = simplePast.replace("|", "");
        ArrayList<String> sentences = new ArrayList<String>();
        for (String pronoun : pronounsEnglish) {
            sentences.add(pronoun + " " + past);
        }
        return sentences;
    }

    /**
     * A final "e" adds "d", a consonant and "y" become "ied", and anything else adds "ed".
     */
    public static String createRegularSimplePast(String englishInfinitive) {
        String word = verbWord(englishInfinitive);
        if (word.endsWith("e")) {
            word = word + "d";
        } else if (endsInConsonantY(word)) {
            word = word.substring(0, word.length() - 1) + "ied";
        } else {
            word = word + "ed";
        }
        return word + rest(englishInfinitive);
    }

    private static boolean endsInConsonantY(String word) {
        return word.matches(".*[^aeiou]y");
    }

    /**
     * The text before the first "|", or all of it where there is none.
     */
    private static String verbWord(String englishInfinitive) {
        int bar = englishInfinitive.indexOf('|');
        return bar < 0 ? englishInfinitive : englishInfinitive.substring(0, bar);
    }

    private static String rest(String englishInfinitive) {
        return englishInfinitive.substring(verbWord(englishInfinitive).length()).replace("|", "");
    }
}
