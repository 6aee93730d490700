// Stands in for the Google Mobile Ads SDK's Tink primitive built from its keyset: it keeps the
// keyset handle it was made from.
package app.core;

import com.google.crypto.tink.KeysetHandle;

public class KeysetPrimitive {
    public final KeysetHandle keyset;

    public KeysetPrimitive(KeysetHandle keyset) {
        this.keyset = keyset;
    }
}
