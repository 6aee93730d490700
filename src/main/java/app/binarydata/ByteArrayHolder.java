package app.binarydata;

import core.BaseValue;

/**
 * Holds bytes behind copies. getBytes makes a new copy via ArrayCopies on each call.
 */
public class ByteArrayHolder extends BaseValue {
    public final byte[] bytes;

    public ByteArrayHolder(byte[] bytes) {
        super(false, 4);
        // Defensive copy on the way in and out
        this.bytes = util.ArrayCopies.copyBytes(bytes);
    }

    public byte[] getBytes() {
        return util.ArrayCopies.copyBytes(bytes);
    }
}
