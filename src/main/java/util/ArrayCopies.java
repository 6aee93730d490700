package util;

import org.bouncycastle.util.Arrays;

/**
 * Copies of arrays; null stays null.
 */
public class ArrayCopies {
    public static byte[] copyBytes(byte[] data) {
        return Arrays.clone(data);
    }

    public static short[] copyShorts(short[] data) {
        return Arrays.clone(data);
    }
}
