package media;

/**
 * File endings (without the dot) treated as video files by the browser.
 */
public final class VideoExtensions {

    public static String[] extensions = {"mp4", "webm", "3gp", "mkv", "avi", "mov", "flv", "m4v", "wmv", "m3u8"};
}
