/*
 * Produces a 64-byte SHA-512 digest on top of LongDigest. digest calls finish, writes all eight
 * 64-bit state words h0 to h7 at 8-byte steps from offset, then resets. reset calls the parent's
 * reset first and then loads the starting state.
 */
package app.crypto.digest;

import util.ByteUtils;

/**
 * SHA512 / SHA-512 Digest
 */
public class Sha512Digest extends LongDigest {
    @Override
    public String getAlgorithmName() {
        return "SHA-512";
    }
    @Override
    public int getDigestLength() {
        return 64;
    }


    @Override
    public int digest(byte buf[], int offset) {
        this.finish();
        ByteUtils.writeLong(h0, buf, offset);
        ByteUtils.writeLong(h1, buf, offset + 8);
        ByteUtils.writeLong(h2, buf, offset + 16);
        ByteUtils.writeLong(h3, buf, offset + 24);
        ByteUtils.writeLong(h4, buf, offset + 32);
        ByteUtils.writeLong(h5, buf, offset + 40);
        ByteUtils.writeLong(h6, buf, offset + 48);
        ByteUtils.writeLong(h7, buf, offset + 56);

        // Eight longs of 8 bytes each make the 64 bytes returned, so buf needs 64 bytes free from
        // offset.
        reset();
        return 64;
    }

    @Override
    public void reset() {
    	super.reset();
        h0 = 0x6a09e667f3bcc908L;
        h1 = 0xbb67ae8584caa73bL;
        h2 = 0x3c6ef372fe94f82bL;
        h3 = 0xa54ff53a5f1d36f1L;
        h4 = 0x510e527fade682d1L;
        h5 = 0x9b05688c2b3e6c1fL;
        h6 = 0x1f83d9abfb41bd6bL;
        h7 = 0x5be0cd19137e2179L;
    }
}
