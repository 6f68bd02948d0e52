package app.codec.bitstream;

/**
 * Text decoded up to a position, and a digit left over for the next call when one was read alone.
 */
final class DecodeResult {
   private final int newPosition;
   private final String text;
   private final int remainingValue;
   private final boolean remaining;

   /**
    * Nothing left over: hasRemainingValue is false and remainingValue is 0.
    */
   DecodeResult(int newPosition, String text) {
      this.newPosition = newPosition;
      this.text = text;
      this.remainingValue = 0;
      this.remaining = false;
   }

   /**
    * A digit is left over; hasRemainingValue is true even when that digit is 0.
    */
   DecodeResult(int newPosition, String text, int remainingValue) {
      this.newPosition = newPosition;
      this.text = text;
      this.remainingValue = remainingValue;
      this.remaining = true;
   }

   int getNewPosition() {
      return newPosition;
   }

   String getText() {
      return text;
   }

   boolean hasRemainingValue() {
      return remaining;
   }

   /**
    * Also 0 when nothing is left over, so check hasRemainingValue first.
    */
   int getRemainingValue() {
      return remainingValue;
   }
}
