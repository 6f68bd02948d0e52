/*
 * Feeds hand-built bit strings to BitStreamDecoder and checks the decoded text and the value
 * carried over.
 */
package app.codec.bitstream;

import static org.junit.Assert.assertEquals;

import com.google.zxing.common.BitArray;

import org.junit.Test;

public class BitStreamDecoderTest {

    /**
     * Each '1' appends a set bit, and every other character appends a clear one.
     */
    private static BitArray bits(String ones) {
        BitArray array = new BitArray();
        for (char c : ones.toCharArray()) {
            array.appendBit(c == '1');
        }
        return array;
    }

    @Test
    public void decodesDigitPairThenLatchesToLetters() {
        // 0010101 = 21 - 8 = 13 -> digits 1, 2; 0000 latches to alpha; 100000 = 'A', 100001 = 'B'.
        BitStreamDecoder decoder = new BitStreamDecoder(bits("0010101" + "0000" + "100000" + "100001"));
        assertEquals("12AB", decoder.decodeText(new StringBuilder(), 0));
    }

    @Test
    public void lastDigitAloneIsCarriedToTheNextCall() {
        // 1111101 = 125 - 8 = 117 -> first digit 10 (missing), second 7: decoding ends, 7 carried.
        DecodeResult result = new BitStreamDecoder(bits("1111101")).decodeFrom(0, null);
        // The carried digit comes back through getRemainingValue while the text stays empty.
        assertEquals(7, result.getRemainingValue());
        assertEquals("", result.getText());
    }
}
