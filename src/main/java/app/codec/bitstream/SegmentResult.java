package app.codec.bitstream;

/**
 * Two digits read from the bit source, with the position after them. 10 stands for a missing
 * digit (FNC1).
 */
final class SegmentResult {
   /**
    * 10 is just past the digits 0 to 9, so it cannot be taken for a digit.
    */
   static final int TERMINAL = 10;

   private final int newPosition;
   private final int firstDigit;
   private final int secondDigit;

   SegmentResult(int newPosition, int firstDigit, int secondDigit) {
      this.newPosition = newPosition;
      this.firstDigit = firstDigit;
      this.secondDigit = secondDigit;
   }

   int getNewPosition() {
      return newPosition;
   }

   int getFirstDigit() {
      return firstDigit;
   }

   int getSecondDigit() {
      return secondDigit;
   }

   boolean isFirstTerminal() {
      return firstDigit == TERMINAL;
   }

   /**
    * The second digit can be terminal while the first is a real digit; check each one separately.
    */
   boolean isSecondTerminal() {
      return secondDigit == TERMINAL;
   }
}
