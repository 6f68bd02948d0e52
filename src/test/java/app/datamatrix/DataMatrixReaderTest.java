/*
 * Encodes a Data Matrix symbol with the ZXing writer and renders it with the QR test's image
 * helper. DataMatrixReader must decode it both with the pure-barcode hint and through full
 * detection, returning the text and the format. A blank matrix read with the pure hint must end in
 * NotFoundException.
 */
package app.datamatrix;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;

import java.util.Collections;

import org.junit.Test;

import qrcode.QRCodeReaderTest;

public class DataMatrixReaderTest {

    @Test
    public void decodesDataMatrixCode() throws Exception {
        // Zero width and height let the writer choose the smallest symbol that fits the text.
        BitMatrix matrix = new DataMatrixWriter().encode("SKU-7781", BarcodeFormat.DATA_MATRIX, 0, 0);
        Result pure = new DataMatrixReader().decode(QRCodeReaderTest.image(matrix),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
        Result detected = new DataMatrixReader().decode(QRCodeReaderTest.image(matrix));
        assertEquals("SKU-7781", pure.getText());
        assertEquals(BarcodeFormat.DATA_MATRIX, pure.getBarcodeFormat());
        assertEquals("SKU-7781", detected.getText());
    }

    @Test(expected = NotFoundException.class)
    public void blankImageHasNoCode() throws Exception {
        new DataMatrixReader().decode(QRCodeReaderTest.image(new BitMatrix(20, 20)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
    }
}
