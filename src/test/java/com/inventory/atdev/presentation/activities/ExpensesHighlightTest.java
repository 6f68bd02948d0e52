/*
 * Opens the Expenses screen and stores one expense whose statement contains both "Rent" and
 * "RENT". It then types the lowercase query "rent" into the search box and reads the first list
 * row. The row text must carry one background-colour span per match, each over the letters in
 * their original case.
 */
package com.inventory.atdev.presentation.activities;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.inventory.atdev.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.MarketDatabase;

@RunWith(RobolectricTestRunner.class)
public class ExpensesHighlightTest {

    @Test
    public void searchMarksEveryMatchWhateverItsCase() {
        Expenses screen = Robolectric.buildActivity(Expenses.class).setup().get();
        new MarketDatabase(screen).insertExpense("Rent for the RENT office", "500", "2024-01-05");
        screen.findViewById(R.id.search).performClick();
        ((EditText) screen.findViewById(R.id.et_search_product)).setText("rent");

        ListView list = screen.findViewById(R.id.listview);
        // getView is called directly with no view to reuse, so the row is built from the filtered
        // data.
        TextView amount = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_numberAllSales);
        Spanned marked = (Spanned) amount.getText();
        BackgroundColorSpan[] spans = marked.getSpans(0, marked.length(), BackgroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals("Rent", marked.subSequence(marked.getSpanStart(spans[0]), marked.getSpanEnd(spans[0])).toString());
        assertEquals("RENT", marked.subSequence(marked.getSpanStart(spans[1]), marked.getSpanEnd(spans[1])).toString());
    }
}
