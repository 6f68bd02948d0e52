package app.binary;

import java.io.IOException;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.pdf.codec.wmf.MetaObject;

/**
 * A table entry holding a color and a count.
 */
public class RgbTableEntry extends MetaObject {

    /**
     * Eight bytes are read per entry: a 2-byte count, a 4-byte colour and a 2-byte trailing value.
     */
    int count;
    BaseColor color;

    public RgbTableEntry() {
        type = META_BRUSH;
        count = 0;
        color = BaseColor.WHITE;
    }

    /**
     * Returns the `Rgb` color of this table entry.
     * @return This table entry's `Rgb` color.
     */
    public BaseColor getColor() {
        return color;
    }

    /**
     * Returns this table entry's count.
     * @return The count read for this entry.
     */
    public int getCount() {
        return count;
    }

    /**
     * Fields are filled in stream order. Reordering the reads would misalign every entry that
     * follows.
     */
    public void readFrom(DataReader reader) throws IOException {
        count = reader.readUInt16();
        color = reader.readRgb();
        reader.readUInt16(); // trailing value is read and discarded
    }
}
