package com.inventory.atdev.presentation.activities.reports;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.data.AppClock;
import app.data.MarketDatabase;
import currency.CurrencyProvider;

/** What the report tests share: today's date text, the database, and reading the screen. */
final class Reports {
    static final String TODAY = AppClock.INSTANCE.currentDate();

    private Reports() {
    }

    static MarketDatabase db() {
        return new MarketDatabase(RuntimeEnvironment.getApplication());
    }

    static String currency() {
        return new CurrencyProvider(RuntimeEnvironment.getApplication()).getCurrency();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void setPeriod(Activity screen, String from, String to) {
        ((TextView) screen.findViewById(com.inventory.atdev.R.id.tv_fromdate)).setText(from);
        ((TextView) screen.findViewById(com.inventory.atdev.R.id.tv_todate)).setText(to);
    }

    static String cell(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }
}
