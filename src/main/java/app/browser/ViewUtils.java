/*
 * Sets a view's background from a color resource id, resolved through the given context's
 * resources.
 */
package app.browser;

import android.content.Context;
import android.view.View;

public final class ViewUtils {

    public static void setBackgroundColorRes(Context context, int color, View view) {
        view.setBackgroundColor(context.getResources().getColor(color));
    }
}
