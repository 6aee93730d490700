package com.google.zxing.datamatrix.encoder;

/** Test bridge to ZXing's package-private X12 encoder: codewords and position after one run. */
public final class ZxingX12 {
    /**
     * Returns codewords@position, or the exception message when X12 cannot encode the input.
     */
    public static String encode(String msg) {
        EncoderContext context = new EncoderContext(msg);
        try {
            new X12Encoder().encode(context);
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
        return context.getCodewords() + "@" + context.pos;
    }
}
