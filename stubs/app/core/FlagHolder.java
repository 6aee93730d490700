// Stands in for the Google Mobile Ads SDK's flag store (remote configuration values by flag name).
// The ad service is not rebuilt: nothing fills it remotely, callers read what was put in.
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlagHolder {
    public static final FlagHolder instance = new FlagHolder();

    public final Map<String, String> values = new ConcurrentHashMap<>();
}
