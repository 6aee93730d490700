/*
 * Byte helpers: concatenation with an overflow check, and XOR over arrays, array ranges and
 * ByteBuffers. It also sets up Tink once and converts BouncyCastle post-quantum private keys into
 * PKCS#8 PrivateKeyInfo structures. initTink reads a base64 keyset from a flag or from a method
 * found by reflection. It registers the non-standard Tink catalogue entries and caches the
 * primitive built from the keyset in the static config field. While config is set, later calls
 * return true at once. The key conversion branches on the concrete parameter type and builds an
 * algorithm identifier with parameters and an encoding for each kind.
 */
package keyserial;

import android.util.Base64;
import android.util.Log;

import app.core.FlagHolder;
import app.core.Flags;
import app.core.KeysetPrimitive;
import app.core.Primitives;
import app.core.ReflectionHelper;

import algs.AlgorithmLookup;

import com.google.crypto.tink.Catalogue;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.config.TinkConfig;
import com.google.crypto.tink.internal.MutablePrimitiveRegistry;
import com.google.crypto.tink.proto.KeyTypeEntry;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.pqc.asn1.PQCObjectIdentifiers;
import org.bouncycastle.pqc.asn1.SPHINCS256KeyParams;
import org.bouncycastle.pqc.asn1.XMSSKeyParams;
import org.bouncycastle.pqc.asn1.XMSSMTKeyParams;
import org.bouncycastle.pqc.asn1.XMSSMTPrivateKey;
import org.bouncycastle.pqc.asn1.XMSSPrivateKey;
import org.bouncycastle.pqc.crypto.lms.Composer;
import org.bouncycastle.pqc.crypto.lms.HSSPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.lms.LMSPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.lms.LMSPublicKeyParameters;
import org.bouncycastle.pqc.crypto.newhope.NHPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.qtesla.QTESLAPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.sphincs.SPHINCSPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.xmss.BDS;
import org.bouncycastle.pqc.crypto.xmss.BDSStateMap;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.xmss.XMSSParameters;
import org.bouncycastle.pqc.crypto.xmss.XMSSPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.xmss.XMSSUtil;

public class KeysetUtil {

    public static void logDebug(String msg) {
        // Prepending "" turns a null msg into the text "null" instead of passing null to Log.d.
        Log.d("M3U8", "" + msg);
    }

    /**
     * The first pass sums the lengths. Testing length <= MAX_VALUE - newLength before adding
     * avoids int wraparound, so oversize input throws GeneralSecurityException rather than
     * allocating a wrong size. With no arguments the result is an empty array.
     */
    public static byte[] concatBytes(byte[]... arrays) throws GeneralSecurityException {
        int length = 0;
        for (byte[] byteBlock: arrays) {
            int newLength = byteBlock.length;
            if (length <= Integer.MAX_VALUE - newLength) {
                length += newLength;
            } else {
                throw new GeneralSecurityException("exceeded size limit");
            }
        }

        byte[] res = new byte[length];

        int resIndex;
        resIndex = 0;
        // The second pass copies each block at a running offset, so inputs [1,2] and [3] give
        // [1,2,3].
        for (byte[] arrblock: arrays) {
            int length2 = arrblock.length;
            System.arraycopy(arrblock, 0, res, resIndex, length2);
            resIndex = resIndex + length2;
        }

        return res;
    }


    public static final byte[] xorBytes(byte[] x, byte[] y) {
        int xlen = x.length;
        int ylen = y.length;
        if (xlen != ylen) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        // Equal lengths are required; the work is done by the range version with both offsets at
        // zero.
        return xorBytesRange(x, 0, y, 0, xlen);
    }


    public static final byte[] xorBytesRange(byte[] x, int xOffset, byte[] y, int yOffset, int length) {
        // The bounds are tested by subtraction, xOffset <= x.length - length, so offset plus
        // length can't overflow. With x.length 10 and length 4, xOffset may be at most 6.
        if (x.length - length >= xOffset && y.length - length >= yOffset) {
            byte[] res = new byte[length];

            for (int i = 0; i < length; ++i) {
                res[i] = (byte) (x[i + xOffset] ^ y[i + yOffset]);
            }

            return res;
        } else {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
    }


    public static final void xorBuffers(ByteBuffer out, ByteBuffer x, ByteBuffer y, int length) {
        // Uses relative get and put, so the positions of out, x and y each advance by length. A
        // length of zero leaves all three unchanged.
        if (length >= 0 && x.remaining() >= length && y.remaining() >= length && out.remaining() >= length) {
            for (int i = 0; i < length; ++i) {
                out.put((byte) (x.get() ^ y.get()));
            }

        } else {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
    }



    /**
     * Cached primitive built by initTink; stays null until a call succeeds.
     */
    public static KeysetPrimitive config;

    public static boolean initTink(final ReflectionHelper reflectionHelper) throws IllegalAccessException, InvocationTargetException {
        if (config != null) {
            return true;
        }

        String keysetBase64 = FlagHolder.instance.values.get(Flags.KEYSET);

        // A missing or empty flag falls back to a method looked up through reflectionHelper. It is
        // invoked with a null receiver, so it has to be static. If it can't be found or returns
        // null, the call fails with false.
        if(keysetBase64 == null || keysetBase64.length() == 0) {
            keysetBase64 = null;
            if (reflectionHelper != null) {
                Method method = reflectionHelper.findMethod("PDJGtr7hH5z8kziZtOwKBHfUklGaxsnuMOcaf4/XJNQXH5uqgOnO+ZxxlrN1G5R2", "8jFByxLLStK1ZA6Q/SQPKITUmXlRJfaQf0bJ+6rt27M=");
                if (method != null) {
                    keysetBase64 = (String) method.invoke( null );
                }
            }

            if (keysetBase64 == null) {
                return false;
            }
        }

        final byte[] keysetBytes;
        try {
            // The keyset uses the URL-safe Base64 alphabet; malformed text throws
            // IllegalArgumentException and gives false.
            keysetBytes = Base64.decode(keysetBase64, Base64.URL_SAFE);
        } catch (IllegalArgumentException ex) {
            return false;
        }

        try {
            final KeysetHandle keysetHandle = CleartextKeysetHandle.parseFrom(keysetBytes);

            // Every catalogue entry must have a type URL, a primitive name and a catalogue name,
            // or the loop throws and initTink returns false. Entries from the eight listed
            // standard Tink catalogues are skipped. Each remaining entry registers its catalogue's
            // primitive wrapper and its key manager, with the entry's new-key permission.
            for (KeyTypeEntry ent: TinkConfig.LATEST.getEntryList()) {
                if (ent.getTypeUrl().isEmpty()) {
                    throw new GeneralSecurityException("Missing type_url.");
                }

                if (ent.getPrimitiveName().isEmpty()) {
                    throw new GeneralSecurityException("Missing primitive_name.");
                }

                if(ent.getCatalogueName().isEmpty()) {
                    throw new GeneralSecurityException("Missing catalogue_name.");
                }

                if(ent.getCatalogueName().equals("TinkAead")
                        || ent.getCatalogueName().equals("TinkMac")
                        || ent.getCatalogueName().equals("TinkHybridDecrypt")
                        || ent.getCatalogueName().equals("TinkHybridEncrypt")
                        || ent.getCatalogueName().equals("TinkPublicKeySign")
                        || ent.getCatalogueName().equals("TinkPublicKeyVerify")
                        || ent.getCatalogueName().equals("TinkStreamingAead")
                        || ent.getCatalogueName().equals("TinkDeterministicAead"))  {
                    continue;
                }

                Catalogue<?> catalogue = Registry.getCatalogue(ent.getCatalogueName());
                MutablePrimitiveRegistry.globalInstance().registerPrimitiveWrapper(catalogue.getPrimitiveWrapper());
                Registry.registerKeyManager(catalogue.getKeyManager(ent.getTypeUrl(), ent.getPrimitiveName(), ent.getKeyManagerVersion()), ent.getNewKeyAllowed());
            }

            // Any GeneralSecurityException from parsing, registration or building the primitive
            // leaves config null and returns false.
            config = Primitives.create(keysetHandle);
        } catch (GeneralSecurityException ex) {
            return false;
        }

        return config != null;
    }

    /**
     * Key types are tested in order and the first match wins; an unknown type throws IOException.
     * The SPHINCS and NewHope branches drop attributes.
     */
    public static PrivateKeyInfo toKeyData(AsymmetricKeyParameter keyParams, ASN1Set attributes) throws IOException {
        PrivateKeyInfo result;
        if (keyParams instanceof QTESLAPrivateKeyParameters) {
            QTESLAPrivateKeyParameters qTeslaKey = (QTESLAPrivateKeyParameters) keyParams;
            // qTESLA: the algorithm identifier comes from the key's security category, the secret
            // goes in as an octet string, and the attributes are kept.
            AlgorithmIdentifier algorithmId = AlgorithmLookup.forSecurityCategory(qTeslaKey.getSecurityCategory());
            byte[] keyData = qTeslaKey.getSecret();
            DEROctetString octets = new DEROctetString(keyData);
            result = new PrivateKeyInfo(algorithmId, octets, attributes, null);
        } else if (keyParams instanceof SPHINCSPrivateKeyParameters) {
            SPHINCSPrivateKeyParameters sphincsKey = (SPHINCSPrivateKeyParameters) keyParams;
            ASN1ObjectIdentifier oid = PQCObjectIdentifiers.sphincs256;
            // SPHINCS-256 puts the tree digest's identifier in the algorithm parameters.
            AlgorithmIdentifier digestId = AlgorithmLookup.forDigest(sphincsKey.getTreeDigest());
            SPHINCS256KeyParams digestKeyParams = new SPHINCS256KeyParams(digestId);
            AlgorithmIdentifier algorithmId = new AlgorithmIdentifier(oid, digestKeyParams);
            byte[] keyData = sphincsKey.getKeyData();
            DEROctetString octets = new DEROctetString(keyData);
            result = new PrivateKeyInfo(algorithmId, octets, null, null);
        } else if (keyParams instanceof NHPrivateKeyParameters) {
            NHPrivateKeyParameters newHopeKey = (NHPrivateKeyParameters) keyParams;
            ASN1ObjectIdentifier oid = PQCObjectIdentifiers.newHope;
            AlgorithmIdentifier algorithmId = new AlgorithmIdentifier(oid);
            short[] data = newHopeKey.getSecData();
            // Each short becomes two bytes, low byte first, so 0x1234 is written as 0x34 then 0x12
            // and n shorts give 2n bytes.
            byte[] bytes = new byte[data.length * 2];
            int i = 0;

            byte[] out;
            // Little-endian: low byte first
            for(out = bytes; i != data.length; ++i) {
                short value = data[i];
                int pos = i * 2;
                out[pos] = (byte)value;
                out[pos + 1] = (byte)(value >>> 8);
            }

            DEROctetString octets = new DEROctetString(out);
            result = new PrivateKeyInfo(algorithmId, octets, null, null);
        } else if (keyParams instanceof LMSPrivateKeyParameters) {
            LMSPrivateKeyParameters treeKey = (LMSPrivateKeyParameters) keyParams;
            Composer composer = Composer.compose();
            // A single LMS key is encoded like a one-level HSS key: a u32 level count of 1, then
            // the key. The public key gets the same prefix and is stored as the PrivateKeyInfo's
            // public key field.
            composer.u32str(1);
            composer.bytes(treeKey);
            byte[] keyData = composer.build();
            Composer publicComposer = Composer.compose();
            publicComposer.u32str(1);
            publicComposer.bytes(treeKey.getPublicKey());
            byte[] publicData = publicComposer.build();
            ASN1ObjectIdentifier oid = PKCSObjectIdentifiers.id_alg_hss_lms_hashsig;
            AlgorithmIdentifier algorithmId = new AlgorithmIdentifier(oid);
            DEROctetString octets = new DEROctetString(keyData);
            result = new PrivateKeyInfo(algorithmId, octets, attributes, publicData);
        } else if (keyParams instanceof HSSPrivateKeyParameters) {
            HSSPrivateKeyParameters multiKey = (HSSPrivateKeyParameters) keyParams;
            Composer composer = Composer.compose();
            // HSS writes its real level count L in place of the 1 used for a single LMS key, in
            // both the private and the public encoding.
            composer.u32str(multiKey.getL());
            composer.bytes(multiKey);
            byte[] keyData = composer.build();
            Composer publicComposer = Composer.compose();
            publicComposer.u32str(multiKey.getL());
            LMSPublicKeyParameters publicKey;
            // The top-level LMS public key is read while holding the key object's monitor.
            synchronized(multiKey) {
                publicKey = multiKey.getPublicKey().getLMSPublicKey();
            }

            publicComposer.bytes(publicKey);
            byte[] publicData = publicComposer.build();
            ASN1ObjectIdentifier oid = PKCSObjectIdentifiers.id_alg_hss_lms_hashsig;
            AlgorithmIdentifier algorithmId = new AlgorithmIdentifier(oid);
            DEROctetString octets = new DEROctetString(keyData);
            result = new PrivateKeyInfo(algorithmId, octets, attributes, publicData);
        } else if (keyParams instanceof XMSSPrivateKeyParameters) {
            XMSSPrivateKeyParameters treeKey = (XMSSPrivateKeyParameters) keyParams;
            ASN1ObjectIdentifier oid = PQCObjectIdentifiers.xmss;
            int height = treeKey.getParameters().getHeight();
            AlgorithmIdentifier hashId = AlgorithmLookup.forHash(treeKey.getTreeDigest());
            // The XMSS algorithm parameters record the tree height and the tree digest's
            // identifier.
            XMSSKeyParams treeKeyParams = new XMSSKeyParams(height, hashId);
            AlgorithmIdentifier algorithmId = new AlgorithmIdentifier(oid, treeKeyParams);
            byte[] encoded = treeKey.getEncoded();
            XMSSParameters params = treeKey.getParameters();
            int digestSize = params.getTreeDigestSize();
            int treeHeight = params.getHeight();
            // The encoding starts with a 4-byte big-endian leaf index, which must be valid for the
            // tree height.
            int index = (int)XMSSUtil.bytesToXBigEndian(encoded, 0, 4);
            if (!XMSSUtil.isIndexValid(treeHeight, index)) {
                throw new IllegalArgumentException("index out of bounds");
            } else {
                // After the index come four fields of digestSize bytes each: seed, PRF key, public
                // seed and root. The rest is the serialized BDS state. With digestSize 32 the root
                // sits at bytes 100 to 131 and the state starts at 132.
                int offset = 4;
                byte[] seedBytes = XMSSUtil.extractBytesAtOffset(encoded, offset, digestSize);
                offset += digestSize;
                byte[] prfBytes = XMSSUtil.extractBytesAtOffset(encoded, offset, digestSize);
                offset += digestSize;
                byte[] publicSeedBytes = XMSSUtil.extractBytesAtOffset(encoded, offset, digestSize);
                offset += digestSize;
                byte[] rootBytes = XMSSUtil.extractBytesAtOffset(encoded, offset, digestSize);
                offset += digestSize;
                byte[] stateBytes = XMSSUtil.extractBytesAtOffset(encoded, offset, encoded.length - offset);

                int maxIndex;
                try {
                    BDS state = (BDS) XMSSUtil.deserialize(stateBytes, BDS.class);
                    maxIndex = state.getMaxIndex();
                } catch (ClassNotFoundException e) {
                    throw new IOException("cannot parse BDS: " + e.getMessage());
                }

                XMSSPrivateKey keyData;
                // When maxIndex is the last leaf of a full tree, 2^h - 1 (1023 for h = 10), the
                // shorter constructor is used; any other value is stored explicitly.
                if(maxIndex != (1 << treeHeight) - 1)
                    keyData = new XMSSPrivateKey(index, seedBytes, prfBytes, publicSeedBytes, rootBytes, stateBytes, maxIndex);
                else
                    keyData = new XMSSPrivateKey(index, seedBytes, prfBytes, publicSeedBytes, rootBytes, stateBytes);
                result = new PrivateKeyInfo(algorithmId, keyData, attributes, null);
            }
        } else {
            if (keyParams instanceof XMSSMTPrivateKeyParameters) {
                XMSSMTPrivateKeyParameters layeredKey = (XMSSMTPrivateKeyParameters) keyParams;
                ASN1ObjectIdentifier oid = PQCObjectIdentifiers.xmss_mt;
                XMSSMTParameters layeredParams = layeredKey.getParameters();
                int height = layeredParams.getHeight();
                int layers = layeredParams.getLayers();
                AlgorithmIdentifier hashId = AlgorithmLookup.forHash(layeredKey.getTreeDigest());
                XMSSMTKeyParams layeredKeyParams = new XMSSMTKeyParams(height, layers, hashId);
                AlgorithmIdentifier algorithmId = new AlgorithmIdentifier(oid, layeredKeyParams);
                byte[] encoded = layeredKey.getEncoded();
                int digestSize = layeredKey.getParameters().getTreeDigestSize();
                int totalHeight = layeredKey.getParameters().getHeight();
                // The index width is the height rounded up to whole bytes, so a total height of 20
                // gives 3 bytes and 40 gives 5.
                int indexSize = (totalHeight + 7) / 8;
                long index = XMSSUtil.bytesToXBigEndian(encoded, 0, indexSize);
                if (!XMSSUtil.isIndexValid(totalHeight, index)) {
                    throw new IllegalArgumentException("index out of bounds");
                }

                int offset = 0 + indexSize;
                byte[] seedBytes = XMSSUtil.extractBytesAtOffset(encoded, offset, digestSize);
                offset += digestSize;
                byte[] prfBytes = XMSSUtil.extractBytesAtOffset(encoded, offset, digestSize);
                offset += digestSize;
                byte[] publicSeedBytes = XMSSUtil.extractBytesAtOffset(encoded, offset, digestSize);
                offset += digestSize;
                byte[] rootBytes = XMSSUtil.extractBytesAtOffset(encoded, offset, digestSize);
                offset += digestSize;
                byte[] stateBytes = XMSSUtil.extractBytesAtOffset(encoded, offset, encoded.length - offset);

                long maxIndex;
                try {
                    maxIndex = ((BDSStateMap) XMSSUtil.deserialize(stateBytes, BDSStateMap.class)).getMaxIndex();
                } catch (ClassNotFoundException e) {
                    throw new IOException("cannot parse BDSStateMap: " + e.getMessage());
                }

                XMSSMTPrivateKey keyData;
                // Uses 1L because the total height of a multi-tree key can exceed 31 bits, where
                // an int shift would overflow.
                if (maxIndex != (1L << totalHeight) - 1L) {
                    keyData = new XMSSMTPrivateKey(index, seedBytes, prfBytes, publicSeedBytes, rootBytes, stateBytes, maxIndex);
                } else {
                    keyData = new XMSSMTPrivateKey(index, seedBytes, prfBytes, publicSeedBytes, rootBytes, stateBytes);
                }

                return new PrivateKeyInfo(algorithmId, keyData, attributes, null);
            }

            // Any parameter type not matched above is rejected.
            throw new IOException("key parameters not recognized");
        }

        return result;
    }
}
