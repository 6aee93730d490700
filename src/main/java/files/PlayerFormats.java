package files;

/**
 * File-name endings the built-in video player opens (formats Android's MediaPlayer plays).
 */
public final class PlayerFormats {

    public static final String[] extensions = {".mp4", ".m4v", ".3gp", ".webm", ".mkv", ".ts"};
}
