package chooser;

/**
 * Base of the intent choosers; it has no members of its own.
 */
public class ChooserBase {
    /**
     * An explicit no-argument constructor; subclasses call it with no arguments.
     */
    public ChooserBase() {
    }
}
