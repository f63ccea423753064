/*
 * Binds each Verb to a verb_row view, reusing one it is given or inflating a new one, and fills a
 * header line and a sub line. Rows already drawn keep their text until the list asks for them
 * again, so a change to headerIsEnglish shows only on rows fetched afterwards.
 */
package com.evdarex.verbblitz;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the verb list: the Icelandic infinitive and its English, the English first when
 * headerIsEnglish is set. A learnt verb is ticked and greyed.
 */
public class VerbAdapter extends ArrayAdapter<Verb> {
    public Boolean headerIsEnglish = false;

    public VerbAdapter(Context context, ArrayList<Verb> verbs) {
        super(context, R.layout.verb_row, verbs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a non-null convertView is reused as it is, so every field below, the
        // colour included, is set on each call, or a recycled row would keep an earlier verb's
        // look.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.verb_row, parent, false);
        }
        Verb verb = getItem(position);
        TextView header = (TextView)convertView.findViewById(R.id.textViewHeader);
        TextView sub = (TextView)convertView.findViewById(R.id.textViewSub);
        String english = verb.getEnglishInfinitive();
        String icelandic = verb.getInfinitive();
        // The tick goes only on the header, whichever language it shows; a learnt kenna with an
        // Icelandic header reads "✓ kenna".
        String mark = verb.isLearnt ? "✓ " : "";
        header.setText(mark + (headerIsEnglish ? english : icelandic));
        sub.setText(headerIsEnglish ? icelandic : english);
        int colour = verb.isLearnt ? Color.GRAY : Color.BLACK;
        header.setTextColor(colour);
        sub.setTextColor(colour);
        return convertView;
    }
}
