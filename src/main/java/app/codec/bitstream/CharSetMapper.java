package app.codec.bitstream;

/**
 * Turns the text of one decoded run into the text kept; a run that decoded to nothing is dropped.
 */
final class CharSetMapper {
   private CharSetMapper() {
   }

   /**
    * Empty text becomes null, so callers must check for null; any other text comes back unchanged.
    */
   static String map(String text) {
      return text.isEmpty() ? null : text;
   }
}
