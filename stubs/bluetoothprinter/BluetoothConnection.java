/*
 * Stand-in for the Bluetooth receipt printer, a device: the connection to a paired printer and the
 * printer at its other end. What send() delivers is kept as the paper of the printer with that
 * address, which a test reads back with receivedBy(address).
 */
package bluetoothprinter;

import android.bluetooth.BluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class BluetoothConnection {
    private static final Map<String, ByteArrayOutputStream> PAPER = new HashMap<>();
    private final BluetoothDevice device;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private boolean connected;

    public BluetoothConnection(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothConnection connect() {
        connected = true;
        return this;
    }

    public BluetoothConnection disconnect() {
        connected = false;
        return this;
    }

    public void write(byte[] bytes) {
        data.write(bytes, 0, bytes.length);
    }

    public void send() {
        if (!connected) throw new IllegalStateException("Unable to send data to device.");
        synchronized (PAPER) {
            ByteArrayOutputStream paper = PAPER.get(device.getAddress());
            if (paper == null) PAPER.put(device.getAddress(), paper = new ByteArrayOutputStream());
            paper.write(data.toByteArray(), 0, data.size());
        }
        data.reset();
    }

    public static byte[] receivedBy(String address) {
        synchronized (PAPER) {
            ByteArrayOutputStream paper = PAPER.get(address);
            return paper == null ? new byte[0] : paper.toByteArray();
        }
    }
}
