package io.streams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    public static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // Only -1 ends the loop; zero-byte reads keep it going. input is not closed here.
        while ((count = input.read(buffer, 0, buffer.length)) >= 0) {
            output.write(buffer, 0, count);
        }
        return output.toByteArray();
    }

    /**
     * Reads up to {@code length} bytes from {@code in} into {@code buffer} at {@code offset}.
     *
     * @return the number of bytes retrieved, which may be less than {@code length}
     * if the end of the stream is encountered.
     */
    public static int readFully(InputStream in, byte[] buffer, int offset, int length) throws IOException {
        int totalRead = 0;
        while (totalRead < length) {
            int read = in.read(buffer, offset + totalRead, length - totalRead);
            // At end of stream, return the partial count. For example, length 10 with 6 bytes left
            // gives 6.
            if (read < 0) {
                break;
            }
            totalRead += read;
        }
        return totalRead;
    }
}
