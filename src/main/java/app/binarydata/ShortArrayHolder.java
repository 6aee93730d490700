package app.binarydata;

import core.BaseValue;

/**
 * Holds shorts behind copies. getShorts makes a new copy via ArrayCopies on each call.
 */
public class ShortArrayHolder extends BaseValue {
    public final short[] shorts;

    public ShortArrayHolder(short[] shorts) {
        super(true, 4);
        // Defensive copy on the way in and out
        this.shorts = util.ArrayCopies.copyShorts(shorts);
    }

    public short[] getShorts() {
        return util.ArrayCopies.copyShorts(shorts);
    }
}
