package keyserial;

import algid.AlgorithmId;

import algs.AlgorithmLookup;

import android.util.Log;

import app.core.ByteComposer;
import app.core.Catalogue;
import app.core.CatalogueRegistry;
import app.core.FlagHolder;
import app.core.Flags;
import app.core.KeyParams;
import app.core.KeysetData;
import app.core.KeysetPrimitive;
import app.core.KeysetReader;
import app.core.Primitives;
import app.core.ReflectionHelper;
import app.core.TypeConfig;
import app.core.TypeEntry;

import asn.EncodedSet;
import asn.ObjectId;
import asn.OctetString;

import digestsig.DigestSigKey;

import hashsig.HashSigKey;

import hashtree.LayeredParams;
import hashtree.LayeredPrivateKey;
import hashtree.TreeParams;
import hashtree.TreePrivateKey;
import hashtree.TreeState;
import hashtree.TreeStateMap;
import hashtree.TreeUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import keyinfo.DigestKeyParams;
import keyinfo.KeyOids;
import keyinfo.LayeredKeyParams;
import keyinfo.LayeredPrivateKeyData;
import keyinfo.TreeKeyParams;
import keyinfo.TreePrivateKeyData;

import merkle.MultiTreeKey;
import merkle.SingleTreeKey;
import merkle.TreePublicKey;

import pkcs.PkcsOids;
import pkcs.PrivateKeyRecord;

import shortkey.ShortArrayKey;

import text.Builders;

import util.EncodingUtil;

/**
 * Byte-array helpers, one-time keyset setup, and private key record encoding.
 */
public class KeysetUtil {

    public static void logDebug(String msg) {
        // Prefixing "" makes a null message log as "null".
        Log.d("M3U8", "" + msg);
    }

    /**
     * Joins the arrays in argument order; no arguments give an empty array.
     */
    public static byte[] concatBytes(byte[]... k1AndK0) throws GeneralSecurityException {
        int length = 0;
        for (byte[] byteBlock: k1AndK0) {
            int newLength = byteBlock.length;
            // The check subtracts instead of adding, so the running total can never wrap negative.
            // For example, with a total near Integer.MAX_VALUE, adding another block throws
            // instead.
            if (length <= Integer.MAX_VALUE - newLength) {
                length += newLength;
            } else {
                throw new GeneralSecurityException("exceeded size limit");
            }
        }

        byte[] res = new byte[length];

        int resIndex;
        resIndex = 0;
        for (byte[] arrblock: k1AndK0) {
            int length2 = arrblock.length;
            System.arraycopy(arrblock, 0, res, resIndex, length2);
            resIndex = resIndex + length2;
        }

        return res;
    }


    public static final byte[] xorBytes(byte[] x, byte[] y) {
        int xlen = x.length;
        int ylen = y.length;
        // The lengths must be equal; two empty arrays give an empty result.
        if (xlen != ylen) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        return xorBytesRange(x, 0, y, 0, xlen);
    }


    public static final byte[] xorBytesRange(byte[] x, int xOffset, byte[] y, int yOffset, int length) {
        // Comparing by subtraction keeps large offsets from overflowing a sum. For example, an
        // array of length 10 with length 4 allows offsets up to 6.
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


    /**
     * Reads x and y and writes out from their current positions, advancing all three by length.
     * Nothing is consumed if a check fails.
     */
    public static final void xorBuffers(ByteBuffer out, ByteBuffer x, ByteBuffer y, int length) {
        if (length >= 0 && x.remaining() >= length && y.remaining() >= length && out.remaining() >= length) {
            for (int i = 0; i < length; ++i) {
                out.put((byte) (x.get() ^ y.get()));
            }

        } else {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
    }



    /**
     * Cached result of initTink. Once it is set, later calls return true without doing the work
     * again.
     */
    public static KeysetPrimitive config;

    /**
     * Returns false when no keyset is found, decoding fails, or setup throws
     * GeneralSecurityException. Reflection errors propagate. The method is not synchronized, so
     * two first calls may both build.
     */
    public static boolean initTink(final ReflectionHelper desAccessor) throws IllegalAccessException, InvocationTargetException {
        if (config != null) {
            return true;
        }

        String keySetJson = FlagHolder.instance.values.get(Flags.KEYSET);

        // An empty flag value counts as missing and falls back to the reflected method.
        if(keySetJson == null || keySetJson.length() == 0) {
            keySetJson = null;
            if (desAccessor != null) {
                Method K1 = desAccessor.findMethod("PDJGtr7hH5z8kziZtOwKBHfUklGaxsnuMOcaf4/XJNQXH5uqgOnO+ZxxlrN1G5R2", "8jFByxLLStK1ZA6Q/SQPKITUmXlRJfaQf0bJ+6rt27M=");
                if (K1 != null) {
                    keySetJson = (String) K1.invoke( null );
                }
            }

            if (keySetJson == null) {
                return false;
            }
        }

        final byte[] keysetBytes;
        try {
            keysetBytes = EncodingUtil.decode(keySetJson, true);
        } catch (IllegalArgumentException ex) {
            // A decode error gives false instead of an exception.
            return false;
        }

        try {
            final KeysetData serialized = KeysetReader.read(keysetBytes);

            for (TypeEntry ent: TypeConfig.current.entries()) {
                // Every entry needs a type url, a primitive name and a catalogue name. One bad
                // entry fails the whole setup.
                if (ent.typeUrl().isEmpty()) {
                    throw new GeneralSecurityException("Missing type_url.");
                }

                if (ent.primitiveName().isEmpty()) {
                    throw new GeneralSecurityException("Missing primitive_name.");
                }

                if(ent.catalogueName().isEmpty()) {
                    throw new GeneralSecurityException("Missing catalogue_name.");
                }

                // Entries with these catalogue names are skipped and not registered.
                if(ent.catalogueName().equals("TinkAead")
                        || ent.catalogueName().equals("TinkMac")
                        || ent.catalogueName().equals("TinkHybridDecrypt")
                        || ent.catalogueName().equals("TinkHybridEncrypt")
                        || ent.catalogueName().equals("TinkPublicKeySign")
                        || ent.catalogueName().equals("TinkPublicKeyVerify")
                        || ent.catalogueName().equals("TinkStreamingAead")
                        || ent.catalogueName().equals("TinkDeterministicAead"))  {
                    continue;
                }

                Catalogue<?> catalogue = CatalogueRegistry.getCatalogue(ent.catalogueName());
                // Each catalogue's wrapper is registered before its manager.
                CatalogueRegistry.registerWrapper(catalogue.wrapper());
                CatalogueRegistry.registerManager(catalogue.manager(), ent.option());
            }

            // config stays null if this throws, so a later call tries again.
            config = Primitives.create(serialized);
        } catch (GeneralSecurityException ex) {
            return false;
        }

        return config != null;
    }

    /**
     * Key types are tested in order and the first match wins; an unknown type throws IOException.
     * The DigestSig and ShortArray branches drop attributes.
     */
    public static PrivateKeyRecord toKeyData(KeyParams keyParams, EncodedSet attributes) throws IOException {
        PrivateKeyRecord result;
        if (keyParams instanceof HashSigKey) {
            HashSigKey hashSigKey = (HashSigKey) keyParams;
            AlgorithmId algorithmId = AlgorithmLookup.forTreeDigest(hashSigKey.treeDigest);
            byte[] keyData = hashSigKey.keyData();
            OctetString octets = new OctetString(keyData);
            result = new PrivateKeyRecord(algorithmId, octets, attributes, null);
        } else if (keyParams instanceof DigestSigKey) {
            DigestSigKey digestSigKey = (DigestSigKey) keyParams;
            ObjectId oid = KeyOids.digestKey;
            AlgorithmId digestId = AlgorithmLookup.forDigest(digestSigKey.digestName());
            DigestKeyParams digestKeyParams = new DigestKeyParams(digestId);
            AlgorithmId algorithmId = new AlgorithmId(oid, digestKeyParams);
            byte[] keyData = digestSigKey.keyData();
            OctetString octets = new OctetString(keyData);
            result = new PrivateKeyRecord(algorithmId, octets, null, null);
        } else if (keyParams instanceof ShortArrayKey) {
            ShortArrayKey shortKey = (ShortArrayKey) keyParams;
            ObjectId oid = KeyOids.shortKey;
            AlgorithmId algorithmId = new AlgorithmId(oid);
            short[] data = shortKey.data();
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

            OctetString octets = new OctetString(out);
            result = new PrivateKeyRecord(algorithmId, octets, null, null);
        } else if (keyParams instanceof SingleTreeKey) {
            SingleTreeKey treeKey = (SingleTreeKey) keyParams;
            ByteComposer composer = ByteComposer.create();
            // A level count of 1 is written before the key, and the public data gets the same
            // prefix.
            composer.writeInt(1);
            composer.write(treeKey);
            byte[] keyData = composer.toByteArray();
            ByteComposer publicComposer = ByteComposer.create();
            publicComposer.writeInt(1);
            publicComposer.write(treeKey.publicKey());
            byte[] publicData = publicComposer.toByteArray();
            ObjectId oid = PkcsOids.treeSignature;
            AlgorithmId algorithmId = new AlgorithmId(oid);
            OctetString octets = new OctetString(keyData);
            result = new PrivateKeyRecord(algorithmId, octets, attributes, publicData);
        } else if (keyParams instanceof MultiTreeKey) {
            MultiTreeKey multiKey = (MultiTreeKey) keyParams;
            ByteComposer composer = ByteComposer.create();
            // Both the private and the public data start with the level count.
            composer.writeInt(multiKey.levels);
            composer.write(multiKey);
            byte[] keyData = composer.toByteArray();
            ByteComposer publicComposer = ByteComposer.create();
            publicComposer.writeInt(multiKey.levels);
            TreePublicKey publicKey;
            // Takes the first tree's public key under the key's lock; an empty keys list throws.
            synchronized(multiKey) {
                publicKey = multiKey.keys.get(0).publicKey();
            }

            publicComposer.write(publicKey);
            byte[] publicData = publicComposer.toByteArray();
            ObjectId oid = PkcsOids.treeSignature;
            AlgorithmId algorithmId = new AlgorithmId(oid);
            OctetString octets = new OctetString(keyData);
            result = new PrivateKeyRecord(algorithmId, octets, attributes, publicData);
        } else if (keyParams instanceof TreePrivateKey) {
            TreePrivateKey treeKey = (TreePrivateKey) keyParams;
            ObjectId oid = KeyOids.treeKey;
            int height = treeKey.params.height;
            AlgorithmId hashId = AlgorithmLookup.forHash(treeKey.digestName());
            TreeKeyParams treeKeyParams = new TreeKeyParams(height, hashId);
            AlgorithmId algorithmId = new AlgorithmId(oid, treeKeyParams);
            byte[] encoded = treeKey.getEncoded();
            TreeParams params = treeKey.params;
            int digestSize = params.digestSize;
            int treeHeight = params.height;
            // Layout: a 4-byte index, then seed, prf, public seed and root, each digestSize long,
            // then the serialized state to the end. With digestSize 32, the state starts at byte
            // 132.
            int index = (int)TreeUtil.bytesToLong(encoded, 0, 4);
            if (!TreeUtil.isIndexValid(treeHeight, index)) {
                throw new IllegalArgumentException("index out of bounds");
            } else {
                int offset = 4;
                byte[] seedBytes = TreeUtil.copyBytes(encoded, offset, digestSize);
                offset += digestSize;
                byte[] prfBytes = TreeUtil.copyBytes(encoded, offset, digestSize);
                offset += digestSize;
                byte[] publicSeedBytes = TreeUtil.copyBytes(encoded, offset, digestSize);
                offset += digestSize;
                byte[] rootBytes = TreeUtil.copyBytes(encoded, offset, digestSize);
                offset += digestSize;
                byte[] stateBytes = TreeUtil.copyBytes(encoded, offset, encoded.length - offset);

                int maxIndex;
                try {
                    TreeState state = (TreeState) TreeUtil.deserialize(stateBytes, TreeState.class);
                    maxIndex = state.maxIndex;
                } catch (ClassNotFoundException e) {
                    String message = Builders.start("cannot parse BDS: ").append(e.getMessage()).toString();
                    throw new IOException(message);
                }

                int one = 1;
                TreePrivateKeyData keyData;
                // The max index is passed only when it differs from 2^height - 1. For example,
                // height 10 gives a default of 1023.
                if(maxIndex != (one << treeHeight) - 1)
                    keyData = new TreePrivateKeyData(index, seedBytes, prfBytes, publicSeedBytes, rootBytes, stateBytes, maxIndex);
                else
                    keyData = new TreePrivateKeyData(index, seedBytes, prfBytes, publicSeedBytes, rootBytes, stateBytes);
                result = new PrivateKeyRecord(algorithmId, keyData, attributes, null);
            }
        } else {
            if (keyParams instanceof LayeredPrivateKey) {
                LayeredPrivateKey layeredKey = (LayeredPrivateKey) keyParams;
                ObjectId oid = KeyOids.layeredTreeKey;
                LayeredParams layeredParams = layeredKey.params;
                int height = layeredParams.height;
                int layers = layeredParams.layers;
                AlgorithmId hashId = AlgorithmLookup.forHash(layeredKey.digestName());
                LayeredKeyParams layeredKeyParams = new LayeredKeyParams(height, layers, hashId);
                AlgorithmId algorithmId = new AlgorithmId(oid, layeredKeyParams);
                byte[] encoded = layeredKey.getEncoded();
                int digestSize = layeredKey.params.treeParams.digestSize;
                int totalHeight = layeredKey.params.height;
                // The index field is the height rounded up to whole bytes. Height 20 gives 3
                // bytes, so the state starts at 3 + 4 * digestSize.
                int indexSize = (totalHeight + 7) / 8;
                // The value is narrowed to int before widening to long, so only its low 32 bits
                // are kept.
                long index = (int)TreeUtil.bytesToLong(encoded, 0, indexSize);
                if (!TreeUtil.isIndexValid(totalHeight, index)) {
                    throw new IllegalArgumentException("index out of bounds");
                }

                int offset = 0 + indexSize;
                byte[] seedBytes = TreeUtil.copyBytes(encoded, offset, digestSize);
                offset += digestSize;
                byte[] prfBytes = TreeUtil.copyBytes(encoded, offset, digestSize);
                offset += digestSize;
                byte[] publicSeedBytes = TreeUtil.copyBytes(encoded, offset, digestSize);
                offset += digestSize;
                byte[] rootBytes = TreeUtil.copyBytes(encoded, offset, digestSize);
                offset += digestSize;
                byte[] stateBytes = TreeUtil.copyBytes(encoded, offset, encoded.length - offset);

                long maxIndex;
                try {
                    maxIndex = ((TreeStateMap) TreeUtil.deserialize(stateBytes, TreeStateMap.class)).maxIndex;
                } catch (ClassNotFoundException e) {
                    String message = Builders.start("cannot parse BDSStateMap: ").append(e.getMessage()).toString();
                    throw new IOException(message);
                }

                LayeredPrivateKeyData keyData;
                // Same rule with a 64-bit shift; a total height of 20 gives a default of 1048575.
                if (maxIndex != (1L << totalHeight) - 1L) {
                    keyData = new LayeredPrivateKeyData(index, seedBytes, prfBytes, publicSeedBytes, rootBytes, stateBytes, maxIndex);
                } else {
                    keyData = new LayeredPrivateKeyData(index, seedBytes, prfBytes, publicSeedBytes, rootBytes, stateBytes);
                }

                // Returns directly, while the other branches go through result.
                return new PrivateKeyRecord(algorithmId, keyData, attributes, null);
            }

            throw new IOException("key parameters not recognized");
        }

        return result;
    }
}
