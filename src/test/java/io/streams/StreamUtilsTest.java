package io.streams;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Random;

import org.bouncycastle.util.io.Streams;
import org.junit.Test;

public class StreamUtilsTest {

    /** Hands out at most 7 bytes per read, as a network stream may. */
    private static InputStream trickle(byte[] data) {
        return new ByteArrayInputStream(data) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 7));
            }
        };
    }

    @Test
    public void readersEqualBouncyCastle() throws Exception {
        byte[] data = new byte[10000];
        // A fixed seed gives the same data in every run.
        new Random(5).nextBytes(data);
        assertArrayEquals(Streams.readAll(trickle(data)), StreamUtils.readAll(trickle(data)));
        // a full read, and one that meets the end of the stream early
        for (int length : new int[]{100, 20000}) {
            // Three leading spare bytes check that the offset is kept and the bytes before it stay
            // zero.
            byte[] mine = new byte[length + 3];
            byte[] real = new byte[length + 3];
            // The counts must match too: with 20000 asked for, only the 10000 bytes there can be
            // read.
            assertEquals(Streams.readFully(trickle(data), real, 3, length),
                    StreamUtils.readFully(trickle(data), mine, 3, length));
            assertArrayEquals(real, mine);
        }
    }
}
