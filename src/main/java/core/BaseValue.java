package core;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * Bouncy Castle's key parameter base with the holders' two-argument constructor; the int is not
 * used.
 */
public class BaseValue extends AsymmetricKeyParameter {
    public BaseValue(boolean privateKey, int unused) {
        super(privateKey);
    }
}
