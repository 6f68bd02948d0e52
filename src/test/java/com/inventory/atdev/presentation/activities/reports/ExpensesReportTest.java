package com.inventory.atdev.presentation.activities.reports;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.inventory.atdev.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.data.MarketDatabase;

@RunWith(RobolectricTestRunner.class)
public class ExpensesReportTest {

    @Test
    public void listsAndTotalsTheExpensesOfThePeriod() {
        MarketDatabase db = Reports.db();
        db.insertExpense("rent", "30", Reports.TODAY);
        db.insertExpense("water", "12.5", Reports.TODAY);
        db.insertExpense("old", "99", "2000-1-1");
        ExpensesReport report = Robolectric.buildActivity(ExpensesReport.class).setup().get();

        report.findViewById(R.id.btn_show_report).performClick();
        assertEquals("42.5" + Reports.currency(), Reports.text(report, R.id.tv_TotalEXpenses));
        ListView list = report.findViewById(R.id.listview);
        assertEquals(2, list.getCount());
        assertEquals("water", Reports.cell(list, 1, R.id.tv_Statuc));
        assertEquals("12.5", Reports.cell(list, 1, R.id.tv_Money));

        Reports.setPeriod(report, "2001-1-1", "2001-1-2");
        report.findViewById(R.id.btn_show_report).performClick();
        assertEquals(report.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
    }
}
