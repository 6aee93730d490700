package core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset of protobuf string fields (protobuf's package-private Internal.UTF_8).
 */
public class CharsetHolder {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
