package app.browser;

/**
 * Told when the set of open tabs may have changed (the tab drawer opened or closed).
 */
public interface TabChangeListener {
    /**
     * Lets implementers refresh the tab count they show.
     */
    void updateTabCount();
}
