package core;

/**
 * Out-values of the array decoders (protobuf's package-private ArrayDecoders.Registers): each
 * read returns the new position and leaves the value here.
 */
public final class ParseResult {
    public int intValue;
    public long longValue;
    public Object object;
}
