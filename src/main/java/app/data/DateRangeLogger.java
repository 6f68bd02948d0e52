package app.data;

import android.util.Log;

/**
 * Records on the device log the date range a report asked for.
 */
public class DateRangeLogger {

    public void log(String fromDate, String toDate) {
        // A null date is written as the text "null"; nothing is checked.
        Log.d("DateRange", "from " + fromDate + " to " + toDate);
    }
}
