package io.bytes;

/**
 * Adds a read limited to lenght bytes of buff from offset.
 */
public interface ByteInputStream extends ByteStream {
    public int readRange(byte[] buff, int offset, int lenght);
}
