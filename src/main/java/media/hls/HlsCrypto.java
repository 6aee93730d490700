/*
 * Holds the key, IV and cipher that one playlist download shares, and converts between hex text
 * and 16-byte arrays.
 */
package media.hls;

import java.math.BigInteger;

import javax.crypto.Cipher;

public class HlsCrypto {

    public final String baseUrl;
    /**
     * True only when a key was passed in, which tells M3u8Downloader.start not to fetch one from
     * the key URI.
     */
    public boolean hasKey = false;
    public Cipher cipher;
    public String keyUrl;
    public byte[] key;
    public byte[] iv;

    public HlsCrypto(String baseUrl, String keyHex) {
        this.baseUrl = baseUrl;

        if (keyHex != null) {
            key = hexToBytes(keyHex);
            hasKey = true;
        }
    }

    public final String toHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                result.append(String.format("%02x", b));
            }
        }
        return result.toString();
    }

    // Hex metni 16 baytlık diziye çevirir, en anlamlı bayt başta olur.
    public final byte[] hexToBytes(String value) {
        byte[] raw = new byte[16];
        BigInteger bi = new BigInteger(value, 16);
        BigInteger b = new BigInteger("ff", 16);
        for (int i = 0; i < 16; i++) {
            // Byte i, counted from the right, takes bits 8i to 8i+7. For "0a0b", raw[15] is 0x0b,
            // raw[14] is 0x0a and the rest stay 0. Digits beyond 32 are dropped from the left.
            raw[15 - i] = bi.shiftRight(8 * i).and(b).byteValue();
        }
        return raw;
    }

    @Override
    public String toString() {
        return "com.serhat.final_threrad.Crypto{" +
                "cipher=" + cipher +
                ", keyUrl='" + keyUrl + '\'' +
                ", key=" + toHex(key) +
                ", iv=" + toHex(iv) +
                '}';
    }
}
