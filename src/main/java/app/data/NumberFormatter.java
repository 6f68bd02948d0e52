package app.data;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Money shown with at most two decimals, in digits Double.parseDouble reads back. */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    public static String format(double value) {
        // Locale.US forces '.' and "0.##" adds no grouping: 3.456 gives "3.46", 12.5 gives "12.5",
        // 2.0 gives "2".
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
