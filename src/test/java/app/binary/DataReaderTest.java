/*
 * Reads a little-endian byte array through DataReader and RgbTableEntry, and checks each value and
 * the final position.
 */
package app.binary;

import static org.junit.Assert.assertEquals;

import com.itextpdf.text.BaseColor;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class DataReaderTest {

    @Test
    public void readsTableEntryAndLittleEndianNumbers() throws Exception {
        byte[] bytes = {0x02, 0x01, 10, 20, 30, 0, 0x7F, 0x7F, // entry: count 0x0102, colour, trailing value
                (byte) 0xFE, (byte) 0xFF, 9, 9, 0x78, 0x56, 0x34, 0x12};
        DataReader reader = new DataReader(new ByteArrayInputStream(bytes));
        RgbTableEntry entry = new RgbTableEntry();
        // Before readFrom, the entry's colour is white.
        assertEquals(new BaseColor(255, 255, 255), entry.getColor());
        entry.readFrom(reader);
        assertEquals(258, entry.getCount());
        assertEquals(new BaseColor(10, 20, 30), entry.getColor());
        assertEquals(2, entry.getType());
        // The entry consumes 8 bytes, so this reads FE FF, which as little-endian signed 16 bits
        // is -2.
        assertEquals(-2, reader.readInt16());
        reader.skipBytes(2);
        assertEquals(0x12345678, reader.readInt32());
        // 8 entry bytes, then 2, 2 skipped and 4, make 16. A read after the end is expected to
        // give 0.
        assertEquals(16, reader.getPosition());
        assertEquals(0, reader.readUInt16());
    }
}
