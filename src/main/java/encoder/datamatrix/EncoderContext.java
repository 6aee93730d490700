/*
 * Shared state for Data Matrix encoding: the message as ISO-8859-1 characters, the read position,
 * the codewords produced so far and the symbol chosen to hold them. Mode encoders advance pos,
 * append to codewords and set newEncoding to ask for a switch, while updateSymbolInfo keeps the
 * symbol large enough for what has been written.
 */
package encoder.datamatrix;

import java.nio.charset.Charset;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

public final class EncoderContext {

  public final String msg;
  public SymbolShapeHint shapeHint;
  public Dimension minSymbol;
  public Dimension maxSymbol;
  public final StringBuilder codewords;

  public int newEncoding;
  public int pos;
  // number of characters at the end of msg that are not encoded
  public int trailerLength;
  public SymbolInfo symbolInfo;

  public EncoderContext(String msg) {
    byte[] msgBinary = msg.getBytes(Charset.forName("ISO-8859-1"));
    StringBuilder sb = new StringBuilder(msgBinary.length);
    for (int i = 0, c = msgBinary.length; i < c; i++) {
      char ch = (char) (msgBinary[i] & 0xff);
      // getBytes replaces any character ISO-8859-1 cannot hold with '?', so a '?' byte where the
      // input has some other character marks an unsupported one.
      if (ch == '?' && msg.charAt(i) != '?') {
        throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
      }
      sb.append(ch);
    }
    this.msg = sb.toString();
    this.shapeHint = SymbolShapeHint.FORCE_NONE;
    this.codewords = new StringBuilder(msg.length());
    this.newEncoding = -1;
  }

  public int getCodewordCount() {
    return this.codewords.length();
  }

  public char getCurrentChar() {
    return this.msg.charAt(this.pos);
  }

  public int getRemainingChars() {
    // Example: a 10-character message with trailerLength 2 and pos 5 has 3 characters left.
    return this.msg.length() - trailerLength - this.pos;
  }

  public boolean hasMoreChars() {
    return pos < msg.length() - trailerLength;
  }

  public void updateSymbolInfo() {
    updateSymbolInfoFor(getCodewordCount());
  }

  public void updateSymbolInfoFor(int len) {
    // A new lookup happens only when no symbol is set or len exceeds its data capacity, so the
    // symbol never shrinks; the final true makes lookup fail when nothing fits.
    if (this.symbolInfo == null || len > this.symbolInfo.getDataCapacity()) {
      this.symbolInfo = SymbolInfo.lookup(len,
              this.shapeHint,
              this.minSymbol,
              this.maxSymbol,
              true);
    }
  }
}
