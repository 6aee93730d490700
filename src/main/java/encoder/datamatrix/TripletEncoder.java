package encoder.datamatrix;

/**
 * Base of the Data Matrix triplet modes: three values of 0-39 are packed into two codewords.
 */
public abstract class TripletEncoder implements Encoder {

    // the int is not used
    public TripletEncoder(int unused) {
    }

    public abstract int getEncodingMode();

    /** Appends the values for c to sb and returns how many it appended. */
    public abstract int encodeChar(char c, StringBuilder sb);

    public abstract void handleEnd(EncoderContext context, StringBuilder buffer);

    /** Writes the first three buffered values as two codewords and drops them from the buffer. */
    public static void writeNextTriplet(EncoderContext context, StringBuilder buffer) {
        int v = (1600 * buffer.charAt(0)) + (40 * buffer.charAt(1)) + buffer.charAt(2) + 1;
        context.codewords.append((char) (v / 256)).append((char) (v % 256));
        buffer.delete(0, 3);
    }
}
