/*
 * Tests the money report, which sums the deposits and withdrawals dated within the period and
 * labels negative amounts. Amounts dated Reports.TODAY fall in the opening period. Switching to an
 * empty period then checks that the list and total reset.
 */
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
public class MyMoneyReportTest {

    @Test
    public void totalsTheMoneyPutInAndTakenOutInThePeriod() {
        MarketDatabase db = Reports.db();
        db.insertMoneyAdded("50", Reports.TODAY, "deposit");
        db.insertMoneyAdded("-20", Reports.TODAY, "withdrawal");
        MyMoneyReport report = Robolectric.buildActivity(MyMoneyReport.class).setup().get();

        report.findViewById(R.id.btn_show_report).performClick();
        // The net total is 50 + (-20) = 30.0, shown after the increase label and three spaces.
        assertEquals(report.getString(R.string.by_increase) + "   30.0" + Reports.currency(),
                Reports.text(report, R.id.tv_TotalEXpenses));
        ListView list = report.findViewById(R.id.listview);
        assertEquals(2, list.getCount());
        assertEquals("withdrawal", Reports.cell(list, 1, R.id.tv_Notes));
        // The negative entry is labelled with the discount string, and its note appears in the
        // notes column.
        assertEquals(report.getString(R.string.discount), Reports.cell(list, 1, R.id.tv_Statuc));

        Reports.setPeriod(report, "2000-01-01", "2000-01-02");
        report.findViewById(R.id.btn_show_report).performClick();
        assertEquals(report.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
        assertEquals(report.getString(R.string.by_increase) + "   0.0" + Reports.currency(),
                Reports.text(report, R.id.tv_TotalEXpenses));
    }
}
