package util;

/**
 * Big-endian packing of ints and longs into byte arrays.
 */
public class ByteUtils {
    public static void writeInt(int n, byte[] bs, int off) {
        bs[off] = (byte)(n >>> 24);
        bs[off + 1] = (byte)(n >>> 16);
        bs[off + 2] = (byte)(n >>> 8);
        bs[off + 3] = (byte)n;
    }

    public static void writeLong(long n, byte[] bs, int off) {
        writeInt((int)(n >>> 32), bs, off);
        writeInt((int)n, bs, off + 4);
    }
}
