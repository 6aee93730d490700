/*
 * Hash interface: bytes go in through writeByte or writeRange, then digest writes the result into
 * a buffer at an offset.
 */
package app.crypto.digest;

public interface Digest {
    public int digest(byte[] buff, int offset);
    public String getAlgorithmName();
    public int getDigestLength();
    public void writeRange(byte[] buff, int offset, int lenght);
    public void writeByte(byte b);
}
