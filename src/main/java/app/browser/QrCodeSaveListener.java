/*
 * Buttons of the QR code dialog: yes encodes the current page URL as a QR bitmap and saves it as a
 * PNG named after the page title, and no closes the dialog.
 */
package app.browser;

import dialogs.CustomDialog;

import com.google.zxing.WriterException;

public class QrCodeSaveListener extends CustomDialog.ButtonCallback {

    public final QrCodeDialog qrCode;

    public QrCodeSaveListener(QrCodeDialog qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public void onNegative(CustomDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositive(CustomDialog dialog) {
        try {
            QrCodeDialog.saveBitmapToStorage(this.qrCode.activity, this.qrCode.createQrCode(this.qrCode.activity.webView.getUrl()), this.qrCode.activity.webView.getTitle() + ".png");
            dialog.dismiss();
        } catch (WriterException e) {
            // If encoding fails the dialog stays open and the error is only logged.
            e.printStackTrace();
        }
    }
}
