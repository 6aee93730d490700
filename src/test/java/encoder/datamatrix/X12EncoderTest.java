/*
 * Checks that this package's X12Encoder matches ZxingX12.encode on each message. Both results are
 * turned into a string of the codewords and the end position, or into the exception message for an
 * illegal character.
 */
package encoder.datamatrix;

import static org.junit.Assert.assertEquals;

import com.google.zxing.datamatrix.encoder.ZxingX12;

import org.junit.Test;

public class X12EncoderTest {

    private static String encode(String msg) {
        EncoderContext context = new EncoderContext(msg);
        try {
            new X12Encoder().encode(context);
        } catch (IllegalArgumentException e) {
            // An illegal character ends encoding with an exception, and its message becomes the
            // result to compare.
            return e.getMessage();
        }
        // Joining the codewords and the position with "@" means that stopping early for a mode
        // switch must also match, not only the codewords.
        return context.codewords + "@" + context.pos;
    }

    @Test
    public void codewordsEqualZxingX12() {
        // whole-X12 messages, a partial last triplet, a switch to another mode, an illegal character
        String[] messages = {"ABC>ABC123>AB", "AB*C", "\r*> 09AZ", "ABCDEFGH12345678XYZ",
                "ABC>abcdefgh", "AIMAIMAIM", "AB", "ABc"};
        for (String msg : messages) {
            assertEquals(msg, ZxingX12.encode(msg), encode(msg));
        }
    }
}
