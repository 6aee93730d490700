package io.bytes;

/**
 * Byte source and sink working on buffers from a given offset.
 */
public interface ByteStream {
    public int readInto(byte[] buff, int offset);
    public String getName();
    public int size();
    public void writeRange(byte[] buff, int offset, int lenght);
    public void writeByte(byte b);
}
