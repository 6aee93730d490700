/*
 * Buffers input bytes into 4-byte words and passes each full word to processWord, leaving block
 * handling, the final transform and length encoding to subclasses. writeRange and writeByte share
 * buffer, bufferPos and byteCount. padAndFinish appends the end-of-message padding and the length,
 * then runs transform. reset clears that shared state.
 */
package app.crypto.digest;

public abstract class BlockDigest implements Digest {
    public final byte[] buffer = new byte[4];
    public int bufferPos = 0;
    public long byteCount;

    public abstract void transform();
    public abstract void writeLength(long bitlength);
    public abstract void processWord(byte[] input, int inputOffset);

    @Override public void writeRange(byte[] buf, int offset, int length) {
        length = Math.max(0, length);

        // Fill the current word
        int i = 0;
        // Worked example: with bufferPos 3 and length 10, one byte is copied and the word is
        // flushed. Two whole words are then read straight from buf, and one byte is left buffered
        // with bufferPos 1.
        if(bufferPos != 0) {
            for(; i < length; ) {
                buffer[bufferPos++] = buf[i++ + offset];
                if(bufferPos == 4) {
                    processWord(buffer, 0);
                    bufferPos = 0;
                    break;
                }
            }
        }
        int remaining = length - i;

        // Aligned to word sized chunks
        {
            int alim = (remaining & ~3) + i;
            for(; i < alim; ) {
                processWord(buf, offset + i);
                i += 4;
            }
        }

        // Fill remaining buffer
        for(; i < length; ) {
            int b = buf[i++ + offset];
            buffer[bufferPos++] = (byte)b;
        }

        byteCount += length;
    }
    @Override public void writeByte(byte b) {
        buffer[bufferPos++] = b;
        if(bufferPos == buffer.length) {
            processWord(buffer, 0);
            bufferPos = 0;
        }
        byteCount++;
    }

    public void padAndFinish() {
        // Captured before padding because writeByte counts the padding bytes too; 3 bytes of input
        // give 24.
        long bitLength = byteCount << 3;
        // Add padding
        writeByte((byte)0x80);
        while (bufferPos != 0) {
            writeByte((byte) 0);
        }

        writeLength(bitLength);

        transform();
    }

    public void reset() {
        byteCount = 0;
        bufferPos = 0;
        for(int i = 0; i < buffer.length; i++) buffer[i] = 0;
    }

}
