/*
 * Shows the application's verbs in a list that can be filtered by group or by a regular-expression
 * search, and sorted by the Icelandic or English infinitive. Every filter builds a fresh
 * displayVerbs list from the application's verbs, sorts it with VerbComparator and installs a new
 * VerbAdapter on it. The comparator and the adapter header both follow the shared sortEnglish
 * flag, so the flag must be set before sorting. A tap opens VerbTable for the chosen verb, and a
 * long press toggles its learnt flag and passes the change to the application.
 */
package com.evdarex.verbblitz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class VerbList extends Activity {

    ListView listView;
    EditText searchTerms;
    Button buttonSortEnglish;
    Button buttonSortIcelandic;
    Button buttonSortGroup1;
    Button buttonSortGroup2;
    Button buttonSortGroup3;
    Button buttonSortGroup4;
    Button buttonSortGroup5;
    Button buttonSortGroupMidmynd;
    /**
     * The list the ListView currently shows; filters replace it rather than edit it, and the click
     * listeners read it at click time, so they always index the current list.
     */
    ArrayList<Verb> displayVerbs;
    VerbAdapter verbAdapter;
    /**
     * Starts false, so the first list is in Icelandic order; only searchGroup changes it, and
     * search keeps whatever value is current.
     */
    Boolean sortEnglish = false;

    /**
     * Reads the outer sortEnglish on every comparison rather than capturing it, so one instance
     * sorts differently once the flag changes.
     */
    public class VerbComparator implements Comparator<Verb> {
        @Override
        public int compare (Verb v1, Verb v2) {
            if (sortEnglish) {
                return v1.englishInfinitive.compareTo(v2.englishInfinitive);
            }
            return v1.infinitive.compareTo(v2.infinitive);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verb_list);
        String text = "Long press an item to mark it as learnt.";
        int duration = Toast.LENGTH_SHORT;

        Toast toast = Toast.makeText(getApplicationContext(), text, duration);
        toast.show();
//        Text using toast widget: Text to display, duration to display it for.

        listView = (ListView) findViewById(R.id.listView);

        //add the listener for clicks to the listView
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The row index only points into the filtered and sorted list, so the
                        // verb's own position value is what VerbTable receives.
                        Verb verb = displayVerbs.get(position);
                        Log.d("MainActivity", "key: " + verb.key);
                        Intent intent = new Intent(getApplicationContext(), VerbTable.class);
                        intent.putExtra("position", verb.position);
                        startActivity(intent);
                    }
                });

        listView.setOnItemLongClickListener(
                new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                        Verb verb = displayVerbs.get(position);
                        // The flag is flipped on the shared Verb object, so the new state shows in
                        // every list built from the application's verbs.
                        verb.isLearnt = !verb.isLearnt;
                        setVerbIsLearnt(verb, verb.isLearnt);
                        verbAdapter.notifyDataSetChanged();
                        // Returning true consumes the long press, so the ordinary click listener
                        // does not also open VerbTable.
                        return true;
                    }
                });


        // Passing -1 as the group lists every verb; the two sort buttons differ only in the sort
        // flag.
        buttonSortEnglish = (Button)findViewById(R.id.buttonSortEnglish);
        buttonSortEnglish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Perform action on click
                VerbList.this.searchGroup(-1, true);
            }
        });

        buttonSortIcelandic = (Button)findViewById(R.id.buttonSortIcelandic);
        buttonSortIcelandic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Perform action on click
                VerbList.this.searchGroup(-1, false);
            }
        });



        // Each group button passes its number, which is compared directly with verb.group, and
        // always sorts in Icelandic order.
        buttonSortGroup1 = (Button)findViewById(R.id.buttonSortGroup1);
        buttonSortGroup1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Perform action on click
                VerbList.this.searchGroup(1, false);
            }
        });

        buttonSortGroup2 = (Button)findViewById(R.id.buttonSortGroup2);
        buttonSortGroup2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Perform action on click
                VerbList.this.searchGroup(2, false);
            }
        });
        buttonSortGroup3 = (Button)findViewById(R.id.buttonSortGroup3);
        buttonSortGroup3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Perform action on click
                VerbList.this.searchGroup(3, false);
            }
        });
        buttonSortGroup4 = (Button)findViewById(R.id.buttonSortGroup4);
        buttonSortGroup4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Perform action on click
                VerbList.this.searchGroup(4, false);
            }
        });
        buttonSortGroup5 = (Button)findViewById(R.id.buttonSortGroup5);
        buttonSortGroup5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Perform action on click
                VerbList.this.searchGroup(5, false);
            }
        });
        // The middle-voice button passes 6, which is handled like any other group number.
        buttonSortGroupMidmynd = (Button)findViewById(R.id.buttonSortGroupMidmynd);
        buttonSortGroupMidmynd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Perform action on click
                VerbList.this.searchGroup(6, false);
            }
        });

        searchTerms = (EditText)findViewById(R.id.searchTerms);
        // The field is cleared before the watcher is attached, so this does not start a search.
        searchTerms.setText("");
        // Only afterTextChanged acts; each edit redoes the whole search.
        searchTerms.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Log.d("MainActivity", "Editable s is " + s);
                // An empty field matches every verb, so clearing it restores the full list.
                VerbList.this.search(s.toString());
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });


        // displayVerbs is null until this runs, so it must come before the sort and the adapter.
        resetVerbList();
        Collections.sort(displayVerbs, new VerbComparator());

        verbAdapter = new VerbAdapter(this, displayVerbs);
        verbAdapter.headerIsEnglish = sortEnglish;
        listView.setAdapter(verbAdapter);

    }

    private void setVerbIsLearnt (Verb verb, Boolean isLearnt) {
        MyApplication app = (MyApplication) getApplication();
        // Stores the verb's current flag, already toggled by the long-press handler, through the
        // application object.
        app.verbIsLearnt(verb, verb.isLearnt);
    }

    private void resetVerbList () {

        // Copying into a new list means sorting here never reorders the application's own verb
        // list.
        displayVerbs = new ArrayList<>();
        MyApplication app = (MyApplication) getApplication();
        for (Verb v : app.getVerbs()) {
            displayVerbs.add(v);
        }
        Log.d("VerbList", "displayVerbs is " + displayVerbs.size() + " long");
    }

    private void searchGroup (int group, Boolean sortEnglish) {
        displayVerbs = new ArrayList<>();
        MyApplication app = (MyApplication) getApplication();
        for (Verb verb : app.getVerbs()) {

            // Even with group -1 the second branch is never reached, because the first test
            // already matches every verb.
            if ((verb.group == group) || group == -1) {
                displayVerbs.add(verb);
            } else if (verb.isMidmynd && verb.infinitive.substring(verb.infinitive.length() - 2).equalsIgnoreCase("st")) {
                // middle-voice verbs ending in -st are listed in every group
                displayVerbs.add(verb);
            }
        }
        verbAdapter = new VerbAdapter(VerbList.this, displayVerbs);
        this.sortEnglish = sortEnglish;
        verbAdapter.headerIsEnglish = sortEnglish;
        Collections.sort(displayVerbs, new VerbComparator());
        listView.setAdapter(verbAdapter);
    }

    private void search (String search) {

        Log.d("MainActivity", "Searching for " + search);

        Pattern p;
        try {
            // The text is read as a regular expression and matching is case-sensitive; typing "("
            // fails to compile, so the old list stays until the expression is complete.
            p = Pattern.compile(search);
        } catch (PatternSyntaxException e) {
            // incomplete expression while typing; keep the current list
            return;
        }

        ArrayList<Verb> tempArray = new ArrayList<>();
        MyApplication app = (MyApplication) getApplication();
        // The search always starts from all verbs, so it drops any group filter that was chosen
        // with a button.
        for (Verb v : app.getVerbs()) {

            Matcher m = p.matcher(v.getEnglishInfinitive());
            Matcher m2 = p.matcher(v.getInfinitive());
            Matcher m3 = p.matcher(v.key);
            Matcher m4 = p.matcher(v.englishInfinitiveExtra);
            // find matches anywhere in each string, so "st" matches any verb whose English or
            // Icelandic infinitive, key or extra English text contains those two letters.
            if (m.find() || m2.find() || m3.find() || m4.find()) {
                tempArray.add(v);
            }
        }
        // The results replace the shown list only after the loop, and the current sort flag is
        // kept.
        displayVerbs = tempArray;
        Collections.sort(displayVerbs, new VerbComparator());
        verbAdapter = new VerbAdapter(VerbList.this, displayVerbs);
        verbAdapter.headerIsEnglish = sortEnglish;
        listView.setAdapter(verbAdapter);
    }

    @Override
    public void onDestroy() {
        // Nothing else is released here; learnt changes were already handed to the application on
        // each long press.
        super.onDestroy();



    }
}
