/*
 * Decodes a single QR code from a binarized image into a zxing Result. With the PURE_BARCODE hint,
 * extractPureBitMatrix() crops the black bounding box and samples one pixel per module, using
 * moduleSize() to measure the module from the top-left finder pattern. Otherwise the zxing
 * Detector locates and samples the symbol. Both paths feed the same per-instance Decoder, and the
 * Result gets the text, raw bytes and points, plus any byte segments, error correction level and
 * structured-append data.
 */
package qrcode;

import java.util.List;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;
import com.google.zxing.qrcode.detector.Detector;

/**
 * This implementation can detect and decode QR Codes in an image.
 */
public class QRCodeReader implements Reader {

  /**
   * The pure path locates no corners, so it reports this shared empty array as its points.
   */
  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  private final Decoder decoder = new Decoder();

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    return decode(image, null);
  }

  @Override
  public final Result decode(BinaryBitmap image,
                              Map<DecodeHintType,?> hints) throws NotFoundException, ChecksumException, FormatException {

    DecoderResult decodeResult;
    ResultPoint[] points;
    // Only the presence of the PURE_BARCODE key counts; its value is never read. Null hints, as
    // passed by decode(image), take the detector path.
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      BitMatrix bits = extractPureBitMatrix(image.getBlackMatrix());
      decodeResult = decoder.decode(bits, hints);
      points = NO_POINTS;
    } else {
      // The Detector searches the whole black matrix; its sampled bits go to the decoder and its
      // found points go into the Result.
      Detector detector = new Detector(image.getBlackMatrix());
      DetectorResult detectorResult = detector.detect(hints);
      decodeResult = decoder.decode(detectorResult.getBits(), hints);
      points = detectorResult.getPoints();
    }
    // When the decoder reports that it read the symbol mirrored, its metadata adjusts the points
    // to match.
    if (decodeResult.getOther() instanceof QRCodeDecoderMetaData) {
      ((QRCodeDecoderMetaData) decodeResult.getOther()).applyMirroredCorrection(points);
    }

    Result result =
        new Result(
            decodeResult.getText(), decodeResult.getRawBytes(), points, BarcodeFormat.QR_CODE);

    // Each metadata entry is added only when the decoder supplied it.
    List<byte[]> byteSegments = decodeResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }

    String ecLevel = decodeResult.getECLevel();

    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }

    if (decodeResult.hasStructuredAppend()) {
      result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, decodeResult.getStructuredAppendSequenceNumber());
      result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, decodeResult.getStructuredAppendParity());
    }

    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

  /**
   * Treats the image as the symbol alone, upright and unrotated: the first and last black pixels
   * give the corners, and every failed check throws NotFoundException.
   */
  private static BitMatrix extractPureBitMatrix(BitMatrix image) {

   try {
    int[] leftTopBlack = image.getTopLeftOnBit();
    int[] rightBottomBlack = image.getBottomRightOnBit();

    if (leftTopBlack == null || rightBottomBlack == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    float moduleSize = moduleSize(leftTopBlack, image);

    int top = leftTopBlack[1];
    int bottom = rightBottomBlack[1];
    int left = leftTopBlack[0];
    int right = rightBottomBlack[0];

    if (left >= right || top >= bottom) {
      throw NotFoundException.getNotFoundInstance();
    }

    // The symbol is square: when the corners disagree, take the height as the width
    if (bottom - top != right - left) {
      right = left + (bottom - top);
      // The widened right edge must stay below the same width bound that moduleSize() uses.
      if (right >= image.getWidth()) {
        throw NotFoundException.getNotFoundInstance();
      }
    }

    // Example: left 100 and right 309 span 210 pixels, and a 10-pixel module gives round(21.0) =
    // 21 modules.
    int matrixWidth = Math.round((right - left + 1) / moduleSize);
    int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
    if (matrixWidth <= 0 || matrixHeight <= 0) {
      throw NotFoundException.getNotFoundInstance();
    }
    if (matrixHeight != matrixWidth) {
      throw NotFoundException.getNotFoundInstance();
    }

    // Moving in by half a module makes each sample land in the centre of its module; a 10-pixel
    // module gives a nudge of 5.
    int nudge = (int) (moduleSize / 2.0f);
    top += nudge;
    left += nudge;

    // Example: with left at 105 after the nudge, 21 modules of 10 pixels put the last sample at
    // 105 + 200 = 305, which is 4 pixels inside right 309, so no shift is needed. An overshoot
    // larger than the nudge means the grid does not fit.
    int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - right;
    if (nudgedTooFarRight > 0) {
      if (nudgedTooFarRight > nudge) {
        throw NotFoundException.getNotFoundInstance();
      }
      left -= nudgedTooFarRight;
    }
    int nudgedTooFarDown = top + (int) ((matrixHeight - 1) * moduleSize) - bottom;
    if (nudgedTooFarDown > 0) {
      if (nudgedTooFarDown > nudge) {
        throw NotFoundException.getNotFoundInstance();
      }
      top -= nudgedTooFarDown;
    }

    // Now just read off the bits
    BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
    for (int y = 0; y < matrixHeight; y++) {
      int iOffset = top + (int) (y * moduleSize);
      for (int x = 0; x < matrixWidth; x++) {
        if (image.get(left + (int) (x * moduleSize), iOffset)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
   } catch (Throwable error) {
    // The caught throwable is thrown again unchanged, so NotFoundException keeps its type even
    // though this method declares no checked exception.
    throw rethrow(error);
   }
  }

  /**
   * Walks the diagonal from the top-left black pixel until the fifth color change, which lands
   * just past the finder pattern's 7 modules. For example, a 10-pixel module stops 70 pixels
   * along, giving 70 / 7 = 10.
   */
  private static float moduleSize(int[] leftTopBlack,
                                           BitMatrix image) {
    try {
    int height = image.getHeight();
    int width = image.getWidth();
    int x = leftTopBlack[0];
    int y = leftTopBlack[1];
    boolean inBlack = true;
    int transitions = 0;
    while (x < width && y < height) {
      if (inBlack != image.get(x, y)) {
        if (++transitions == 5) {
          break;
        }
        inBlack = !inBlack;
      }
      x++;
      y++;
    }
    // Reaching an image edge first means no complete finder pattern lay on the diagonal.
    if (x == width || y == height) {
      throw NotFoundException.getNotFoundInstance();
    }

    return (x - leftTopBlack[0]) / 7.0f;
    } catch (Throwable error) {
      throw rethrow(error);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets the compiler infer T as RuntimeException at the call site, and
    // callers write throw rethrow(...) so their own paths end in a throw.
    throw (T) thrown;
  }
}
