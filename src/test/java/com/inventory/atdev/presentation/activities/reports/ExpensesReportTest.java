/*
 * Tests the expenses report, which lists and totals the expenses dated within the chosen period
 * when its show button is pressed. Expenses dated Reports.TODAY fall in the period the screen
 * opens with, and those dated outside it are left out. The second test also adds an expense
 * through AddExpenses with a picked date. It then checks that a range picked on the report matches
 * the date that expense was stored with.
 */
package com.inventory.atdev.presentation.activities.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.inventory.atdev.R;
import com.inventory.atdev.presentation.activities.AddExpenses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.data.MarketDatabase;

@RunWith(RobolectricTestRunner.class)
public class ExpensesReportTest {

    @Test
    public void listsAndTotalsTheExpensesOfThePeriod() {
        MarketDatabase db = Reports.db();
        // This expense falls outside the opening period, so the total is 30 + 12.5 = 42.5, not
        // 141.5.
        db.insertExpense("old", "99", "2000-01-01");
        db.insertExpense("rent", "30", Reports.TODAY);
        db.insertExpense("water", "12.5", Reports.TODAY);
        ExpensesReport report = Robolectric.buildActivity(ExpensesReport.class).setup().get();

        report.findViewById(R.id.btn_show_report).performClick();
        assertEquals("42.5" + Reports.currency(), Reports.text(report, R.id.tv_TotalEXpenses));
        ListView list = report.findViewById(R.id.listview);
        assertEquals(2, list.getCount());
        assertEquals("water", Reports.cell(list, 1, R.id.tv_Statuc));
        assertEquals("12.5", Reports.cell(list, 1, R.id.tv_Money));
        // Row 0 is rent, the second expense inserted, and clicking it passes 2 in the ID extra.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("2", shadowOf(report).getNextStartedActivity().getStringExtra("ID"));

        // A period with no expenses shows the no-data toast, empties the same list and resets the
        // total to 0.0.
        Reports.setPeriod(report, "2001-01-01", "2001-01-02");
        report.findViewById(R.id.btn_show_report).performClick();
        assertEquals(report.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
        assertEquals("0.0" + Reports.currency(), Reports.text(report, R.id.tv_TotalEXpenses));
    }

    @Test
    public void aPickedRangeHoldsItsSingleAndDoubleDigitDays() {
        MarketDatabase db = Reports.db();
        db.insertMoneyAdded("100", "2026-12-01", "");
        db.insertExpense("rent", "30", "2026-12-12");
        AddExpenses add = Robolectric.buildActivity(AddExpenses.class,
                new Intent(RuntimeEnvironment.getApplication(), AddExpenses.class).putExtra("type", "add")).setup().get();
        // The month is zero-based: 11 with day 5 is stored as 2026-12-05, zero-padded, as the last
        // assertion shows.
        Reports.pick(add, R.id.tv_todate, 2026, 11, 5);
        ((EditText) add.findViewById(R.id.et_Money)).setText("light");
        ((EditText) add.findViewById(R.id.et_Notes)).setText("5");
        add.findViewById(R.id.float_Add).performClick();
        ExpensesReport report = Robolectric.buildActivity(ExpensesReport.class).setup().get();

        // The range runs from the 1st to the 31st of December, so both the rent on the 12th and
        // the added expense on the 5th fall inside it.
        Reports.pick(report, R.id.tv_fromdate, 2026, 11, 1);
        Reports.pick(report, R.id.tv_todate, 2026, 11, 31);
        report.findViewById(R.id.btn_show_report).performClick();
        ListView list = report.findViewById(R.id.listview);
        assertEquals(2, list.getCount());
        assertEquals("2026-12-05", Reports.cell(list, 1, R.id.tv_Date));
    }
}
