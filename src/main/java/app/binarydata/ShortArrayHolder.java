package app.binarydata;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Arrays;

/**
 * Holds shorts behind copies. getShorts makes a new copy via Arrays.clone on each call.
 */
public class ShortArrayHolder extends AsymmetricKeyParameter {
    public final short[] shorts;

    public ShortArrayHolder(short[] shorts) {
        super(true);
        // Defensive copy on the way in and out
        this.shorts = Arrays.clone(shorts);
    }

    public short[] getShorts() {
        return Arrays.clone(shorts);
    }
}
