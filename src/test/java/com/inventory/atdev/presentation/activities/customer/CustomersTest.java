package com.inventory.atdev.presentation.activities.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.inventory.atdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.data.MarketDatabase;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    private MarketDatabase db;

    @Before
    public void setUp() {
        Host.prepare();
        db = new MarketDatabase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void withoutCustomersTheEmptyStateReplacesTheList() {
        Customers activity = Robolectric.buildActivity(Customers.class).setup().get();
        TextView message = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.layDefaultData)).getChildAt(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layDefaultData).getVisibility());
        assertEquals(activity.getString(R.string.empty_customers), message.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void listsSearchesWithTheTextMarkedAndOpensTheTappedCustomer() {
        db.insertCustomer("Ali", "", "0100", "", "", "", "", "", "");
        db.insertCustomer("Omar", "", "0200", "", "", "", "", "", "");
        Customers activity = Robolectric.buildActivity(Customers.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2  " + activity.getString(R.string.customer), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.search).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSearch).getVisibility());
        ((EditText) activity.findViewById(R.id.et_search_customer)).setText("li");
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        TextView name = list.getChildAt(0).findViewById(R.id.tv_numberAllSales);
        assertEquals("Ali", name.getText().toString());
        Spanned marked = (Spanned) name.getText();
        BackgroundColorSpan span = marked.getSpans(0, marked.length(), BackgroundColorSpan.class)[0];
        assertEquals(1, marked.getSpanStart(span));
        assertEquals(3, marked.getSpanEnd(span));

        shadowOf(list).performItemClick(0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsCustomer.class.getName(), details.getComponent().getClassName());
        assertEquals("Ali", details.getStringExtra("customerName"));
    }
}
