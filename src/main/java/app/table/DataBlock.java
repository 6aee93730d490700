/*
 * Pairs an int type with a byte array, both set once at construction.
 */
package app.table;

public final class DataBlock {
    public final int type;
    public final byte[] data;

    public DataBlock(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
