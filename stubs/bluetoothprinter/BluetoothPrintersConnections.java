/*
 * Stand-in for the Bluetooth receipt printer, a device: finds the printer to print on. Paired
 * devices come from the framework's BluetoothAdapter, so a printer is found only when Bluetooth is
 * on and a device is paired; every paired device counts as a printer.
 */
package bluetoothprinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class BluetoothPrintersConnections {

    public static BluetoothConnection selectFirstPaired() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) return null;
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            return new BluetoothConnection(device).connect();
        }
        return null;
    }
}
