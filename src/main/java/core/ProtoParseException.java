package core;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Protobuf's parse error with its package-private factories.
 */
public class ProtoParseException extends InvalidProtocolBufferException {
    public ProtoParseException(String description) {
        super(description);
    }

    public static ProtoParseException truncated() {
        return new ProtoParseException("While parsing a protocol message, the input ended unexpectedly "
                + "in the middle of a field.  This could mean either that the input has been "
                + "truncated or that an embedded message misreported its own length.");
    }

    public static ProtoParseException negativeLength() {
        return new ProtoParseException("CodedInputStream encountered an embedded string or message "
                + "which claimed to have negative size.");
    }

    public static ProtoParseException invalidTag() {
        return new ProtoParseException("Protocol message contained an invalid tag (zero).");
    }

    public static ProtoParseException invalidEndGroup() {
        return new ProtoParseException("Protocol message end-group tag did not match expected tag.");
    }
}
