/*
 * Runs a gap-fill quiz: after an intro dialog, newGame draws up to maxTurns distinct random verbs
 * from the application's list, and displayTurn shows one conjugated sentence per turn with a
 * single word blanked out. In the default button mode the blanked word's letters are shuffled onto
 * buttons, and clickLetter accepts them only in spelling order. In typing mode the Enter button
 * calls checkAnswer on the whole word. Either way, a finished word posts nextTurn on a Handler
 * after a short delay, and nextTurn shows the next turn or the end dialog. The score is correct
 * attempts over all attempts, kept across turns and reset only by newGame.
 */
package com.evdarex.verbblitz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Random;

public class GapFill extends AppCompatActivity {
    enum GameType {
        ALL_CASES, NOMINATIVE, ACCUSATIVE, DATIVE, GENITIVE
    }

    // Boolean to set type of game: either button presses, or keyboard typing
    Boolean isButtonPressGame = true;
    SoundPlayer soundPlayer = new SoundPlayer(this);

    private EditText editTextUserAnswer;
    private ArrayList<Verb> verbs, allVerbs;
    private Button buttonEnter;

    /**
     * Holds the word the player must produce. displayTurn first loads a whole sentence here, then
     * strips its leading pronoun, then overwrites it with the single blanked word.
     */
    private String correctAnswer;
    int score;
    /**
     * In button mode these count letter clicks, and in typing mode Enter presses. Only newGame
     * resets them, so the score spans the whole game.
     */
    private int correctAttempts, totalAttempts, currentTurn;
    private TextView textViewGapfillQuestion, textViewFeedback, gapfillTurnNoTextView, gapfillScoreTextView, textViewGapfillDictionaryInfo;
    private LinearLayout linearLayoutButtons;
    /**
     * Gates the Enter button so that presses before the first turn is shown do nothing;
     * displayTurn sets it.
     */
    private Boolean canClick = false;
    private int maxTurns = 10;
    private String[] gameOptions = {"All Cases", "Nominative", "Accusative", "Dative", "Genitive"};
    /**
     * Created while the activity is constructed on the main thread, so its delayed turn changes
     * run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Index into correctAnswer of the next letter clickLetter expects; displayTurn resets it to 0.
     */
    private int currentLetter;
    /**
     * The sentence as picked, pronoun included, shown in full once the word is finished.
     */
    private String fullSentence;
    private GameType gameType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gapfill);
        setTitle("Gapfill");
        textViewGapfillQuestion = (TextView)findViewById(R.id.textViewGapfillQuestion);
        textViewFeedback = (TextView)findViewById(R.id.textViewFeedback);
        editTextUserAnswer = (EditText)findViewById(R.id.editTextUserAnswer);
        linearLayoutButtons = (LinearLayout)findViewById(R.id.linearLayoutButtons);
        gapfillTurnNoTextView = (TextView)findViewById(R.id.gapfillTurnNoTextView);
        gapfillScoreTextView = (TextView)findViewById(R.id.gapfillScoreTextView);
        textViewGapfillDictionaryInfo = (TextView)findViewById(R.id.textViewGapfillDictionaryInfo);
        textViewGapfillQuestion.setText("");
        textViewFeedback.setText("");
        editTextUserAnswer.setText("");
        // The quiz reads the Verb objects held by the application, the same objects later passed
        // to verbConf and verbFail.
        allVerbs = ((MyApplication)getApplication()).getVerbs();
        buttonEnter = (Button)findViewById(R.id.buttonEnter);
        buttonEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canClick) {
                    checkAnswer();
                }
            }
        });
        // The game does not start here; intro waits for the dialog's OK before calling newGame.
        intro();
    }

    private void intro() {
        final AlertDialog.Builder introDialog = new AlertDialog.Builder(this);
        String language = getString(R.string.language);
        // The count shown uses the same limit as newGame's selection. For example, 6 loaded verbs
        // gives 6 sentences and 40 gives 10.
        introDialog.setTitle("Gapfill")
                .setMessage("Spell the missing " + language + " words for each of the " + Math.min(maxTurns, allVerbs.size()) + " sentences." )
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                newGame();
                            }

                        })
                .setIcon(android.R.drawable.ic_dialog_info);
        // Backing out of the intro closes the activity instead of leaving a quiz screen with no
        // verbs chosen.
        introDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        introDialog.create().show();
    }

    /**
     * Resets the score, sets up the input mode and starts at turn 0. The end dialog also calls it
     * to replay.
     */
    private void newGame() {
        gapfillScoreTextView.setText("100%");
        correctAttempts = 0;
        totalAttempts = 0;

        // Button mode hides Enter and locks the text field, so the letter buttons are the only
        // input. Typing mode does the reverse.
        if (isButtonPressGame) {
            buttonEnter.setVisibility(View.GONE);
            editTextUserAnswer.setEnabled(false);
            editTextUserAnswer.setFocusable(false);
        }else{
            buttonEnter.setVisibility(View.VISIBLE);
            editTextUserAnswer.setEnabled(true);
            editTextUserAnswer.setFocusable(true);
        }
        ArrayList<Integer> availableVerbs = new ArrayList<Integer>();
        for (int i=0; i<allVerbs.size(); i++) {  // Populate with all verbs
            availableVerbs.add(i);
        }
        verbs = new ArrayList<>();
        // Samples without replacement: it draws a random index from the pool and then removes it,
        // so no verb repeats. With 25 verbs the quiz gets 10 distinct ones, with 6 it gets all 6
        // in random order, and with none it gets an empty list.
        while (verbs.size() < maxTurns && availableVerbs.size()>0) {      // Move up to maxTurns random verbs from availableVerbs into verbs to get subset for quiz
            int pos = new Random().nextInt(availableVerbs.size());
            int currentVerb = availableVerbs.get(pos);
            verbs.add(allVerbs.get(currentVerb));
            availableVerbs.remove(pos);
        }

        currentTurn = 0;
        displayTurn();
    }

    /**
     * Builds one turn. It clears the previous buttons and input, picks a sentence, blanks one word
     * and lays out that word's letters as shuffled buttons.
     */
    private void displayTurn() {
        linearLayoutButtons.removeAllViews();
        editTextUserAnswer.setTypeface(null, Typeface.NORMAL);
        // The turn label is 1-based; for example, currentTurn 2 of 10 shows 3/10.
        gapfillTurnNoTextView.setText("" + (currentTurn + 1) + "/" + verbs.size());
        currentLetter = 0;
        editTextUserAnswer.setTextColor(Color.BLACK);
        editTextUserAnswer.setText("");
        //Get the list of verbs
        Verb verb = verbs.get(currentTurn);
        Log.d("GapFill", "verb: " + verb.infinitive);
        //Get conjugated questions and answers
        ArrayList<String> answers = verb.createAllPossibleSentences(false);
        // Questions and answers are read at the same index pos below, so the two lists are used as
        // parallel lists.
        ArrayList<String> questions = verb.createAllPossibleSentences(true);

        //Pick one sentence from list
        int pos = new Random().nextInt(answers.size());
        correctAnswer = answers.get(pos);
        fullSentence = correctAnswer;
        //Tidy up pronoun and answer
        String pronoun = "";
        String pronouns[] = Verb.pronouns;
        // Removes a leading pronoun and its space, so the pronoun cannot be the blanked word. The
        // pronoun is shown separately in front of the gaps.
        for (int i = 0; i <pronouns.length; i++){
            String testPronoun = pronouns[i] + " ";
            if (correctAnswer.indexOf(testPronoun) == 0) {
                pronoun = pronouns[i];
                correctAnswer = correctAnswer.substring(testPronoun.length());
            }
        }
        //Pick a word which is not one of the auxiliary verbs below
        String[] words = correctAnswer.split(" ");
        int wordPos = new Random().nextInt(words.length);
        String selectedWord = words[wordPos];
        ArrayList<String> avoid = new ArrayList<String>() {{
            add("har");
            add("hadde");
            add("vil");
            add("ville");
            add("ha");
        }};
        // Redraws until the word is not a slash and, when the sentence has more than one word, not
        // one of the listed words. The list match is case-sensitive, and a one-word sentence may
        // keep a listed word.
        while (selectedWord.equalsIgnoreCase("/") || (words.length > 1 && avoid.indexOf(selectedWord) >= 0)) {
            wordPos = new Random().nextInt(words.length);
            selectedWord = words[wordPos];
        }
        String gapsSentence = "";
        int i = 0;
        // Rebuilds the sentence with the chosen word replaced by underscores. For example, words A
        // B C with wordPos 1 gives A _______ C.
        for (String s : words) {
            if (i == wordPos) {
                gapsSentence += "_______";
            } else {
                gapsSentence += s;
            }
            if (i < words.length-1) {
                gapsSentence += " ";
            }
            i++;
        }
        // From here on correctAnswer is only the blanked word, which both clickLetter and
        // checkAnswer compare against.
        correctAnswer = selectedWord;
        textViewFeedback.setText("");
        // pos still holds the sentence index at this point; it is reused for letter picks further
        // down.
        textViewGapfillQuestion.setText(questions.get(pos));
        textViewGapfillDictionaryInfo.setText(pronoun + " " + gapsSentence);
        textViewGapfillDictionaryInfo.setTextColor(Color.parseColor("#FF999999"));
        textViewGapfillDictionaryInfo.setTypeface(null, Typeface.NORMAL);

        canClick = true;

        //Randomise letters of words to go into buttons
        char[] characters = correctAnswer.toCharArray();    //Split the string into its characters
        int maxPerRow = 5;
        // Ceiling division: a 7-letter word needs (7+4)/5 = 2 rows, giving 10 buttons, of which
        // the last 3 are hidden.
        int rows = (characters.length + maxPerRow -1) / maxPerRow;  // Calc how many rows are needed to display 5 letters per row
        ArrayList<String> availableLetters = new ArrayList<String>();
        for (char character : characters) {
            availableLetters.add("" + character);
        }

        for (int r = 0; r < rows; r++) {    // Loop for each row
            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            for (int b = 0; b < maxPerRow; b++) {   // Loop for each button in row
                Button button = new Button(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                params.setMargins(5, 5, 5, 5); //substitute parameters for left, top, right, bottom
                button.setLayoutParams(params);
                // Each letter is drawn at random and then removed, so every letter of the word,
                // repeats included, lands on exactly one button.
                if (availableLetters.size() > 0) {
                    pos = new Random().nextInt(availableLetters.size());
                    String letter = availableLetters.get(pos);
                    button.setText(letter);
                    availableLetters.remove(pos);
                } else {
                    // Spare buttons set to GONE take no space, so the weight-1 buttons in a short
                    // last row spread across the full width.
                    button.setVisibility(View.GONE);
                }
                button.setBackgroundColor(Color.BLUE);
                button.setTextColor(Color.WHITE);
                rowLayout.addView(button);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickLetter((Button)v);
                    }
                });
            }
            linearLayoutButtons.addView(rowLayout);
        }
    }

    /**
     * Accepts a letter only if it matches, ignoring case, the letter at currentLetter, so the word
     * must be spelled in order. Every click counts as one attempt, right or wrong.
     */
    private void clickLetter(Button button) {
        String letter = (String)button.getText();
        letter = letter.toLowerCase();
        Verb verb = verbs.get(currentTurn);
        String correctLetter = correctAnswer.substring(currentLetter, currentLetter + 1);
        totalAttempts++;
        if (letter.equalsIgnoreCase(correctLetter)) {
            editTextUserAnswer.setText(editTextUserAnswer.getText() + letter.toLowerCase());
            editTextUserAnswer.setTextColor(Color.parseColor("#FF009900"));
            currentLetter++;
            // On the last letter the full sentence is revealed in green, the verb is reported as
            // known, and the next turn is posted after 750 ms.
            if (currentLetter >= correctAnswer.length()) {
                textViewGapfillDictionaryInfo.setText(fullSentence);
                textViewGapfillDictionaryInfo.setTypeface(null, Typeface.BOLD);
                textViewGapfillDictionaryInfo.setTextColor(Color.parseColor("#FF009900"));
                soundPlayer.playCorrect();
                editTextUserAnswer.setTypeface(null, Typeface.BOLD);
                ((MyApplication)getApplication()).verbConf(verb);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nextTurn();
                    }
                }, 750);
            }
            correctAttempts++;
            // INVISIBLE rather than GONE keeps the remaining buttons in place, and a used letter
            // cannot be clicked again.
            button.setVisibility(View.INVISIBLE);
        } else {
            // A wrong letter reports the verb as failed and lowers the score. currentLetter stays
            // unchanged, so the player retries the same position.
            soundPlayer.playIncorrect();
            editTextUserAnswer.setTextColor(Color.parseColor("#FF990000"));
            ((MyApplication)getApplication()).verbFail(verb);
        }
        updateScore();
    }

    private int pickOne(String[] strings) {
        Random rand = new Random();
        int pos = rand.nextInt(strings.length);
        return pos;
    }

    /**
     * Runs after the delay posted for a completed word. Past the last verb it shows the end dialog
     * instead.
     */
    private void nextTurn() {
        currentTurn++;
        if (currentTurn < verbs.size()) {
            displayTurn();
        } else {
            gameFinished();
        }
    }

    /**
     * score is the value last computed by updateScore. Yes restarts through newGame, which resets
     * the counters, and No closes the activity.
     */
    private void gameFinished(){
        new AlertDialog.Builder(this)
                .setTitle("Well done!")
                .setMessage("You completed that set of " + verbs.size() + " conjugated sentences with an accuracy score of " + score + "%. Do you want to play again?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        newGame();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_info)
                .show();
    }

    /**
     * Typing-mode check of the whole entered word, ignoring case. A wrong word only turns the text
     * red, so the player may edit it and press Enter again.
     */
    private void checkAnswer() {
        totalAttempts++;
        if (editTextUserAnswer.getText().toString().equalsIgnoreCase(correctAnswer)) {
            soundPlayer.playCorrect();
            correctAttempts++;
            editTextUserAnswer.setTypeface(null, Typeface.BOLD);
            editTextUserAnswer.setTextColor(Color.parseColor("#FF009900"));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextTurn();
                }
            }, 1500);
        } else {
            editTextUserAnswer.setTextColor(Color.RED);
        }
        updateScore();
    }

    /**
     * Rounds correct over total attempts to a whole percent; for example, 7 of 9 is 77.8 and shows
     * 78%. It runs only after totalAttempts has been incremented, so the divisor is at least 1.
     */
    private void updateScore() {
        float correctF = correctAttempts;
        float totalF = totalAttempts;
        score = Math.round((correctF/totalF) * 100);
        gapfillScoreTextView.setText("" + score + "%");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A turn change still pending from the last letter must not run on a closed activity.
        handler.removeCallbacksAndMessages(null);
    }
}
