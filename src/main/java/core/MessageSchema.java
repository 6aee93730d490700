package core;

/**
 * Creates and fills messages of one type from wire bytes (protobuf's package-private Schema /
 * MessageSchema).
 */
public interface MessageSchema<T> {
    /**
     * Returns an empty message for mergeFrom to fill.
     */
    T newInstance();

    /** Merges the fields in data[position, limit) into message. */
    void mergeFrom(T message, byte[] data, int position, int limit, ParseResult registers)
            throws ProtoParseException;

    /** Merges group fields from position until the end-group tag endGroup; returns the position after it. */
    int parseGroup(T message, byte[] data, int position, int limit, int endGroup, ParseResult registers);

    /**
     * After this call the message must not be changed.
     */
    void makeImmutable(T message);
}
