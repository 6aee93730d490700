// Stands in for the OMID (Open Measurement) SDK's log settings, bundled by the ads SDK and not
// served: the level its logger reads before logging.
package core;

import android.util.Log;

public class Diagnostics {
    public static int level = Log.ERROR;
}
