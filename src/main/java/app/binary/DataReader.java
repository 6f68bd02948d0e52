package app.binary;

import java.io.IOException;
import java.io.InputStream;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Utilities;

public class DataReader {

    InputStream input;
    /**
     * Counts the bytes each read method asked for, whether or not the stream delivered them.
     */
    int position;

    public DataReader(InputStream is) {
        input = is;
    }

    public int getPosition() {
        return position;
    }

    public int readUnsignedByte() throws IOException {
        position += 1;
        // At end of stream, read() returns -1, and the mask turns that into 255.
        return input.read() & 0xFF;
    }

    public BaseColor readRgb() throws IOException {
        int red = readUnsignedByte();
        int green = readUnsignedByte();
        int blue = readUnsignedByte();
        // Each colour takes four bytes, so position advances by 4 for every Rgb read.
        readUnsignedByte(); // fourth byte is read and discarded
        return new BaseColor(red, green, blue);
    }

    /**
     * Reads a 32-bit signed little-endian integer
     * from this data reader.
     * @return The integer represented by the next four bytes,
     *         or 0 if the stream is already at its end.
     * @throws IOException
     */
    public int readInt32() throws IOException {
        position += 4;
        // Least significant byte first
        int a = input.read();
        // Position has already moved by 4 even when 0 is returned at end of stream.
        if (a < 0) return 0;
        int b = input.read() << 8;
        int c = input.read() << 16;
        int d = input.read() << 24;
        // The bytes 0x78 0x56 0x34 0x12 give 0x12345678. The top byte shifted by 24 supplies the
        // sign.
        return a + b + c + d;
    }

    /**
     * Reads a 16-bit signed little-endian integer
     * from a data reader.
     * @return The integer represented by the next two bytes.
     * @throws IOException
     */
    public int readInt16() throws IOException {
        int value = readUInt16();
        // Maps 0x8000 to 0xFFFF onto the range -32768 to -1. For example, 0xFFFE becomes -2.
        if (value > 0x7FFF) value -= 0x1_0000;
        return value;
    }

    /**
     * Reads a 16-bit unsigned little-endian integer
     * from a data reader.
     * @return The integer represented by the next two bytes,
     *         or 0 if the stream is already at its end.
     * @throws IOException
     */
    public int readUInt16() throws IOException {
        position += 2;
        // Least significant byte first
        int a = input.read();
        if (a < 0) return 0; // end of stream
        int b = input.read() << 8;
        // The bytes 0x34 0x12 give 0x1234. The mask keeps the result within 0 to 65535.
        return (a + b) & 0xFFFF;
    }

    /**
     * Skips forward `count` bytes in the data stream.
     * @param count the number of bytes to skip
     * @throws IOException
     */
    public void skipBytes(int count) throws IOException {
        // Position is advanced by the requested count before skipping, not by what skip
        // reports.
        position += count;
        Utilities.skip(input, count);
    }
}
