package app.data;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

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
        return DateFormat.getDateTimeInstance().format(new Date());
    }

    /**
     * Today as year-month-day without zero padding, e.g. "2024-3-5", as the other tables store it.
     */
    public String currentDate() {
        return getYear() + "-" + (getMonth() + 1) + "-" + getDayOfMonth();
    }

    public String getTodayDate() {
        return currentDate();
    }

    public int getYear() {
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
