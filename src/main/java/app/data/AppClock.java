package app.data;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's clock: the date and time texts stored with rows and shown in date fields.
 */
public final class AppClock {

    public static final AppClock INSTANCE = new AppClock();

    /**
     * The same clock, under the name the report screens use.
     */
    public static final AppClock clock = INSTANCE;

    private AppClock() {
    }

    /**
     * The date and time in the device's default format, as the other tables store it.
     */
    public String currentDateTime() {
        // The text follows the device's locale and format, so two devices can store the same
        // moment differently.
        return DateFormat.getDateTimeInstance().format(new Date());
    }

    /**
     * Today as zero-padded year-month-day, e.g. "2024-03-05", as the other tables store it.
     */
    public String currentDate() {
        // Built from three separate Calendar reads in the default time zone.
        return formatDate(getYear(), getMonth(), getDayOfMonth());
    }

    /**
     * A date as zero-padded year-month-day, so that dates compared as text follow the calendar;
     * the month is counted from zero, as DatePickerDialog gives it: (2024, 2, 5) is "2024-03-05".
     */
    public String formatDate(int year, int month, int day) {
        // Locale.ENGLISH keeps ASCII digits whatever the default locale is, so dates stored as
        // text still compare in calendar order.
        return String.format(Locale.ENGLISH, "%d-%02d-%02d", year, month + 1, day);
    }

    public String getTodayDate() {
        return currentDate();
    }

    public int getYear() {
        // A new Calendar on each call, in the device's default time zone.
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The month counted from zero, as DatePickerDialog takes it.
     */
    public int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
