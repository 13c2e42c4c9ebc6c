/*
 * Callback given to AsyncImageLoader.load for one ImageView and one path.
 */
package com.mivorio.dev691939.app714846;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded image only while the view's tag still names its path, so a view recycled for
 * another photo keeps the newer one.
 */
final class ThumbnailLoadCallback implements AsyncImageLoader.ImageLoadCallback {
    private final ImageView view;
    private final String path;

    ThumbnailLoadCallback(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onLoaded(BitmapDrawable image) {
        // A null or other tag never equals the path, so the image is dropped; the path itself must
        // not be null.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(image);
        }
    }
}
