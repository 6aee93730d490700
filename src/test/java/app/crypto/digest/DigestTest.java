package app.crypto.digest;

import static org.junit.Assert.assertArrayEquals;

import java.security.MessageDigest;
import java.util.Random;

import org.junit.Test;

public class DigestTest {

    // lengths around the 64- and 128-byte block and length-field edges
    private static final int[] LENGTHS = {0, 1, 3, 55, 56, 64, 111, 112, 127, 128, 129, 1000};

    /**
     * Feeds each length in three pieces at nonzero offsets and compares the result with the JDK
     * digest of the same bytes.
     */
    private static void check(Digest digest, String jdkName) throws Exception {
        // A fixed seed makes a failing length reproducible.
        Random random = new Random(7);
        for (int len : LENGTHS) {
            // Five spare bytes let the input start at offset 2 with bytes left over on both sides.
            byte[] data = new byte[len + 5];
            random.nextBytes(data);
            // two offset ranges and one single byte, then the same input to the JDK
            int cut = len / 3;
            digest.writeRange(data, 2, cut);
            // For length 0 the cut is 0 and nothing more is written; for length 1 it is the single
            // byte plus an empty range.
            if (len > cut) {
                digest.writeByte(data[2 + cut]);
                digest.writeRange(data, 3 + cut, len - cut - 1);
            }
            // Byte 0 stays zero in both arrays, so a digest written anywhere but from offset 1
            // fails the comparison.
            byte[] out = new byte[digest.getDigestLength() + 1];
            digest.digest(out, 1);
            MessageDigest jdk = MessageDigest.getInstance(jdkName);
            jdk.update(data, 2, len);
            byte[] expected = new byte[out.length];
            System.arraycopy(jdk.digest(), 0, expected, 1, out.length - 1);
            assertArrayEquals(jdkName + " length " + len, expected, out);
        }
    }

    @Test
    public void digestsEqualJdk() throws Exception {
        // one instance per algorithm: digest() resets it for the next length
        check(new Sha1Digest(), "SHA-1");
        check(new Sha384Digest(), "SHA-384");
        check(new Sha512Digest(), "SHA-512");
    }
}
