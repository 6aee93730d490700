/*
 * Data Matrix X12 encoder that maps each character to a value and writes full groups of three
 * through writeNextTriplet. After each group, lookAheadMode decides whether to stay in mode 3.
 * handleEnd hands unwritten characters back to the context and picks the next mode.
 */
package encoder.datamatrix;

import util.EncodingHelper;

/**
 * X12 mode packs three values per triplet; it maps only CR, '*', '>', space, digits and A-Z.
 */
public final class X12Encoder extends TripletEncoder {

    public X12Encoder() {
        super(7);
    }

    @Override
    public int getEncodingMode() {
        return 3;
    }


    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();

        while (context.hasMoreChars()) {
            char c = context.getCurrentChar();
            context.pos++;

            encodeChar(c, buffer);

            if (buffer.length() % 3 == 0) {
                writeNextTriplet(context, buffer);
                // Mode 3 is this encoder's own mode, so any other look-ahead result ends the loop
                // with newEncoding set.
                int newMode = EncodingHelper.lookAheadMode(context.msg, context.pos, 3);
                if (newMode != 3) {
                    context.newEncoding = newMode;
                    break;
                }
            }
        }

        handleEnd(context, buffer);
    }

    @Override
    public int encodeChar(char c, StringBuilder sb) {
        if (c == '\r') {
            sb.append((char) 0);
        } else if (c == '*') {
            sb.append((char) 1);
        } else if (c == '>') {
            sb.append((char) 2);
        } else if (c == ' ') {
            sb.append((char) 3);
        } else if (c >= '0' && c <= '9') {
            // Digits map to 4-13 and letters to 14-39; for example, '7' gives 55-48+4 = 11 and 'C'
            // gives 67-65+14 = 16.
            sb.append((char) (c - 48 + 4));
        } else if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - 65 + 14));
        } else {
            EncodingHelper.illegalCharacter(c);
        }
        return 1;
    }

    @Override
    public void handleEnd(EncoderContext context, StringBuilder buffer) {
        context.updateSymbolInfo();
        int available = context.symbolInfo.getDataCapacity() - context.getCodewordCount();
        int count = buffer.length();
        // pos moves back by the buffer's length, so characters held there but not written are
        // encoded again by the next mode.
        context.pos -= count;
        // Codeword 254 is skipped only when the remaining characters and free codewords are both 0
        // or both 1; for example, a capacity of 8 with 6 codewords used leaves 2 free, so 254 is
        // appended.
        if (context.getRemainingChars() > 1 || available > 1 ||
                context.getRemainingChars() != available) {
            context.codewords.append((char) 254);
        }
        if (context.newEncoding < 0) {
            context.newEncoding = 0;
        }
    }
}
