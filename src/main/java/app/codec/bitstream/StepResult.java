package app.codec.bitstream;

/**
 * The outcome of decoding one segment: whether decoding finished, and with what result.
 */
final class StepResult {
   private final DecodeResult result;
   private final boolean finished;

   /**
    * The result is left null, so getResult must not be read from a step built this way.
    */
   StepResult(boolean finished) {
      this(null, finished);
   }

   StepResult(DecodeResult result, boolean finished) {
      this.result = result;
      this.finished = finished;
   }

   DecodeResult getResult() {
      return result;
   }

   boolean isFinished() {
      return finished;
   }
}
