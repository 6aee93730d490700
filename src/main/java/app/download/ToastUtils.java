/*
 * Shows a toast whose text is read through context, while the toast itself is made with
 * toastContext.
 */
package app.download;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static void showToast(Context context, int messageId, Context toastContext, int duration) {
        Toast.makeText(toastContext, context.getString(messageId), duration).show();
    }
}
