package app.codec.bitstream;

/**
 * The read position and the current mode. Decoding starts in mixed (numeric) mode at position 0.
 */
final class DecoderState {
   private enum Mode { MIXED, ALPHA, PUNCT }

   private int position;
   /**
    * There is no isMixed; mixed mode is when neither isAlpha nor isPunct holds.
    */
   private Mode mode = Mode.MIXED;

   int position() {
      return position;
   }

   void setPosition(int position) {
      this.position = position;
   }

   /**
    * delta is added unchecked; a negative delta moves the position back.
    */
   void advance(int delta) {
      position += delta;
   }

   boolean isAlpha() {
      return mode == Mode.ALPHA;
   }

   boolean isPunct() {
      return mode == Mode.PUNCT;
   }

   void setMixed() {
      mode = Mode.MIXED;
   }

   void setAlpha() {
      mode = Mode.ALPHA;
   }

   void setPunct() {
      mode = Mode.PUNCT;
   }
}
