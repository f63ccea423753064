/*
 * Opens VerbTable with the position extra set to taka's index and checks that the WebView was
 * given HTML with taka's heading and past forms.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerbTableTest {

    @Test
    public void showsTheFormsOfTheVerbAtThePosition() {
        // The extra is read from the verb itself, so the test does not depend on where taka sits
        // in the file.
        Intent intent = new Intent(TestVerbs.app(), VerbTable.class).putExtra("position", TestVerbs.find("taka").position);
        VerbTable activity = Robolectric.buildActivity(VerbTable.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h1>taka</h1>"));
        assertTrue(html.contains("<td class=\"verb\">tók</td>"));
        assertTrue(html.contains("<td class=\"verb\">tókst</td>"));
    }
}
