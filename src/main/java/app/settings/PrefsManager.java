package app.settings;

import android.widget.BaseAdapter;

/**
 * Holds the adapters of the bookmark and history lists so that other screens can refresh them.
 */
public class PrefsManager {
    public BaseAdapter bookmarkAdapter;
    public BaseAdapter historyAdapter;
}
