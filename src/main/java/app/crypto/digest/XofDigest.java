/*
 * A Digest that can also read output bytes into a buffer range through readRange.
 */
package app.crypto.digest;

public interface XofDigest extends Digest {
    public int readRange(byte[] buff, int offset, int lenght);
}
