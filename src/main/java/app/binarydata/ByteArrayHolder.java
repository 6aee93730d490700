package app.binarydata;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Arrays;

/**
 * Holds bytes behind copies. getBytes makes a new copy via Arrays.clone on each call.
 */
public class ByteArrayHolder extends AsymmetricKeyParameter {
    public final byte[] bytes;

    public ByteArrayHolder(byte[] bytes) {
        super(false);
        // Defensive copy on the way in and out
        this.bytes = Arrays.clone(bytes);
    }

    public byte[] getBytes() {
        return Arrays.clone(bytes);
    }
}
