package errors;

/**
 * A download failure that is not a checked exception; code tells the failing step (1 = key or
 * cipher of an HLS playlist).
 */
public class DownloadException extends RuntimeException {
    public final int code;

    public DownloadException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }
}
