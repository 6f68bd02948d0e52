/*
 * Encodes a short text with ZXing's QRCodeWriter and draws it into a bitmap. It then decodes the
 * image twice with the package's QRCodeReader, once through detection and once with PURE_BARCODE,
 * and checks the text and format.
 */
package qrcode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

import org.junit.Test;

public class QRCodeReaderTest {

    /** The image of a ZXing-drawn matrix, 4 pixels per module, with a 2-module white border. */
    public static BinaryBitmap image(BitMatrix matrix) {
        // Each module becomes a 4-pixel square, and the 8-pixel pad gives a 2-module white border.
        // For example, a matrix 25 modules wide becomes 25*4+16 = 116 pixels wide.
        int scale = 4, pad = 8, w = matrix.getWidth() * scale + 2 * pad, h = matrix.getHeight() * scale + 2 * pad;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // (x - pad)/scale truncates toward zero, so pixels just inside the pad would map
                // to module 0; the x >= pad and y >= pad tests keep them white.
                int mx = (x - pad) / scale, my = (y - pad) / scale;
                boolean on = x >= pad && y >= pad && mx < matrix.getWidth() && my < matrix.getHeight() && matrix.get(mx, my);
                pixels[y * w + x] = on ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
    }

    @Test
    public void decodesQrCodeThroughDetectorAndPurePath() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("INVOICE-42", BarcodeFormat.QR_CODE, 0, 0);
        Result detected = new QRCodeReader().decode(image(matrix));
        Result pure = new QRCodeReader().decode(image(matrix),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
        assertEquals("INVOICE-42", detected.getText());
        assertEquals(BarcodeFormat.QR_CODE, detected.getBarcodeFormat());
        assertEquals("INVOICE-42", pure.getText());
        // The pure path reports no result points, unlike the detector path.
        assertEquals(0, pure.getResultPoints().length);
    }
}
