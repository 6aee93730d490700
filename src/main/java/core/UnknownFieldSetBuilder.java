package core;

import java.util.Arrays;

/**
 * Fields a parser did not know, kept as tag and value in arrival order (protobuf's
 * UnknownFieldSetLite, whose newInstance/storeField are package-private).
 */
public final class UnknownFieldSetBuilder {
    public int count;
    public int[] tags = new int[8];
    public Object[] objects = new Object[8];

    public static UnknownFieldSetBuilder create() {
        return new UnknownFieldSetBuilder();
    }

    /** value is a Long (varint), Integer (fixed32), Long (fixed64), ByteString or a group's set. */
    public void addField(int tag, Object value) {
        if (count == tags.length) {
            tags = Arrays.copyOf(tags, count * 2);
            objects = Arrays.copyOf(objects, count * 2);
        }
        tags[count] = tag;
        objects[count] = value;
        count++;
    }
}
