/*
 * Maps Bouncy Castle's post-quantum parameter values to the ASN.1 algorithm identifiers that their
 * encodings carry. Each static method is a standalone lookup, and the class keeps no state. qTESLA
 * categories map to qTESLA OIDs, SPHINCS tree digests to NIST SHA3-256 or SHA-512/256 ids, and
 * XMSS digests to NIST SHA-2 or SHAKE ids. Any input outside the listed cases throws
 * IllegalArgumentException; no method returns null.
 */
package algs;

import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.pqc.asn1.PQCObjectIdentifiers;
import org.bouncycastle.pqc.crypto.qtesla.QTESLASecurityCategory;
import org.bouncycastle.pqc.crypto.sphincs.SPHINCSKeyParameters;
import org.bouncycastle.pqc.crypto.xmss.XMSSKeyParameters;

/**
 * Algorithm identifiers for the post-quantum private key encodings (Bouncy Castle's
 * package-private pqc.crypto.util.Utils lookups).
 */
public class AlgorithmLookup {

    /** qTESLA security category to its algorithm id. */
    public static AlgorithmIdentifier forSecurityCategory(int securityCategory) {
        // Only the two provably-secure categories have a case. Any other int falls to the default
        // and throws.
        switch (securityCategory) {
            case QTESLASecurityCategory.PROVABLY_SECURE_I:
                return new AlgorithmIdentifier(PQCObjectIdentifiers.qTESLA_p_I);
            case QTESLASecurityCategory.PROVABLY_SECURE_III:
                return new AlgorithmIdentifier(PQCObjectIdentifiers.qTESLA_p_III);
            default:
                throw new IllegalArgumentException("unknown security category: " + securityCategory);
        }
    }

    /** SPHINCS-256 tree digest name to its digest id. */
    public static AlgorithmIdentifier forDigest(String treeDigest) {
        // The names are compared with treeDigest.equals, so a null name throws
        // NullPointerException before any match is tried.
        if (treeDigest.equals(SPHINCSKeyParameters.SHA3_256)) {
            return new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha3_256);
        } else if (treeDigest.equals(SPHINCSKeyParameters.SHA512_256)) {
            return new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha512_256);
        }
        throw new IllegalArgumentException("unknown tree digest: " + treeDigest);
    }

    /** XMSS / XMSS^MT tree digest name to its digest id. */
    public static AlgorithmIdentifier forHash(String treeDigest) {
        // Four digest names are tested in order. A name that matches none of them reaches the
        // throw at the end.
        if (treeDigest.equals(XMSSKeyParameters.SHA_256)) {
            return new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256);
        } else if (treeDigest.equals(XMSSKeyParameters.SHA_512)) {
            return new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha512);
        } else if (treeDigest.equals(XMSSKeyParameters.SHAKE128)) {
            return new AlgorithmIdentifier(NISTObjectIdentifiers.id_shake128);
        } else if (treeDigest.equals(XMSSKeyParameters.SHAKE256)) {
            return new AlgorithmIdentifier(NISTObjectIdentifiers.id_shake256);
        }
        throw new IllegalArgumentException("unknown tree digest: " + treeDigest);
    }
}
