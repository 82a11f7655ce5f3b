/*
 * Checks each info-page button on its own freshly set-up page: a click must finish the page with
 * the code paired to its label by position, so "E-Mail" answers 12 and "Feedback" answers 11.
 */
package de.drararia.schafkopfamstammtischlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class InfoSeiteActivityTest {

    @Test
    public void eachButtonAnswersItsCode() {
        String[] labels = {"Homepage", "Datenschutz", "Alle Apps", "E-Mail", "Feedback"};
        int[] codes = {1, 2, 3, 12, 11};
        for (int n = 0; n < labels.length; n++) {
            // The page is rebuilt for every label because the first click finishes it.
            InfoSeiteActivity page = Robolectric.buildActivity(InfoSeiteActivity.class).setup().get();
            Views.find(page, Button.class, labels[n]).performClick();
            assertTrue(page.isFinishing());
            assertEquals(codes[n], Shadows.shadowOf(page).getResultCode());
        }
    }
}
