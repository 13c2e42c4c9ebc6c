/*
 * Decodes an image stream with BitmapFactory at full size; the stream is left open for the caller
 * to close.
 */
package com.mivorio.dev691939.app714846;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

final class BitmapDecoder {

    private BitmapDecoder() {
    }

    /**
     * Null when the stream holds no image that Android can decode.
     */
    static Bitmap decode(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }
}
