package data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The date and time a file was written, as shown in the backup list. */
public class DateFormatter {
    public String formatDate(long millis) {
        // hh with a gives a twelve-hour clock; the device locale sets the AM/PM text.
        return new SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.getDefault()).format(new Date(millis));
    }
}
