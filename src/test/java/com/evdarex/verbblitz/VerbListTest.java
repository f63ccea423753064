/*
 * Drives the verb list screen through one long scenario: default order, sorting by English, group
 * filters, regex search, marking verbs learnt by long press and opening a verb's table. Each step
 * acts on the list as the previous step left it, so the expected keys depend on the order of the
 * steps.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerbListTest {

    /**
     * Reads the keys of the rows the adapter offers now, so verbs that have been filtered out do
     * not appear.
     */
    private List<String> keys(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            keys.add(((Verb)adapter.getItem(i)).key);
        }
        return keys;
    }

    private String rowText(ListView list, int position, int textViewId) {
        // A null convertView makes the adapter inflate a new row, so the text comes straight from
        // getView with no recycled view.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView)row.findViewById(textViewId)).getText().toString();
    }

    @Test
    public void sortFilterSearchMarkAndOpen() {
        VerbList activity = Robolectric.buildActivity(VerbList.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // By default the rows are in Icelandic alphabetical order; a reflexive verb's header shows
        // its pronoun, flýta sér, and its English is shown without the bar, hurry up.
        assertEquals(Arrays.asList("búa", "drekka", "flýta", "gera", "heyra", "hittast", "kalla", "kenna", "klæða",
                "lesa", "sjá", "taka", "tala", "vilja"), keys(list));
        assertEquals("búa", rowText(list, 0, R.id.textViewHeader));
        assertEquals("flýta sér", rowText(list, 2, R.id.textViewHeader));
        assertEquals("hurry up", rowText(list, 2, R.id.textViewSub));

        // Sorting by English also swaps the header and sub lines, so the first row's header is
        // call and its sub line is kalla.
        activity.findViewById(R.id.buttonSortEnglish).performClick();
        assertEquals(Arrays.asList("kalla", "gera", "klæða", "drekka", "heyra", "flýta", "búa", "hittast", "lesa",
                "sjá", "tala", "taka", "kenna", "vilja"), keys(list));
        assertEquals("call", rowText(list, 0, R.id.textViewHeader));
        assertEquals("kalla", rowText(list, 0, R.id.textViewSub));

        // Middle-voice verbs are listed in every group.
        activity.findViewById(R.id.buttonSortGroup3).performClick();
        assertEquals(Arrays.asList("drekka", "hittast", "taka"), keys(list));
        activity.findViewById(R.id.buttonSortGroupMidmynd).performClick();
        assertEquals(Arrays.asList("hittast"), keys(list));

        EditText searchTerms = activity.findViewById(R.id.searchTerms);
        // The search is a regular expression: k.nn matches kenna, and the alternative other
        // matches hittast through its English extra, each other. kenna lies outside the
        // middle-voice filter set just before, so the search is expected to run over all verbs,
        // kept in English order.
        searchTerms.setText("k.nn|other");
        assertEquals(Arrays.asList("hittast", "kenna"), keys(list));
        // A pattern that does not compile, such as a lone bracket, must not throw; the list is
        // expected to keep the previous result.
        searchTerms.setText("(");
        assertEquals(Arrays.asList("hittast", "kenna"), keys(list));

        // A long press on row 1, kenna, marks it learnt, and reloading the app shows that the mark
        // was saved.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertTrue(TestVerbs.find("kenna").isLearnt);
        assertEquals("✓ kenna", rowText(list, 1, R.id.textViewHeader));
        TestVerbs.app().onCreate();
        assertTrue(TestVerbs.find("kenna").isLearnt);
        // Two long presses on the same row set the mark and then clear it again.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertFalse(((Verb)list.getAdapter().getItem(0)).isLearnt);

        // Clicking row 1 sends 4, kenna's index in file order, not its row in the list.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerbTable.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("position", -1));
    }
}
