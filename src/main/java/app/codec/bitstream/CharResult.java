package app.codec.bitstream;

/**
 * One character read from the bit source, with the position after it. '$' is the terminal
 * character (FNC1).
 */
final class CharResult {
   static final char TERMINAL = '$';

   private final int newPosition;
   private final char value;

   CharResult(int newPosition, char value) {
      this.newPosition = newPosition;
      this.value = value;
   }

   int getNewPosition() {
      return newPosition;
   }

   char getValue() {
      return value;
   }

   /**
    * Any character equal to '$' counts as terminal.
    */
   boolean isTerminal() {
      return value == TERMINAL;
   }
}
