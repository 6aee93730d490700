package app.text;

/**
 * Starts a StringBuilder with the given text; the callers append to it and call toString.
 */
public final class StringConcat {

    /**
     * start, newBuilder and of behave the same; a null s throws.
     */
    public static StringBuilder start(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder of(String s) {
        return new StringBuilder(s);
    }
}
