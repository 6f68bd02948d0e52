/*
 * Stand-in for the DantSu ESC/POS thermal printer library (com.dantsu.escposprinter, served by no
 * registry reached here) together with the Bluetooth printer it talks to. Only the members the app
 * calls. Paired devices come from the framework's BluetoothAdapter, so a printer is found only when
 * Bluetooth is on and a device is paired; unlike the library, every paired device counts as a printer.
 */
package com.dantsu.escposprinter.connection.bluetooth;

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
