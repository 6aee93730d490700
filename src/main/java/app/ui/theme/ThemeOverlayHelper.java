/*
 * Builds the context a view should inflate with: when its attributes or default style name a
 * materialThemeOverlay that is not already applied, it returns a new wrapper with that overlay and
 * with the view's android:theme or app theme applied over it; otherwise the given context comes
 * back unchanged.
 */
package app.ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.zalnevio.downhub.R;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Wraps the context in a ContextThemeWrapper with the view's materialThemeOverlay, then reapplies the view's own
 * theme on top of it.
 */
public class ThemeOverlayHelper {
    public static final int[] themeAttrs = new int[]{
            android.R.attr.theme,
            R.attr.theme
    };
    public static final int[] overlayAttrs = new int[]{
            R.attr.materialThemeOverlay
    };

    public static Context createOverlayContext(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        // The default style attribute and resource are passed, so an overlay set only in the
        // view's default style is found too; 0 means none is set.
        TypedArray array = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);

        int materialThemeOverlayId = array.getResourceId(0, 0);
        boolean notAlreadyWrapped = true;
        array.recycle();

        // Aynı overlay ile zaten sarılmışsa tekrar sarmıyoruz.
        if (context instanceof ContextThemeWrapper) {
            notAlreadyWrapped = ((ContextThemeWrapper) context).getThemeResId() != materialThemeOverlayId;
        }

        if (materialThemeOverlayId != 0 && notAlreadyWrapped) {
            ContextThemeWrapper wrappedContext = new ContextThemeWrapper(context, materialThemeOverlayId);

            array = context.obtainStyledAttributes(attrs, themeAttrs);

            int possibleThemeResId = array.getResourceId(0, 0);

            int fallbackThemeId = array.getResourceId(1, 0);

            array.recycle();

            // android:theme takes precedence, and the app-namespace theme is used only when it is
            // absent.
            int overrideThemeResId = possibleThemeResId != 0 ? possibleThemeResId : fallbackThemeId;
            if (overrideThemeResId != 0) {
                // force=true lets the view's own theme override values the overlay already set.
                wrappedContext.getTheme().applyStyle(overrideThemeResId, true);
            }
            return wrappedContext;
        }

        return context;
    }
}
