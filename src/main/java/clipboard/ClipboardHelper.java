package clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads the text of the primary clip.
 */
public final class ClipboardHelper {

    /**
     * The primary clip's first item as text, or null when the clipboard is empty.
     */
    public static String readText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = clipboard.getPrimaryClip();
        // getPrimaryClip can still return null after hasPrimaryClip, so both cases are checked.
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText turns URI or intent items into text, so non-text clips still give a string.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }
}
