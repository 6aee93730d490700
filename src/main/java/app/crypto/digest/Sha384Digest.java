/*
 * Produces a 48-byte SHA-384 digest on top of LongDigest, whose inherited state words h0 to h7 are
 * 64 bits each. digest calls finish, outputs only h0 to h5 and then resets. reset calls the
 * parent's reset and loads eight starting values that differ from Sha512Digest's.
 */
package app.crypto.digest;

import util.ByteUtils;

/**
 * SHA384 / SHA-384 Digest
 */
public class Sha384Digest extends LongDigest {
    @Override
    public int digest(byte buf[], int offset) {
        this.finish();
        ByteUtils.writeLong(h0, buf, offset);
        ByteUtils.writeLong(h1, buf, offset + 8);
        ByteUtils.writeLong(h2, buf, offset + 16);
        ByteUtils.writeLong(h3, buf, offset + 24);
        ByteUtils.writeLong(h4, buf, offset + 32);
        ByteUtils.writeLong(h5, buf, offset + 40);

        // Resetting after output lets the same instance start a new message.
        reset();
        return 48;
    }

    @Override
    public int getDigestLength() {
        return 48;
    }

    @Override
    public String getAlgorithmName() {
        return "SHA-384";
    }

    @Override
    public void reset() {
        super.reset();
        h0 = 0xcbbb9d5dc1059ed8L;
        h1 = 0x629a292a367cd507L;
        h2 = 0x9159015a3070dd17L;
        h3 = 0x152fecd8f70e5939L;
        h4 = 0x67332667ffc00b31L;
        h5 = 0x8eb44a8768581511L;
        h6 = 0xdb0c2e0d64f98fa7L;
        h7 = 0x47b5481dbefa4fa4L;
    }
}
