package com.inventory.atdev.presentation.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.inventory.atdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.data.MarketDatabase;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class ExpensesTest {

    private MarketDatabase db;

    @Before
    public void setUp() {
        Host.prepare();
        db = new MarketDatabase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void withoutExpensesTheEmptyStateReplacesTheList() {
        Expenses activity = Robolectric.buildActivity(Expenses.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layDefaultData).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void listsSearchesAndOpensAnExpenseForEditing() {
        db.insertExpense("Rent", "40", "2024-3-5");
        db.insertExpense("Water", "5", "2024-3-6");
        Expenses activity = Robolectric.buildActivity(Expenses.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2  " + activity.getString(R.string.expense), ShadowToast.getTextOfLatestToast());
        shadowOf(list).populateItems();
        assertEquals(40, Double.parseDouble(((TextView) list.getChildAt(0).findViewById(R.id.tv_CustomerName)).getText().toString()), 0);

        activity.findViewById(R.id.search).performClick();
        ((EditText) activity.findViewById(R.id.et_search_product)).setText("wat");
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        assertEquals("Water", ((TextView) list.getChildAt(0).findViewById(R.id.tv_numberAllSales)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_search_product)).setText("");
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddExpenses.class.getName(), edit.getComponent().getClassName());
        assertEquals("update", edit.getStringExtra("type"));
        assertEquals(db.getAllExpenses()[0][2], edit.getStringExtra("ID"));
    }
}
