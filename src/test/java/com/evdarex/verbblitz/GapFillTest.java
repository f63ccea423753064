/*
 * Drives the gap-fill quiz under Robolectric by tapping its letter buttons. Each test starts a
 * round by accepting the intro dialog, then works out the hidden word from what the screen shows,
 * since the test has no handle on which verb was picked. After spelling, the main looper is
 * advanced by 750 ms, which the tests rely on as long enough for the delayed move to the next turn
 * or to the end dialog. Verb counters are read from the application, so they add up across a
 * round.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class GapFillTest {

    /**
     * Kept so that a test can drive the lifecycle past setup, as the destroy test does.
     */
    private ActivityController<GapFill> controller;

    private GapFill startRound() {
        controller = Robolectric.buildActivity(GapFill.class).setup();
        GapFill activity = controller.get();
        // The intro dialog is expected right after setup; its positive button starts the round,
        // and idling the looper lets whatever that click posts run before the first check.
        AlertDialog intro = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(intro).getMessage().toString().startsWith("Spell the missing Icelandic words"));
        intro.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String text(GapFill activity, int id) {
        return ((TextView)activity.findViewById(id)).getText().toString();
    }

    private List<Button> letterButtons(GapFill activity) {
        List<Button> buttons = new ArrayList<>();
        ViewGroup rows = activity.findViewById(R.id.linearLayoutButtons);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup)rows.getChildAt(r);
            for (int b = 0; b < row.getChildCount(); b++) {
                if (row.getChildAt(b).getVisibility() == View.VISIBLE) {
                    buttons.add((Button)row.getChildAt(b));
                }
            }
        }
        return buttons;
    }

    private String sortedLetters(String word) {
        char[] letters = word.toLowerCase().toCharArray();
        Arrays.sort(letters);
        return new String(letters);
    }

    /** The gapped word, from the English question, the gapped sentence and the letter buttons shown. */
    private String gappedWord(GapFill activity) {
        String question = text(activity, R.id.textViewGapfillQuestion);
        // The gapped sentence splits at the blank into the text before it and the text after it;
        // limit -1 keeps an empty trailing part, so a blank at the end still yields two parts.
        String[] around = text(activity, R.id.textViewGapfillDictionaryInfo).split("_______", -1);
        // Quoting both parts makes them match literally, and the group catches the one run of
        // non-space text that filled the blank.
        Pattern gapped = Pattern.compile(Pattern.quote(around[0]) + "(\\S+)" + Pattern.quote(around[1]));
        StringBuilder letters = new StringBuilder();
        for (Button button : letterButtons(activity)) {
            letters.append(button.getText());
        }
        // A candidate must pass three checks: the English sentence at the same index equals the
        // question, the Icelandic sentence fits the pattern, and the word's letters, lower-cased
        // and sorted, equal the buttons' letters. So for tók the visible buttons must show exactly
        // t, ó and k in some order.
        for (Verb verb : TestVerbs.app().getVerbs()) {
            ArrayList<String> english = verb.createAllPossibleSentences(true);
            ArrayList<String> icelandic = verb.createAllPossibleSentences(false);
            for (int i = 0; i < icelandic.size(); i++) {
                Matcher m = gapped.matcher(icelandic.get(i));
                if (english.get(i).equals(question) && m.matches()
                        && sortedLetters(m.group(1)).equals(sortedLetters(letters.toString()))) {
                    return m.group(1);
                }
            }
        }
        // Reaching here means the screen shows no sentence from the loaded verbs, so the test
        // fails rather than guessing.
        throw new AssertionError("no sentence fits " + question);
    }

    /**
     * With matching true this returns the first visible button whose letter equals the given one,
     * ignoring case; with false it returns the first one that differs, which is used to make a
     * wrong tap.
     */
    private Button button(GapFill activity, String letter, boolean matching) {
        for (Button button : letterButtons(activity)) {
            if (button.getText().toString().equalsIgnoreCase(letter) == matching) {
                return button;
            }
        }
        throw new AssertionError("no button for " + letter);
    }

    /**
     * Taps one button per character, in order; a letter that appears twice is looked up afresh
     * each time among the buttons still visible.
     */
    private void spell(GapFill activity, String word) {
        for (int i = 0; i < word.length(); i++) {
            button(activity, word.substring(i, i + 1), true).performClick();
        }
    }

    /** Spells the gapped word of each of that many turns, letting each turn change run. */
    private void playTurns(GapFill activity, int turns) {
        for (int turn = 0; turn < turns; turn++) {
            spell(activity, gappedWord(activity));
            // The 750 ms advance lets the quiz's delayed step after a correct word run, so the
            // next turn's sentence is on screen before the next call to gappedWord.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        }
    }

    /**
     * Adds up the fails or the confidence levels over every verb; the expected totals of 1 and 10
     * rely on each test starting from a fresh application with all counts at zero.
     */
    private int sum(boolean fails) {
        int sum = 0;
        for (Verb verb : TestVerbs.app().getVerbs()) {
            sum += fails ? verb.fails : verb.confidenceLevel;
        }
        return sum;
    }

    @Test
    public void aWrongTapThenTheRightLettersMoveToTheNextTurn() {
        GapFill activity = startRound();
        assertEquals("1/10", text(activity, R.id.gapfillTurnNoTextView));
        assertEquals("100%", text(activity, R.id.gapfillScoreTextView));
        String sentenceShown = text(activity, R.id.textViewGapfillDictionaryInfo);
        String word = gappedWord(activity);

        // A button whose letter differs from the word's first letter counts as one wrong tap: the
        // score drops to 0% and one fail is added.
        button(activity, word.substring(0, 1), false).performClick();
        assertEquals("0%", text(activity, R.id.gapfillScoreTextView));
        assertEquals(1, sum(true));

        spell(activity, word);
        assertEquals(word.toLowerCase(), text(activity, R.id.editTextUserAnswer));
        // Once the word is spelt, the score is correct taps over all taps: for a five-letter word,
        // 5 of 6 taps gives 100*5/6 = 83.3, rounded to 83%.
        assertEquals(Math.round(100f * word.length() / (word.length() + 1)) + "%", text(activity, R.id.gapfillScoreTextView));
        // The blank is filled with the word, and the whole word adds only one confidence point and
        // no new fail.
        assertEquals(sentenceShown.replace("_______", word), text(activity, R.id.textViewGapfillDictionaryInfo));
        assertEquals(1, sum(false));
        assertEquals(1, sum(true));

        // The turn counter moves to 2 of 10 only after the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        assertEquals("2/10", text(activity, R.id.gapfillTurnNoTextView));
    }

    @Test
    public void aFinishedRoundOffersAnotherAndCancellingTheIntroCloses() {
        GapFill activity = startRound();
        // Ten correct turns end the round; each adds one confidence point, hence 10, and with no
        // wrong tap the accuracy is 100%.
        playTurns(activity, 10);
        assertEquals(10, sum(false));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Well done!", shadowOf(done).getTitle().toString());
        assertTrue(shadowOf(done).getMessage().toString().contains("accuracy score of 100%"));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/10", text(activity, R.id.gapfillTurnNoTextView));

        // A second activity gets its own intro dialog, and cancelling it rather than accepting it
        // is expected to finish that activity.
        GapFill second = Robolectric.buildActivity(GapFill.class).setup().get();
        AlertDialog intro = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(intro);
        intro.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
    }

    @Test
    public void leavingWithinTheDelayAfterTheLastWordShowsNoEndDialog() {
        GapFill activity = startRound();
        playTurns(activity, 9);
        spell(activity, gappedWord(activity));
        // Destroying the activity right after the last word, before the 750 ms delay is up, must
        // prevent the end dialog, so the newest dialog is still the one titled Gapfill rather than
        // Well done!.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        assertEquals("Gapfill", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
