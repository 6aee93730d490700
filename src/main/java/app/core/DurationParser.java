/*
 * Reads a media duration in milliseconds from the box tree held in a byte buffer and caches the
 * first result above zero.
 */
package app.core;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;

public final class DurationParser {
    public long cachedDuration;

    public DurationParser(int variant) {}

    /**
     * A cached value is returned only when it is above zero, so a 0 result is never kept and the
     * next call parses again. The duplicate is flipped so parsing covers bytes 0 up to the
     * caller's position, and the caller's own position and limit stay untouched.
     */
    public long parseDuration(ByteBuffer byteBuffer) {
        long cached = cachedDuration;
        if (cached > 0L) {
            return cached;
        }

        try {
            ByteBuffer duplicate = byteBuffer.duplicate();
            ((Buffer) duplicate).flip();

            BufferReader reader = new BufferReader(duplicate);
            Iterator<Box> iterator = new BoxParser(reader, BoxOptions.defaults).getBoxes().iterator();
            MediaHeaderBox header = null;
            BoxContainer container = null;
            while (iterator.hasNext()) {
                Box box = iterator.next();
                if (box instanceof ContainerBox) {
                    container = (ContainerBox) box;
                    break;
                }
            }
            // a missing box ends in the catch below and yields 0
            for (Box box : container.getBoxes()) {
                if (box instanceof MediaHeaderBox) {
                    header = (MediaHeaderBox) box;
                    break;
                }
            }
            // Multiplies before dividing to keep precision when converting timescale units to
            // milliseconds. For example, duration 441000 at timescale 44100 gives 441000000 /
            // 44100 = 10000 ms.
            return this.cachedDuration = header.duration * 1000L / header.timescale;
        } catch (RuntimeException e) {
        } catch (IOException e2) {
        }

        return 0L;
    }
}
