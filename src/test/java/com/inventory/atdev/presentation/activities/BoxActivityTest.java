/*
 * Seeds a fully paid sale, a paid purchase, added money and an expense, then opens BoxActivity. It
 * checks the shown cash balance and the effects of adding and taking out money. The seeded balance
 * is 100 + 20 - 30 - 10 = 80.
 */
package com.inventory.atdev.presentation.activities;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.inventory.atdev.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.MarketDatabase;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class BoxActivityTest {

    private MarketDatabase db;
    private BoxActivity activity;

    @Before
    public void setUp() {
        Host.prepare();
        db = new MarketDatabase(RuntimeEnvironment.getApplication());
        db.insertSaleBill(1, 0, "Ali", "100", "1", "2024-1-1", "", "100", "0", 0.0, "cash");
        db.insertBuyBill(1, 0, "Sam", "30", "1", "2024-1-1", "", "30", "0", "cash");
        db.insertMoneyAdded("20", "2024-1-1", "");
        db.insertExpense("Rent", "10", "2024-1-1");
        // The activity is built after seeding, so the first balance it shows already covers those
        // rows.
        activity = Robolectric.buildActivity(BoxActivity.class).setup().get();
    }

    private String balance() {
        return ((TextView) activity.findViewById(R.id.tv_CurrectMoney)).getText().toString();
    }

    private void save(String amount, String note) {
        ((EditText) activity.findViewById(R.id.et_Money)).setText(amount);
        ((EditText) activity.findViewById(R.id.et_Notes)).setText(note);
        activity.findViewById(R.id.btn_add_money).performClick();
    }

    @Test
    public void showsTheBalanceAndAddsMoney() {
        assertEquals("80", balance());
        activity.findViewById(R.id.lay_add_money_header).performClick();
        save("50", "capital");
        assertEquals("130", balance());
        // Added money totals 20 seeded plus 50, which is 70, and the balance rises from 80 to 130.
        assertEquals(70, db.getTotalMoneyAdded(), 0);
        // The text bounds "0" and "9" cover these dates. Row 1 is the one just saved, and its
        // column 1 holds the note.
        assertEquals("capital", db.getMoneyAddedByDateRange("0", "9")[1][1]);
    }

    @Test
    public void takingOutMoneyIsLimitedToTheBalance() {
        activity.findViewById(R.id.lay_add_money_header).performClick();
        ((RadioButton) activity.findViewById(R.id.rdMinusBox)).setChecked(true);
        save("200", "");
        // 200 exceeds the balance of 80, so the amount field shows the fixed error text and the
        // balance stays the same.
        assertEquals("المبلغ أكثر من المبلغ الموجود في صندوقك !",
                ((EditText) activity.findViewById(R.id.et_Money)).getError().toString());
        assertEquals("80", balance());
        save("30", "");
        assertEquals("50", balance());
        // Taking out 30 is stored as -30 against the seeded 20, so the total added is -10 and the
        // balance falls to 50.
        assertEquals(-10, db.getTotalMoneyAdded(), 0);
    }
}
