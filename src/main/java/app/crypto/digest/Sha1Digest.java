/*
 * Computes a 20-byte SHA-1 digest over the 32-bit words supplied by BlockDigest. processWord packs
 * each word into the schedule and calls transform once 16 are filled. transform expands the
 * schedule to 80 words, runs 80 rounds and adds the result into h0 to h4. digest pads, writes the
 * five state words to the output and resets, so the instance can be reused.
 */
package app.crypto.digest;

import util.ByteUtils;

/**
 * SHA1 / SHA-1 Digest
 */
public class Sha1Digest extends BlockDigest {
    /**
     * Number of words filled in the current 16-word block; transform sets it back to zero.
     */
    public int wordIndex;
    public int h0, h1, h2, h3, h4;
    /**
     * Message schedule: slots 0 to 15 hold the block, and slots 16 to 79 are derived in transform.
     */
    public int[] words = new int[80];

    public Sha1Digest() {
        reset();
    }

    @Override
    public int getDigestLength() {
        return 20;
    }

    @Override
    public String getAlgorithmName() {
        return "SHA-1";
    }

    @Override
    public int digest(byte[] buf, int offset) {
        padAndFinish();

        // Convert into bytes
        ByteUtils.writeInt(h0, buf, offset);
        ByteUtils.writeInt(h1, buf, offset + 4);
        ByteUtils.writeInt(h2, buf, offset + 8);
        ByteUtils.writeInt(h3, buf, offset + 12);
        ByteUtils.writeInt(h4, buf, offset + 16);

        reset();
        return 20;
    }

    /**
     * For each bit, takes y where x is 1 and z where x is 0.
     */
    public final int choose(int x, int y, int z) {
        return (x & y) | ((~x) & z);
    }
    /**
     * For each bit, the result is set when at least two of x, y and z are set.
     */
    public final int majority(int x, int y, int z) {
        return (x & y) | (x & z) | (y & z);
    }
    @Override
    public void transform() {
        // Each new word is the XOR of four earlier words, rotated left by one bit.
        for (int t = 16; t < 80; t++) {
            int tmp = words[t - 3] ^ words[t - 8] ^ words[t - 14] ^ words[t - 16];
            words[t] = tmp << 1 | tmp >>> 31;
        }

        int a = h0;
        int b = h1;
        int c = h2;
        int d = h3;
        int e = h4;

        // The 80 rounds run as four stages, each of four unrolled passes of five rounds. Instead
        // of shifting a to e after each round, the roles of the five variables rotate. b << 30 | b
        // >>> 2 is a left rotation by 30, and a << 5 | a >>> 27 is a left rotation by 5.
        int i = 0;

        // 0 - 20 = choose
        for (int t = 0; t < 4; t++)
        {
            e += (a << 5 | a >>> 27) + choose(b,c,d) + words[i++] + 0x5a827999;
            b = b << 30 | b >>> 2;

            d += (e << 5 | e >>> 27) + choose(a,b,c) + words[i++] + 0x5a827999;
            a = a << 30 | a >>> 2;

            c += (d << 5 | d >>> 27) + choose(e,a,b) + words[i++] + 0x5a827999;
            e = e << 30 | e >>> 2;

            b += (c << 5 | c >>> 27) + choose(d,e,a) + words[i++] + 0x5a827999;
            d = d << 30 | d >>> 2;

            a += (b << 5 | b >>> 27) + choose(c,d,e) + words[i++] + 0x5a827999;
            c = c << 30 | c >>> 2;
        }


        // 20 - 40 = parity
        for (int t = 0; t < 4; t++)
        {
            e += (a << 5 | a >>> 27) + (b ^ c ^ d) + words[i++] + 0x6ed9eba1;
            b = b << 30 | b >>> 2;

            d += (e << 5 | e >>> 27) + (a ^ b ^ c) + words[i++] + 0x6ed9eba1;
            a = a << 30 | a >>> 2;

            c += (d << 5 | d >>> 27) + (e ^ a ^ b) + words[i++] + 0x6ed9eba1;
            e = e << 30 | e >>> 2;

            b += (c << 5 | c >>> 27) + (d ^ e ^ a) + words[i++] + 0x6ed9eba1;
            d = d << 30 | d >>> 2;

            a += (b << 5 | b >>> 27) + (c ^ d ^ e) + words[i++] + 0x6ed9eba1;
            c = c << 30 | c >>> 2;
        }

        // 40 - 60 = majority
        for (int t = 0; t < 4; t++)
        {
            e += (a << 5 | a >>> 27) + majority(b,c,d) + words[i++] + 0x8f1bbcdc;
            b = b << 30 | b >>> 2;

            d += (e << 5 | e >>> 27) + majority(a,b,c) + words[i++] + 0x8f1bbcdc;
            a = a << 30 | a >>> 2;

            c += (d << 5 | d >>> 27) + majority(e,a,b) + words[i++] + 0x8f1bbcdc;
            e = e << 30 | e >>> 2;

            b += (c << 5 | c >>> 27) + majority(d,e,a) + words[i++] + 0x8f1bbcdc;
            d = d << 30 | d >>> 2;

            a += (b << 5 | b >>> 27) + majority(c,d,e) + words[i++] + 0x8f1bbcdc;
            c = c << 30 | c >>> 2;
        }

        // 60 - 80 = parity
        for (int t = 0; t <= 3; t++)
        {
            e += (a << 5 | a >>> 27) + (b ^ c ^ d) + words[i++] + 0xca62c1d6;
            b = b << 30 | b >>> 2;

            d += (e << 5 | e >>> 27) + (a ^ b ^ c) + words[i++] + 0xca62c1d6;
            a = a << 30 | a >>> 2;

            c += (d << 5 | d >>> 27) + (e ^ a ^ b) + words[i++] + 0xca62c1d6;
            e = e << 30 | e >>> 2;

            b += (c << 5 | c >>> 27) + (d ^ e ^ a) + words[i++] + 0xca62c1d6;
            d = d << 30 | d >>> 2;

            a += (b << 5 | b >>> 27) + (c ^ d ^ e) + words[i++] + 0xca62c1d6;
            c = c << 30 | c >>> 2;
        }

        h0 += a;
        h1 += b;
        h2 += c;
        h3 += d;
        h4 += e;

        // Reset the word index and buffer
        wordIndex = 0;
        // Words 0 to 15 must be zero because padAndFinish stops at a word boundary. That leaves
        // zeros between the padding and the length held in words 14 and 15.
        for(int j = 0; j < 16; j++) this.words[j] = 0;
    }


    @Override
    public void writeLength(long bitLength) {
        // The length needs both words 14 and 15. With 15 words filled, the current block is
        // processed first and the length goes into a fresh, zeroed block.
        if(wordIndex > 14) {
            transform();
        }
        // High bits
        words[14] = (int)(bitLength >>> 32);
        // For 3 bytes of input, words[14] is 0 and words[15] is 24.
        words[15] = (int)bitLength;
    }

    @Override
    public void processWord(byte[] input, int offset) {
        // Packs the bytes big-endian; & 0xFF stops sign extension, so bytes 0x61 0x62 0x63 0x80
        // give 0x61626380.
        words[wordIndex] = (int)(input[offset]     & 0xFF) << 24
                | (int)(input[offset + 1] & 0xFF) << 16
                | (int)(input[offset + 2] & 0xFF) << 8
                | (int)(input[offset + 3] & 0xFF);
        if(++wordIndex == 16) {
            transform();
        }
    }

    @Override
    public void reset() {
        super.reset();
        h0 = 0x67452301;
        h1 = 0xefcdab89;
        h2 = 0x98badcfe;
        h3 = 0x10325476;
        h4 = 0xc3d2e1f0;
        wordIndex = 0;
        for(int i = 0; i < words.length; i++) words[i] = 0;
    }

}
