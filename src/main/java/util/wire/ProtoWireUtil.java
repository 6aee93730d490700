/*
 * Mostly protobuf wire-format readers. Each takes a byte array and a start position, stores the
 * decoded value in a shared ParseResult (intValue, longValue or object) and returns the position
 * just after it. Reads chain by passing each returned position to the next call, which makes the
 * ParseResult scratch state that the following read overwrites. The repeated and packed readers
 * are built on readVarint32, and parseField recurses into UnknownFieldSetBuilder for groups.
 * Alongside these sit big-endian ByteBuffer readers, GF(2) polynomial arithmetic, a ByteString
 * escaper, and checks on Android views and URIs.
 */
package util.wire;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.Internal.IntList;
import core.MessageSchema;
import core.ParseResult;
import core.ProtoParseException;
import core.UnknownFieldSetBuilder;
import core.Utf8Decoder;


import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ProtoWireUtil {

  public static boolean isValidRange(int i0, int i1) {
    return i0 != Integer.MIN_VALUE &&
        i1 != Integer.MIN_VALUE &&
        i0 <= 512 &&
        i1 <= 384;
  }


  /** Returns the index of the highest set bit, or -1 for zero. */
  public static int floorLog2(int i) {
    int lg = -1;
    // The unsigned shift lets negative inputs finish too; any negative value gives 31. Example: 8
    // (binary 1000) empties after four shifts, giving 3.
    while (i != 0) {
      lg++;
      i >>>= 1;
    }
    return lg;
  }

  /** Compute the product of two field elements. */
  public static int gfMultiply(int a, int b, int fieldPolynomial) {
    int product = 0;

    // Both operands are first reduced below the polynomial's degree, so the loop only works on
    // field elements.
    a = gfModulo(a, fieldPolynomial);
    b = gfModulo(b, fieldPolynomial);

    if (b != 0) {
      // This is shift-and-add multiplication without carries. Each set bit of a XORs the current b
      // into the product, and b is doubled and reduced whenever it reaches the field size, which
      // is the polynomial's top bit. Example with polynomial 0x11D (field size 256), a=3 and b=2:
      // the product becomes 2, then 2^4 = 6.
      for (int fieldSize = 1 << floorLog2(fieldPolynomial); a != 0; ) {
        if ((byte)(a & 1) == 1) {
          product ^= b;
        }
        a >>>= 1;
        b <<= 1;
        if (b >= fieldSize) {
          b ^= fieldPolynomial;
        }
      }
    }

    return product;
  }

  /** Compute x mod y, with the highest bit of y specifying the field. */
  public static int gfModulo(int x, int y) {
    // A zero divisor prints to stderr and returns 0 instead of throwing.
    if(y == 0) {
      System.err.println("Error: to be divided by 0");
      return 0;
    }
    int highestBitOfy = floorLog2(y);
    // This is long division over GF(2): y, shifted under x's top bit, is XORed in until x's degree
    // drops below y's. Example: x=8 (1000) and y=5 (101) give x = 8^10 = 2, whose top bit 1 is
    // below 2, so 2 is returned.
    while(true) {
      int highestBitOfx = floorLog2(x);
      if (highestBitOfx < highestBitOfy) {
        return x;
      }
      // Equivalent to xor the higher order bit of x.
      x ^= y << (highestBitOfx - highestBitOfy);
    }
  }

  /**
   * Finishes a varint whose first byte, already read with its high bit set, is passed in; pos
   * points at the second byte. Each further byte adds seven bits until one has its high bit clear.
   * Example: bytes 0xAC 0x02 give 44 | (2<<7) = 300, and pos ends just past 0x02.
   */
  public static int readVarint32Slow(int firstByte, byte[] buffer, int pos,
      ParseResult out) {
    int result, fourth;
    byte tmp;
    result = firstByte & 0x7F;
    tmp = buffer[pos++];
    if (tmp >= 0) {
      result = result | (tmp << 7);
    } else {
      result = result | ((tmp & 0x7F) << 7);
      tmp = buffer[pos++];
      if (tmp >= 0) {
        result = result | (tmp << 14);
      } else {
        result = result | ((tmp & 0x7F) << 14);
        tmp = buffer[pos++];
        if (tmp >= 0) {
          result = result | (tmp << 21);
        } else {
          result = result | ((tmp & 0x7F) << 21);
          tmp = buffer[pos++];
          // The fifth byte is ORed in whole, so its bits above 32 fall off the int. If its high
          // bit is set, the varint is longer than 32 bits and the rest of its bytes are skipped.
          result = result | (tmp << 28);
          if (tmp < 0) {
            // Discard upper 32 bits.
            while (buffer[pos++] < 0) {
            }
          }
        }
      }
    }
    out.intValue = result;
    return pos;
  }

  public static int readString(
      byte[] buffer, int pos, ParseResult out)
      throws ProtoParseException {
    // The length prefix is a varint, and a length that decodes as negative is rejected before any
    // bytes are read.
    pos = readVarint32(buffer, pos, out);
    final int size = out.intValue;
    if (size < 0) {
      throw ProtoParseException.negativeLength();
    } else if (size == 0) {
      out.object = "";
      return pos;
    } else {
      // Decodes size bytes with the standard UTF-8 charset and returns the position after them.
      String result = new String(buffer, pos, size, StandardCharsets.UTF_8);
      out.object = result;
      return pos + size;
    }
  }

  public static int readUtf8String(
      byte[] buffer, int pos, ParseResult out)
      throws ProtoParseException {
    pos = readVarint32(buffer, pos, out);
    final int size = out.intValue;
    if (size < 0) {
      throw ProtoParseException.negativeLength();
    } else if (size == 0) {
      out.object = "";
      return pos;
    }
    // Same framing as readString, but the bytes are decoded by Utf8Decoder.DEFAULT.
    String result = Utf8Decoder.DEFAULT.decode(buffer, pos, size);
    out.object = result;
    return pos + size;
  }

  /**
   * True only for a content URI whose authority is the MediaStore authority; null gives false.
   */
  public static boolean isMediaUri(Uri uri) {
    return uri != null
        && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
        && MediaStore.AUTHORITY.equals(uri.getAuthority());
  }

  public static int readBytes(byte[] buffer, int pos,
      ParseResult out)
      throws ProtoParseException {
    // The declared length is checked against the bytes left in the array, so a short buffer fails
    // as truncated.
    pos = readVarint32(buffer, pos, out);
    final int length = out.intValue;
    if (length < 0) {
      throw ProtoParseException.negativeLength();
    } else if (length > buffer.length - pos) {
      throw ProtoParseException.truncated();
    } else if (length == 0) {
      out.object = ByteString.EMPTY;
      return pos;
    } else {
      // ByteString.copyFrom copies the bytes, so the result does not share the input array.
      out.object = ByteString.copyFrom(buffer, pos, length);
      return pos + length;
    }
  }

  /**
   * Looks only at the toolbar's direct children and returns the first TextView whose text matches
   * by TextUtils.equals (two nulls count as equal), or null.
   */
  public static TextView findTextViewByText(Toolbar toolbar, CharSequence text) {
    int i = 0;
    while (i < toolbar.getChildCount()) {
      View view = toolbar.getChildAt(i);
      if (view instanceof TextView) {
        TextView result = (TextView) view;
        if (TextUtils.equals(result.getText(), text)) {
          return result;
        }
      }
      i++;
    }
    return null;
  }

  /**
   * Reads four bytes as a big-endian signed 16.16 fixed-point number, whatever the buffer's byte
   * order. Example: 00 01 80 00 is 98304 / 65536 = 1.5.
   */
  public static double readFixed16(ByteBuffer byteBuffer) {
    byte[] bytes = new byte[4];
    byteBuffer.get(bytes);
    return (((bytes[0] << 24) & 0xFF000000) | ((bytes[1] << 16) & 0xFF0000) | ((bytes[2] << 8) & 0xFF00) | (bytes[3] & 0xFF)) / 65536.0;
  }

  /**
   * Same big-endian assembly as readFixed16, but in 2.30 format: dividing by 2^30 means 40 00 00
   * 00 reads as 1.0.
   */
  public static double readFixed30(ByteBuffer byteBuffer) {
    byte[] bytes = new byte[4];
    byteBuffer.get(bytes);
    return (((bytes[0] << 24) & 0xFF000000) | ((bytes[1] << 16) & 0xFF0000) | ((bytes[2] << 8) & 0xFF00) | (bytes[3] & 0xFF)) / 1073741824.0;
  }

  /**
   * getInt follows the buffer's current byte order. Adding 2^32 to a negative result reads the
   * same 32 bits as unsigned, so -1 becomes 4294967295.
   */
  public static long readUnsignedInt(ByteBuffer byteBuffer) {
    long num = byteBuffer.getInt();
    if (num < 0) {
      num += Math.pow(2, 32);
    }
    return num;
  }

  public static long readUnsignedLong(ByteBuffer byteBuffer) {
    // The first unsigned int is the high half. If its top bit is set, the shifted value is
    // negative, meaning the number does not fit in a signed long, and the method throws.
    long num = (long) readUnsignedInt(byteBuffer) << 32;
    if (num < 0) {
      throw new RuntimeException("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
    }
    // The second unsigned int fills the low 32 bits, which the shift left at zero.
    num += readUnsignedInt(byteBuffer);
    return num;
  }

  /**
   * Reads two bytes big-endian, whatever the buffer's byte order, mapping each signed byte to
   * 0..255. Example: FF 01 gives 255*256 + 1 = 65281.
   */
  public static int readUnsignedShort(ByteBuffer byteBuffer) {
    byte b = byteBuffer.get();
    int s = b < 0 ? b + 256 : b;
    s = s << 8;
    byte b2 = byteBuffer.get();
    s += b2 < 0 ? b2 + 256 : b2;
    return s;
  }

  public static int readRepeatedInt32(
      int tag,
      byte[] buffer,
      int pos,
      final int limit,
      ProtobufList<?> outList,
      ParseResult out) {
    // The cast fails unless outList really is an IntList.
    IntList list = (IntList) outList;

    pos = readVarint32(buffer, pos, out);
    list.addInt(out.intValue);
    // After each value, the next tag is peeked. A different tag ends the run, and pos stays before
    // it so the caller reads that tag itself. The same tag means another element of this field,
    // read from just after the tag.
    while (pos < limit) {
      final int nextPos = readVarint32(buffer, pos, out);
      if (tag != out.intValue) {
        break;
      }
      pos = readVarint32(buffer, nextPos, out);
      list.addInt(out.intValue);
    }
    return pos;
  }

  public static int readPackedInts(
      byte[] buffer, int pos, ProtobufList<?> outList, ParseResult out) throws ProtoParseException {
    IntList list = (IntList) outList;

    pos = readVarint32(buffer, pos, out);
    // The length prefix counts bytes, not elements, so end is a byte position.
    int end = pos + out.intValue;
    while (pos < end) {
      pos = readVarint32(buffer, pos, out);
      list.addInt(out.intValue);
    }
    // A varint that crosses end leaves pos past it, and that is reported as truncated.
    if (pos != end) {
      throw ProtoParseException.truncated();
    }
    return pos;
  }

  /**
   * Assembles four bytes from p, least significant first. Example: 01 02 00 00 is 0x0201 = 513.
   */
  public static int readLittleEndianInt(byte[] buffer, int p) {
    return (buffer[p] & 0xff)
        | ((buffer[p + 1] & 0xff) << 8)
        | ((buffer[p + 2] & 0xff) << 16)
        | ((buffer[p + 3] & 0xff) << 24);
  }

  /**
   * A first byte with its high bit clear is a complete one-byte varint. Otherwise readVarint32Slow
   * continues from the next byte, with this byte passed in.
   */
  public static int readVarint32(byte[] buffer, int pos, ParseResult out) {
    int x = buffer[pos++];
    if (x >= 0) {
      out.intValue = x;
      return pos;
    }
    return readVarint32Slow(x, buffer, pos, out);
  }

  /**
   * Starts at the length of the first message, after its tag has been read. It keeps taking
   * messages while the next tag equals tag, and stops before any other tag so the caller sees it.
   */
  public static int parseRepeatedMessage(
      MessageSchema<?> messageInfo,
      int tag,
      byte[] buffer,
      int pos,
      final int limit,
      ProtobufList<?> outList,
      ParseResult out)
      throws ProtoParseException {
    pos = parseMessageField(messageInfo, buffer, pos, limit, out);
    ((List) outList).add(out.object);
    while (pos < limit) {
      int nextPos = readVarint32(buffer, pos, out);
      if (tag != out.intValue) {
        break;
      }
      pos = parseMessageField(messageInfo, buffer, nextPos, limit, out);
      ((List) outList).add(out.object);
    }
    return pos;
  }

  /**
   * Stores a field the schema does not know in fields, keyed by its wire type, and returns the
   * position after its value; pos is just after the tag.
   */
  public static int parseField(
      final int tag,
      final byte[] buffer,
      final int pos,
      final int limit,
      final UnknownFieldSetBuilder fields,
      final ParseResult out)
      throws ProtoParseException {

    // Field number 0 is not allowed, so any tag below 8 is invalid.
    if ((tag >>> 3) == 0) {
      throw ProtoParseException.invalidTag();
    }

    final int wireType = tag & 0x7;
    switch(wireType) {
      case 0: { // wiretype::VARINT:
        // Varint values are always stored as 64-bit longs.
        final int newPos = readVarint64(buffer, pos, out);
        fields.addField(tag, out.longValue);
        return newPos;
      }
      case 5: { // wiretype::FIXED32:
        int value = readLittleEndianInt(buffer, pos);
        fields.addField(tag, value);
        return pos + 4;
      }
      case 1: { // wiretype::FIXED64:
        long value = readLittleEndianLong(buffer, pos);
        fields.addField(tag, value);
        return pos + 8;
      }
      case 2: { // wiretype::LENGTH_DELIMITED:
        final int size;
        int internalPos = readVarint32(buffer, pos, out);
        size = out.intValue;

        if (size < 0) {
          throw ProtoParseException.negativeLength();
        }
        if (size > buffer.length - internalPos) {
          throw ProtoParseException.truncated();
        }
        if (size == 0) {
          fields.addField(tag, ByteString.EMPTY);
        } else {
          ByteString value = ByteString.copyFrom(buffer, internalPos, size);
          fields.addField(tag, value);
        }
        return internalPos + size;
      }
      case 3: { // wiretype::START_GROUP:
        // The end tag has the same field number with wire type 4; for example, start tag 0x0B
        // (field 1) expects end tag 0x0C. Inner fields are parsed recursively into their own
        // builder until that tag appears.
        int fieldStartTag = (tag & ~7) | 4;
        int endGroupTag = 0;
        UnknownFieldSetBuilder group = UnknownFieldSetBuilder.create();
        int internalPos = pos;
        while (internalPos < limit) {
          internalPos = readVarint32(buffer, internalPos, out);
          endGroupTag = out.intValue;
          if (endGroupTag == fieldStartTag) {
            break;
          }
          internalPos = parseField(endGroupTag, buffer, internalPos, limit, group, out);
        }
        // Reaching limit without the end tag, or a nested field running past limit, makes the
        // group invalid.
        if (internalPos > limit || endGroupTag != fieldStartTag) {
          throw ProtoParseException.invalidEndGroup();
        }
        fields.addField(tag, group);
        return internalPos;
      }
      default: {
        // wiretype::END_GROUP: wiretype::Unused:
        throw ProtoParseException.invalidTag();
      }
    }
  }

  /** Read a {@code group} field value from the buffer. */
  public static int parseGroupField(
      MessageSchema schema,
      byte[] data,
      int position,
      int limit,
      int endGroup,
      ParseResult result) {
    // Creates a fresh message, lets the schema parse fields up to the endGroup tag, then makes it
    // immutable before placing it in result.object.
    Object message = schema.newInstance();
    position = schema.parseGroup(message, data, position, limit, endGroup, result);
    schema.makeImmutable(message);
    result.object = message;
    return position;
  }

  public static int parseMessageField(
      MessageSchema messageInfo, byte[] buffer, int pos, final int limit, ParseResult out)
      throws ProtoParseException {
    // A single-byte length (high bit clear) skips the varint call; p already points past that
    // byte.
    int p = pos + 1;
    int length = buffer[pos];
    if (length < 0) {
      p = readVarint32Slow(length, buffer, p, out);
      length = out.intValue;
    }
    // The length must fit before limit, not just before the end of the array, so a nested message
    // cannot read past the one that encloses it.
    if (length < 0 || length > limit - p) {
      throw ProtoParseException.truncated();
    }
    Object result = messageInfo.newInstance();
    // mergeFrom is bounded by p + length, and the returned position comes from the length, not
    // from how much mergeFrom consumed.
    messageInfo.mergeFrom(result, buffer, p, p + length, out);
    messageInfo.makeImmutable(result);
    out.object = result;
    return p + length;
  }

  /**
   * Escape raw binary data into “printable” ASCII.
   */
  public static String escapeBytes(ByteString input) {
    // The capacity is only a starting size, since escapes make the output longer.
    final StringBuilder builder = new StringBuilder(input.size());
    for (int i = 0; i < input.size(); i++) {
      byte b = input.byteAt(i);
      switch (b) {
        // Java does not recognize \a or \v.
        case 0x07:
          builder.append("\\a");
          break;
        case 0x08:
          builder.append("\\b");
          break;
        case '\t':
          builder.append("\\t");
          break;
        case '\n':
          builder.append("\\n");
          break;
        case 0x0b:
          builder.append("\\v");
          break;
        case '\f':
          builder.append("\\f");
          break;
        case '\r':
          builder.append("\\r");
          break;
        case '\"':
          builder.append("\\\"");
          break;
        case '\'':
          builder.append("\\'");
          break;
        case '\\':
          builder.append("\\\\");
          break;
        default:
          // Only ASCII characters between 0x20 (space) and 0x7e (tilde) are
          // printable.
          if (b >= 0x20 && b <= 0x7e) {
            builder.append((char) b);
          } else {
            // Other bytes become three-digit octal escapes. Because b is a signed byte, the masks
            // drop the sign extension: 0xFF gives \377 and 0x80 gives \200.
            builder.append('\\');
            builder.append((char) ('0' + ((b >>> 6) & 3)));
            builder.append((char) ('0' + ((b >>> 3) & 7)));
            builder.append((char) ('0' + (b & 7)));
          }
          break;
      }
    }
    return builder.toString();
  }

  /**
   * Read a {@code long} field value from the buffer.
   */
  public static long readLittleEndianLong(byte[] buffer, int p) {
    // Same as readLittleEndianInt over eight bytes. Masking with 0xffL widens each byte to long,
    // so shifts of 32 and above keep their bits.
    return ((buffer[p] & 0xffL))
        | ((buffer[p + 1] & 0xffL) << 8)
        | ((buffer[p + 2] & 0xffL) << 16)
        | ((buffer[p + 3] & 0xffL) << 24)
        | ((buffer[p + 4] & 0xffL) << 32)
        | ((buffer[p + 5] & 0xffL) << 40)
        | ((buffer[p + 6] & 0xffL) << 48)
        | ((buffer[p + 7] & 0xffL) << 56);
  }

  /**
   * Read a varint into {@code out.longValue} and return the position after it.
   */
  public static int readVarint64(byte[] buffer, int pos, ParseResult out) {
    int pos2 = pos + 1;
    long x = buffer[pos];
    if (x < 0) {
      int next = pos2 + 1;
      byte b = buffer[pos2];
      // The first two bytes are combined before the loop, and each later byte read while the
      // previous had its high bit set adds seven more bits. Example: 0x96 0x01 gives 22 | (1<<7) =
      // 150, and pos + 2 is returned.
      long value = x & 0x7F | (long) (b & 0x7F) << 7;
      int shift = 7;
      while (b < 0) {
        b = buffer[next];
        shift += 7;
        value |= (long) (b & 0x7F) << shift;
        next++;
      }
      out.longValue = value;
      return next;
    }
    // A non-negative first byte is the whole value.
    out.longValue = x;
    return pos2;
  }

}
