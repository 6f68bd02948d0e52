/*
 * Decodes a BitArray into text by moving between three modes held in a DecoderState. Alpha mode
 * reads 5/6-bit alphanumeric codes, punct mode reads 5/7/8-bit codes that add lowercase letters
 * and punctuation, and mixed mode reads 7-bit pairs of decimal digits. Each mode's segment reads
 * characters while the next code is valid, then checks for a latch pattern that moves the position
 * and switches mode. decodeLoop repeats this until a terminal code is read or no bits are
 * consumed. decodeFrom resets the shared text buffer and position before each run, and decodeText
 * chains runs, carrying a leftover digit from one into the next.
 */
package app.codec.bitstream;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitArray;

final class BitStreamDecoder {
   /**
    * Input bits; this class only reads them.
    */
   private final BitArray bits;
   /**
    * Current bit position and mode, shared by every segment method; decodeFrom sets the position
    * but leaves the mode as the previous call left it.
    */
   private final DecoderState state = new DecoderState();
   /**
    * Text buffer reused across calls; decodeFrom clears it before each run.
    */
   private final StringBuilder result = new StringBuilder();

   BitStreamDecoder(BitArray bits) {
      this.bits = bits;
   }

   /**
    * Reads one character from an alphanumeric code. A 5-bit value of 15 is terminal, and 5..14
    * gives '0'..'9' (7 gives '2'). Otherwise six bits are read: 32..57 gives 'A'..'Z' (32 + 33 =
    * 65, 'A'), and 58..62 map to the punctuation in the switch. The returned position is 5 or 6
    * bits on.
    */
   private CharResult readAlphaChar(int position) {
      int value = this.readBitsAt(position, 5);
      if (value == 15) {
         return new CharResult(position + 5, CharResult.TERMINAL);
      } else if (value >= 5 && value < 15) {
         return new CharResult(position + 5, (char)(value + 48 - 5));
      } else {
         int sixBits = this.readBitsAt(position, 6);
         if (sixBits >= 32 && sixBits < 58) {
            return new CharResult(position + 6, (char)(sixBits + 33));
         } else {
            // Preset to '.', which case 61 keeps by breaking without assigning.
            value = 46;
            switch (sixBits) {
               case 58:
                  value = 42;
                  break;
               case 59:
                  value = 44;
                  break;
               case 60:
                  value = 45;
                  break;
               case 61:
                  break;
               case 62:
                  value = 47;
                  break;
               default:
                  // Values outside 32..62 throw; canReadAlpha accepts only codes that reach one of
                  // the branches above.
                  throw new IllegalStateException("Decoding invalid alphanumeric value: " + sixBits);
            }

            return new CharResult(position + 6, (char)value);
         }
      }
   }

   /**
    * Like readAlphaChar for the 5-bit digits and terminal, but falls back to seven bits, where
    * 64..89 gives 'A'..'Z' and 90..115 gives 'a'..'z' (100 gives 'k'). After that it falls back to
    * eight bits for the punctuation table.
    */
   private CharResult readPunctChar(int position) {
      int value = this.readBitsAt(position, 5);
      if (value == 15) {
         return new CharResult(position + 5, CharResult.TERMINAL);
      } else if (value >= 5 && value < 15) {
         return new CharResult(position + 5, (char)(value + 48 - 5));
      } else {
         int sevenBits = this.readBitsAt(position, 7);
         if (sevenBits >= 64 && sevenBits < 90) {
            return new CharResult(position + 7, (char)(sevenBits + 65 - 64));
         } else if (sevenBits >= 90 && sevenBits < 116) {
            return new CharResult(position + 7, (char)(sevenBits + 97 - 90));
         } else {
            value = this.readBitsAt(position, 8);
            // The default space is what code 252 returns, since its case only breaks; code 251
            // assigns '_' and falls into that break, keeping '_'.
            char ch = ' ';
            switch (value) {
               case 232:
                  ch = '!';
                  break;
               case 233:
                  ch = '"';
                  break;
               case 234:
                  ch = '%';
                  break;
               case 235:
                  ch = '&';
                  break;
               case 236:
                  ch = '\'';
                  break;
               case 237:
                  ch = '(';
                  break;
               case 238:
                  ch = ')';
                  break;
               case 239:
                  ch = '*';
                  break;
               case 240:
                  ch = '+';
                  break;
               case 241:
                  ch = ',';
                  break;
               case 242:
                  ch = '-';
                  break;
               case 243:
                  ch = '.';
                  break;
               case 244:
                  ch = '/';
                  break;
               case 245:
                  ch = ':';
                  break;
               case 246:
                  ch = ';';
                  break;
               case 247:
                  ch = '<';
                  break;
               case 248:
                  ch = '=';
                  break;
               case 249:
                  ch = '>';
                  break;
               case 250:
                  ch = '?';
                  break;
               case 251:
                  ch = '_';
               case 252:
                  break;
               default:
                  // Other 8-bit values throw FormatException, a checked exception, through
                  // sneakyThrow, so this method needs no throws clause.
                  throw sneakyThrow(FormatException.getFormatInstance());
            }

            return new CharResult(position + 8, ch);
         }
      }
   }

   // 10 marks a missing digit in the returned segment
   private SegmentResult readCountSegment(int position) {
      // Fewer than seven bits left means a short tail: its first four bits hold a single digit
      // plus one, with 0 meaning no digit, and the position jumps to the end of the array. For
      // example, 4-bit 5 gives digit 4.
      int end = position + 7;
      if (end > this.bits.getSize()) {
         int value = this.readBitsAt(position, 4);
         if (value == 0) {
            return new SegmentResult(this.bits.getSize(), SegmentResult.TERMINAL, SegmentResult.TERMINAL);
         }

         return new SegmentResult(this.bits.getSize(), value - 1, SegmentResult.TERMINAL);
      } else {
         // A full segment is a 7-bit value minus 8, split by 11 into two digits: 52 gives 44, so 4
         // and 0; 121 gives 113, so 10 and 3.
         int value = this.readBitsAt(position, 7) - 8;
         int first = value / 11;
         int second = value % 11;
         return new SegmentResult(end, first, second);
      }
   }

   /**
    * Reads count bits from start as an unsigned number, most significant bit first: bits 1,0,1
    * with count 3 give 5. Bounds are left to the callers.
    */
   static int readBits(BitArray source, int start, int count) {
      int value = 0;

      for(int i = 0; i < count; ++i) {
         int shift = count - i - 1;
         if (source.get(start + i)) {
            value |= 1 << shift;
         }
      }

      return value;
   }

   /**
    * True only when at least three bits remain and all three are zero; this pattern switches alpha
    * or punct mode to digit mode.
    */
   private boolean isTerminator(int position) {
      int end = position + 3;
      if (end > this.bits.getSize()) {
         return false;
      } else {
         while(position < end) {
            if (this.bits.get(position)) {
               return false;
            }

            ++position;
         }

         return true;
      }
   }

   /**
    * Matches 0,0,1,0,0 at the position but checks only the bits that exist, so a tail of just two
    * zero bits also matches; at least one bit is needed.
    */
   private boolean isNumericLatch(int position) {
      if (position + 1 > this.bits.getSize()) {
         return false;
      } else {
         for(int i = 0; i < 5 && i + position < this.bits.getSize(); ++i) {
            if (i == 2) {
               if (!this.bits.get(position + 2)) {
                  return false;
               }
            } else if (this.bits.get(position + i)) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Matches up to four zero bits, checking only the bits that exist, so any all-zero tail of one
    * to three bits matches too.
    */
   private boolean isUpperLatch(int position) {
      if (position + 1 > this.bits.getSize()) {
         return false;
      } else {
         for(int i = 0; i < 4 && i + position < this.bits.getSize(); ++i) {
            if (this.bits.get(position + i)) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Mirrors the branches of readAlphaChar: true for a 5-bit value 5..15, or when six bits exist
    * and their value is 16..62.
    */
   private boolean canReadAlpha(int position) {
      boolean readable;
      if (position + 5 > this.bits.getSize()) {
         readable = false;
      } else {
         int value = this.readBitsAt(position, 5);
         if (value >= 5 && value < 16) {
            readable = true;
         } else {
            readable = false;
            if (position + 6 <= this.bits.getSize()) {
               value = this.readBitsAt(position, 6);
               if (value >= 16) {
                  if (value < 63) {
                     readable = true;
                  }
               }
            }
         }
      }

      return readable;
   }

   /**
    * Mirrors readPunctChar: true for a 5-bit value 5..15, a 7-bit value 64..115, or an 8-bit value
    * 232..252, each only when that many bits remain.
    */
   private boolean canReadPunct(int position) {
      boolean readable;
      if (position + 5 > this.bits.getSize()) {
         readable = false;
      } else {
         int value = this.readBitsAt(position, 5);
         if (value >= 5 && value < 16) {
            readable = true;
         } else {
            readable = false;
            if (position + 7 <= this.bits.getSize()) {
               value = this.readBitsAt(position, 7);
               if (value >= 64 && value < 116) {
                  readable = true;
               } else {
                  if (position + 8 <= this.bits.getSize()) {
                     value = this.readBitsAt(position, 8);
                     if (value >= 232) {
                        if (value < 253) {
                           readable = true;
                        }
                     }
                  }
               }
            }
         }
      }

      return readable;
   }

   /**
    * With seven or more bits left, a segment starts unless its first four bits are all zero, the
    * pattern isUpperLatch treats as a switch to alpha. With four to six bits left,
    * readCountSegment's short tail form is used.
    */
   private boolean canReadMixed(int position) {
      boolean readable;
      if (position + 7 > this.bits.getSize()) {
         if (position + 4 <= this.bits.getSize()) {
            readable = true;
         } else {
            readable = false;
         }
      } else {
         for(int i = position; i < position + 3; ++i) {
            if (this.bits.get(i)) {
               return true;
            }
         }

         readable = this.bits.get(position + 3);
      }

      return readable;
   }

   /**
    * Appends alpha characters until a code is unreadable or terminal; a terminal ends the whole
    * decode with the text so far. Otherwise the bits after the last character pick the next mode,
    * and an unfinished StepResult is returned either way.
    */
   private StepResult decodeAlphaSegment() {
      while(this.canReadAlpha(this.state.position())) {
         CharResult ch = this.readAlphaChar(this.state.position());
         this.state.setPosition(ch.getNewPosition());
         if (ch.isTerminal()) {
            DecodeResult decoded = new DecodeResult(this.state.position(), this.result.toString());
            return new StepResult(decoded, true);
         }

         this.result.append(ch.getValue());
      }

      if (this.isTerminator(this.state.position())) {
         // Three zeros: skip them and read digit pairs next.
         this.state.advance(3);
         this.state.setMixed();
      } else if (this.isNumericLatch(this.state.position())) {
         // Skip the five-bit latch, or stop at the end when it is cut short; the next segment
         // reads punct codes.
         if (this.state.position() + 5 < this.bits.getSize()) {
            this.state.advance(5);
         } else {
            this.state.setPosition(this.bits.getSize());
         }

         this.state.setPunct();
      }

      return new StepResult(false);
   }

   // Runs segments until one finishes or no bits are consumed
   private DecodeResult decodeLoop() {
      // Each pass runs the segment for the current mode. A segment that reads nothing and finds no
      // latch leaves the position unchanged, which stops the loop so unreadable bits cannot spin
      // it. The loop returns the last step's result, which decodeFrom allows to be null.
      boolean moved;
      boolean finished;
      StepResult step;
      do {
         int start = this.state.position();
         if (this.state.isAlpha()) {
            step = this.decodeAlphaSegment();
         } else if (this.state.isPunct()) {
            step = this.decodePunctSegment();
         } else {
            step = this.decodeMixedSegment();
         }

         if (start != this.state.position()) {
            moved = true;
         } else {
            moved = false;
         }

         finished = step.isFinished();
      } while(moved && !finished);

      return step.getResult();
   }

   /**
    * Same structure as decodeAlphaSegment but with punct codes; here the five-bit latch switches
    * back to alpha mode.
    */
   private StepResult decodePunctSegment() {
      while(this.canReadPunct(this.state.position())) {
         CharResult ch = this.readPunctChar(this.state.position());
         this.state.setPosition(ch.getNewPosition());
         if (ch.isTerminal()) {
            DecodeResult decoded = new DecodeResult(this.state.position(), this.result.toString());
            return new StepResult(decoded, true);
         }

         this.result.append(ch.getValue());
      }

      if (this.isTerminator(this.state.position())) {
         this.state.advance(3);
         this.state.setMixed();
      } else if (this.isNumericLatch(this.state.position())) {
         if (this.state.position() + 5 < this.bits.getSize()) {
            this.state.advance(5);
         } else {
            this.state.setPosition(this.bits.getSize());
         }

         this.state.setAlpha();
      }

      return new StepResult(false);
   }

   /**
    * Reads digit pairs. When the first digit is terminal, the run finishes and a non-terminal
    * second digit is returned separately as the remaining value rather than appended. When only
    * the second is terminal, the first is appended and the run finishes.
    */
   private StepResult decodeMixedSegment() {
      while(this.canReadMixed(this.state.position())) {
         SegmentResult segment = this.readCountSegment(this.state.position());
         this.state.setPosition(segment.getNewPosition());
         if (segment.isFirstTerminal()) {
            DecodeResult decoded;
            if (segment.isSecondTerminal()) {
               decoded = new DecodeResult(this.state.position(), this.result.toString());
            } else {
               decoded = new DecodeResult(this.state.position(), this.result.toString(), segment.getSecondDigit());
            }

            return new StepResult(decoded, true);
         }

         this.result.append(segment.getFirstDigit());
         if (segment.isSecondTerminal()) {
            DecodeResult decoded = new DecodeResult(this.state.position(), this.result.toString());
            return new StepResult(decoded, true);
         }

         this.result.append(segment.getSecondDigit());
      }

      // Four zeros, or a shorter all-zero tail, switch back to alpha and skip four bits.
      if (this.isUpperLatch(this.state.position())) {
         this.state.setAlpha();
         this.state.advance(4);
      }

      return new StepResult(false);
   }

   /**
    * Decodes chunk after chunk from position, mapping each chunk's text through CharSetMapper.map
    * and appending it when the map gives non-null. A leftover digit from one chunk is passed as
    * the prefix of the next. Returns the builder's text once a chunk ends where it started.
    */
   String decodeText(StringBuilder builder, int position) {
      String remaining = null;
      while(true) {
         DecodeResult decoded = this.decodeFrom(position, remaining);
         String parsed = CharSetMapper.map(decoded.getText());
         if (parsed != null) {
            builder.append(parsed);
         }

         if (decoded.hasRemainingValue()) {
            remaining = String.valueOf(decoded.getRemainingValue());
         } else {
            remaining = null;
         }

         // Without this check, a chunk that consumes no bits would loop forever.
         if (position == decoded.getNewPosition()) {
            return builder.toString();
         }

         position = decoded.getNewPosition();
      }
   }

   /**
    * Must run before the buffer or state is read. It clears the buffer, seeds it with remaining
    * (for example "3"), sets the position and runs decodeLoop. The returned DecodeResult takes
    * position and text from the shared state, carrying the loop's remaining value when there is
    * one.
    */
   DecodeResult decodeFrom(int position, String remaining) {
      this.result.setLength(0);
      if (remaining != null) {
         this.result.append(remaining);
      }

      this.state.setPosition(position);
      DecodeResult decoded = this.decodeLoop();
      return decoded != null && decoded.hasRemainingValue() ? new DecodeResult(this.state.position(), this.result.toString(), decoded.getRemainingValue()) : new DecodeResult(this.state.position(), this.result.toString());
   }

   /**
    * Reads from this decoder's own bits; see readBits.
    */
   int readBitsAt(int position, int count) {
      return readBits(this.bits, position, count);
   }

   // Throws a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked and erased, so the throwable is thrown as is; returning
      // RuntimeException lets callers write throw sneakyThrow(...) to end a branch.
      throw (T) thrown;
   }
}
