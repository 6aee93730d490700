package dialogs;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * MaterialDialog under the app's names: the builder's public fields are carried into the real
 * builder when the dialog is made, and the callback methods are tied to the dialog's buttons.
 */
public class CustomDialog extends MaterialDialog {
    public final Holder holder;

    public CustomDialog(Builder builder) {
        super(builder.apply());
        holder = new Holder(getCustomView());
    }

    /** The custom view, as getCustomView() gives it. */
    public static class Holder {
        public final View contentView;

        Holder(View view) {
            contentView = view;
        }
    }

    public static class Builder extends MaterialDialog.Builder {
        public CharSequence title;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public CharSequence neutralText;
        public boolean cancelable = true;
        public ButtonCallback callback;
        /** Runs on the positive button only. */
        public ButtonCallback positiveCallback;
        public int backgroundColor;
        /** Kept for the caller that sets it; no MaterialDialog setting is known to match it. */
        public int dialogType;

        public Builder(Context context) {
            super(context);
        }

        Builder apply() {
            if (title != null) title(title);
            if (positiveText != null) positiveText(positiveText);
            if (negativeText != null) negativeText(negativeText);
            if (neutralText != null) neutralText(neutralText);
            if (backgroundColor != 0) backgroundColor(backgroundColor);
            cancelable(cancelable);
            if (callback != null) callback(callback);
            if (positiveCallback != null) onPositive((dialog, which) -> positiveCallback.onPositive(dialog));
            return this;
        }

        public Builder setTitle(int titleRes) {
            title(titleRes);
            return this;
        }

        public Builder setTitle(CharSequence text) {
            title(text);
            return this;
        }

        public Builder setContent(int contentRes) {
            content(contentRes);
            return this;
        }

        public Builder setContent(CharSequence text) {
            content(text);
            return this;
        }

        public Builder setCustomView(int layoutRes, boolean wrapInScrollView) {
            customView(layoutRes, wrapInScrollView);
            return this;
        }

        public Builder setPositiveText(int textRes) {
            positiveText(textRes);
            return this;
        }

        public Builder setNegativeText(int textRes) {
            negativeText(textRes);
            return this;
        }
    }

    /**
     * Button callbacks on the dialog itself: onPositive runs on the positive button, onNegative on
     * the negative one.
     */
    public static class ButtonCallback extends MaterialDialog.ButtonCallback {
        @Override
        public void onPositive(MaterialDialog dialog) {
            CustomDialog d = (CustomDialog) dialog;
            onPositive(d);
        }

        @Override
        public void onNegative(MaterialDialog dialog) {
            CustomDialog d = (CustomDialog) dialog;
            onNegative(d);
        }

        @Override
        public void onNeutral(MaterialDialog dialog) {
            onNeutral((CustomDialog) dialog);
        }

        public void onPositive(CustomDialog dialog) {
        }

        public void onNegative(CustomDialog dialog) {
        }

        public void onNeutral(CustomDialog dialog) {
        }
    }
}
