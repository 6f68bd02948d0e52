/*
 * Gives the report tests one place to read the app's date and currency, open the database, set or
 * pick a report period and read text from views and list rows.
 */
package com.inventory.atdev.presentation.activities.reports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.data.AppClock;
import app.data.MarketDatabase;
import currency.CurrencyProvider;

/** What the report tests share: today's date text, the database, picking dates and reading the screen. */
final class Reports {
    /**
     * Taken from the same clock the app uses, so bills dated with it fall on the day the screens
     * treat as today.
     */
    static final String TODAY = AppClock.INSTANCE.currentDate();

    private Reports() {
    }

    /**
     * Each call opens a new helper on the Robolectric application, which Robolectric resets
     * between tests, so no data carries over.
     */
    static MarketDatabase db() {
        return new MarketDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Read from the provider so the expected strings follow whatever currency the app is set to.
     */
    static String currency() {
        return new CurrencyProvider(RuntimeEnvironment.getApplication()).getCurrency();
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Writes both date fields directly and skips the picker, which is enough when a test only
     * needs another range. pick goes through the dialog instead.
     */
    static void setPeriod(Activity screen, String from, String to) {
        ((TextView) screen.findViewById(com.inventory.atdev.R.id.tv_fromdate)).setText(from);
        ((TextView) screen.findViewById(com.inventory.atdev.R.id.tv_todate)).setText(to);
    }

    /** Picks a date as a user does: taps the date field, turns its picker to the date, presses OK. */
    static void pick(Activity screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work the picker posted to the main looper finish before the caller reads the
        // field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String cell(ListView list, int row, int id) {
        // Builds the row with no view to recycle, so a row can be read without laying out or
        // scrolling the list.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }
}
