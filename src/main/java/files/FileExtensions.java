package files;

/**
 * File-name endings by kind of file, used to pick the thumbnail of a finished download.
 */
public final class FileExtensions {

    public static final String[] video = {".mp4", ".m4v", ".3gp", ".webm", ".mkv", ".avi", ".mov", ".flv", ".wmv", ".ts", ".mpg", ".mpeg"};

    public static final String[] audio = {".mp3", ".m4a", ".aac", ".wav", ".ogg", ".flac", ".opus", ".wma", ".amr"};

    public static final String[] archive = {".zip", ".rar", ".7z", ".tar", ".gz", ".bz2", ".xz"};

    public static final String[] program = {".exe", ".msi", ".dmg", ".deb", ".rpm", ".jar", ".bin", ".sh"};

    public static final String[] image = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    public static final String[] document = {".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".txt", ".rtf", ".odt", ".epub"};
}
