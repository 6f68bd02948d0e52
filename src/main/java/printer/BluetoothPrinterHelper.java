/*
 * Stores the chosen printer type as a text label in private preferences. It also sends prepared
 * ESC/POS bytes to a Bluetooth printer. InvoicePrinter compares getPrinterType with the Bluetooth
 * label to choose between the receipt and the PDF.
 */
package printer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import bluetoothprinter.BluetoothConnection;
import bluetoothprinter.BluetoothPrintersConnections;
import com.inventory.atdev.R;

/**
 * Keeps the printer type chosen in the settings (Bluetooth or Wi-Fi, stored as the localized
 * label) and sends ready ESC/POS bytes to the first paired Bluetooth printer.
 */
public class BluetoothPrinterHelper {
    private static final String PREFS_NAME = "printer_settings";
    private static final String KEY_PRINTER_TYPE = "printer_type";
    private final Activity activity;

    public BluetoothPrinterHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * With nothing stored yet, the Wi-Fi label is returned, so callers that compare against the
     * Bluetooth label take the non-Bluetooth path.
     */
    public String getPrinterType(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_PRINTER_TYPE, context.getString(R.string.Wifi));
    }

    public void setPrinterType(Context context, String printerType) {
        // apply() saves in the background, while the in-memory value changes at once.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_PRINTER_TYPE, printerType).apply();
    }

    public void print(byte[] bytes) {
        // Android 12 and later need the connect permission before paired devices can be listed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            // When the permission is missing, print asks for it and returns, and the bytes are not
            // kept: the caller must print again once it is granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 2);
            return;
        }
        // The first paired printer is used, and a null result means none was found.
        BluetoothConnection printer = BluetoothPrintersConnections.selectFirstPaired();
        if (printer == null) {
            Toast.makeText(activity, activity.getString(R.string.bluetooth_printer_alert), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            printer.write(bytes);
            printer.send();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.problem_happen), Toast.LENGTH_LONG).show();
        } finally {
            // The connection is closed after both a successful send and a failed one.
            printer.disconnect();
        }
    }
}
