/*
 * Turns the checksum list delivered by PackageManager into a lowercase hex string of the first
 * entry whose type is 8, and hands it to callback.l. It passes null instead when the list is null,
 * holds no such entry, or any step throws.
 */
package app.core;

import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;

import java.util.List;

public final class ChecksumCallback implements PackageManager.OnChecksumsReadyListener {
    public final com.google.android.gms.internal.ads.n8_2 callback;

    public ChecksumCallback(com.google.android.gms.internal.ads.n8_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChecksumsReady(List list) {
        int i = 0;
        if (list == null) {
            this.callback.l((String) null);
            return;
        }
        try {
            int size = list.size();
            while (true) {
                if (i >= size) {
                    // The sentinel -1 marks that the scan reached the end without a match.
                    i = -1;
                    break;
                }
                ApkChecksum apkChecksum = (ApkChecksum) list.get(i);
                if (apkChecksum.getType() == 8) {
                    break;
                }
                i++;
            }
            if (i == -1) {
                this.callback.l((String) null);
                return;
            }
            byte[] value = ((ApkChecksum) list.get(i)).getValue();
            char[] digits = HexUtil.HEX_DIGITS;
            int length = value.length;
            char[] hex = new char[(length + length)];
            for (int byteIndex = 0; byteIndex < value.length; byteIndex++) {
                // Masking with 255 undoes sign extension. For example, byte -1 becomes 255 and is
                // written "ff", and byte 10 is written "0a", high nibble first.
                int unsigned = value[byteIndex] & 255;
                int pos = byteIndex + byteIndex;
                hex[pos] = digits[unsigned >>> 4];
                hex[pos + 1] = digits[unsigned & 15];
            }
            this.callback.l(new String(hex));
        } catch (Throwable e) {
            this.callback.l((String) null);
        }
    }
}
