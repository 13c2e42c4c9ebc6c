/*
 * Builds one photo page from its arguments bundle, sets the title and caption texts, and shows the
 * photo either at once from the loader's cache or later through ThumbnailLoadCallback. The
 * captions flag lives in the arguments, so showCaptions can be called before or after the view
 * exists and the page is rebuilt with the last value.
 */
package com.mivorio.dev691939.app714846;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo detail screen: the photo, and its title and caption, which can be hidden.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

    private AsyncImageLoader loader;
    private View captionLayout;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsShown, AsyncImageLoader loader) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // The loader is not part of the arguments, so it is lost when the system recreates the
        // fragment.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The pager adds the page itself, so it is not attached here.
        View page = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) page.findViewById(R.id.photoTitle)).setText(args.getString(ARG_TITLE));
        ((TextView) page.findViewById(R.id.photoCaption)).setText(args.getString(ARG_CAPTION));
        captionLayout = page.findViewById(R.id.captionLayout);
        // No animation on creation: the page opens already in its state.
        showCaptions(args.getBoolean(ARG_CAPTIONS_SHOWN), false);

        // A page restored by the pager after recreation was not handed a loader.
        if (loader == null) {
            loader = AsyncImageLoader.create(getActivity());
        }
        String path = args.getString(ARG_PATH);
        ImageView photo = page.findViewById(R.id.photo);
        // The tag is set before loading so the callback can tell whether this view still shows
        // this path.
        photo.setTag(path);
        BitmapDrawable cached = loader.load(path, new ThumbnailLoadCallback(photo, path));
        // A cached image is set right away; otherwise the callback is left to set it.
        if (cached != null) {
            photo.setImageDrawable(cached);
        }
        getActivity().registerForContextMenu(photo);
        return page;
    }

    /**
     * Hidden captions stay laid out but invisible, so an animated hide can fade them out.
     */
    public void showCaptions(boolean shown, boolean animate) {
        // Saved first, so the value outlives this view and reaches the next onCreateView.
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, shown);
        if (captionLayout == null) {
            return;
        }
        captionLayout.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        if (animate) {
            Animation fade = shown ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            // Posted so the fade starts on a later pass of the view's message queue, after the
            // visibility change.
            captionLayout.post(new AnimationStarter(captionLayout, fade));
        }
    }
}
