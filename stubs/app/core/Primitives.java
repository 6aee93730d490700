// Stands in for the Google Mobile Ads SDK's factory that turns a Tink keyset into its primitive.
package app.core;

import com.google.crypto.tink.KeysetHandle;

public class Primitives {
    public static KeysetPrimitive create(KeysetHandle keyset) {
        return new KeysetPrimitive(keyset);
    }
}
