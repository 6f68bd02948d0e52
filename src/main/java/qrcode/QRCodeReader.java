package qrcode;

import java.util.List;
import java.util.Map;

import r8.e_2;
import r8.i_2;

import s7.c_2;
import s7.j_2;
import s7.l_2;
import s7.n_2;
import s7.o_2;
import s7.p_2;

import z7.b_2;
import z7.g_2;

/**
 * This implementation can detect and decode QR Codes in an image.
 */
public class QRCodeReader implements l_2 {

  /**
   * One shared empty array serves as the points on the pure path, where no detector points exist.
   */
  private static final p_2[] NO_POINTS = new p_2[0];

  private final e_2 decoder = new e_2();

  @Override
  public n_2 c(c_2 image) {
    return a(image, null);
  }

  @Override
  public final n_2 a(c_2 image,
                              Map<s7.e_2,?> hints) {

    z7.e_2 decodeResult;
    p_2[] points;
    // Only the presence of the PURE_BARCODE key counts; its value is never read. Null hints, as
    // passed by c(), take the detector path.
    if (hints != null && hints.containsKey(s7.e_2.PURE_BARCODE)) {
      b_2 bits = extractPureBitMatrix(image.a());
      decodeResult = decoder.c(bits, hints);
      points = NO_POINTS;
    } else {
      s8.c_2 detector = new s8.c_2(image.a());
      g_2 detectorResult = detector.e(hints);
      decodeResult = decoder.c(detectorResult.a(), hints);
      points = detectorResult.b();
    }
    if (decodeResult.d() instanceof i_2) {
      ((i_2) decodeResult.d()).a(points);
    }

    n_2 result =
        new n_2(
            decodeResult.h(), decodeResult.e(), points, s7.a_2.QR_CODE);

    List<byte[]> byteSegments = decodeResult.a();
    if (byteSegments != null) {
      result.h(o_2.BYTE_SEGMENTS, byteSegments);
    }

    String ecLevel = decodeResult.b();

    if (ecLevel != null) {
      result.h(o_2.ERROR_CORRECTION_LEVEL, ecLevel);
    }

    if (decodeResult.i()) {
      result.h(o_2.STRUCTURED_APPEND_SEQUENCE, decodeResult.g());
      result.h(o_2.STRUCTURED_APPEND_PARITY, decodeResult.f());
    }

    return result;
  }

  @Override
  public void b() {
    // do nothing
  }

  private static b_2 extractPureBitMatrix(b_2 image) {

   try {
    int[] leftTopBlack = image.j();
    int[] rightBottomBlack = image.f();

    if (leftTopBlack == null || rightBottomBlack == null) {
      throw j_2.a();
    }

    // Measures the module size by walking diagonally from the first corner through the finder
    // pattern.
    float moduleSize = e(leftTopBlack, image);

    int top = leftTopBlack[1];
    int bottom = rightBottomBlack[1];
    int left = leftTopBlack[0];
    int right = rightBottomBlack[0];

    if (left >= right || top >= bottom) {
      throw j_2.a();
    }

    // The symbol is square: when the corners disagree, take the height as the width
    if (bottom - top != right - left) {
      right = left + (bottom - top);
      // The widened right edge must stay below the same width bound that e() uses.
      if (right >= image.k()) {
        throw j_2.a();
      }
    }

    // Example: corners at x 0 and 62 with moduleSize 3.0 give round(63 / 3.0) = 21 modules.
    int matrixWidth = Math.round((right - left + 1) / moduleSize);
    int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
    if (matrixWidth <= 0 || matrixHeight <= 0) {
      throw j_2.a();
    }
    if (matrixHeight != matrixWidth) {
      throw j_2.a();
    }

    // Half a module moves each sample to a module's centre; moduleSize 3.0 gives a nudge of 1.
    int nudge = (int) (moduleSize / 2.0f);
    top += nudge;
    left += nudge;

    // The last sampled column may overshoot right by at most the nudge. It is pulled back by that
    // amount, and a larger overshoot throws.
    int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - right;
    if (nudgedTooFarRight > 0) {
      if (nudgedTooFarRight > nudge) {
        throw j_2.a();
      }
      left -= nudgedTooFarRight;
    }
    int nudgedTooFarDown = top + (int) ((matrixHeight - 1) * moduleSize) - bottom;
    if (nudgedTooFarDown > 0) {
      if (nudgedTooFarDown > nudge) {
        throw j_2.a();
      }
      top -= nudgedTooFarDown;
    }

    // Now just read off the bits
    b_2 bits = new b_2(matrixWidth, matrixHeight);
    for (int y = 0; y < matrixHeight; y++) {
      int iOffset = top + (int) (y * moduleSize);
      for (int x = 0; x < matrixWidth; x++) {
        if (image.e(left + (int) (x * moduleSize), iOffset)) {
          bits.m(x, y);
        }
      }
    }
    return bits;
   } catch (Throwable error) {
    throw rethrow(error);
   }
  }

  private static float e(int[] leftTopBlack,
                                           b_2 image) {
    try {
    int height = image.h();
    int width = image.k();
    int x = leftTopBlack[0];
    int y = leftTopBlack[1];
    boolean inBlack = true;
    int transitions = 0;
    while (x < width && y < height) {
      if (inBlack != image.e(x, y)) {
        // The fifth colour change leaves the 1:1:3:1:1 finder pattern, which is seven modules
        // along the diagonal.
        if (++transitions == 5) {
          break;
        }
        inBlack = !inBlack;
      }
      x++;
      y++;
    }
    // Reaching an image edge before five changes means no complete finder pattern was crossed.
    if (x == width || y == height) {
      throw j_2.a();
    }

    // Example: 21 pixels to the fifth change gives 3.0 pixels per module.
    return (x - leftTopBlack[0]) / 7.0f;
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Generic erasure makes this cast unchecked. The return type lets callers write "throw
    // rethrow(...)".
    throw (T) thrown;
  }
}
