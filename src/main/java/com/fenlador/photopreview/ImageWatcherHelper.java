package com.fenlador.photopreview;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Puts an {@link ImageWatcher} over a window: {@link #show} adds the viewer to the window's
 * decor view (full size) and it removes itself when closed.
 */
public final class ImageWatcherHelper {

    private final Context context;
    @Nullable
    private final Window window;
    private final ImageWatcher.ImageLoader loader;

    @Nullable
    private ImageWatcher.OnPictureLongPressListener pictureLongPressListener;
    @Nullable
    private ImageWatcher.ImageLongPressListener imageLongPressListener;
    @Nullable
    private ImageWatcher.OnStateChangedListener stateChangedListener;

    private ImageWatcherHelper(Context context, @Nullable Window window, ImageWatcher.ImageLoader loader) {
        this.context = context;
        this.window = window;
        this.loader = loader;
    }

    /** window: the window to cover (the activity's when null). */
    public static ImageWatcherHelper with(@Nullable Activity activity, @Nullable Window window,
                                          ImageWatcher.ImageLoader loader) {
        Window target = window != null ? window : (activity != null ? activity.getWindow() : null);
        Context context = activity != null ? activity : (target != null ? target.getContext() : null);
        if (context == null) {
            throw new IllegalArgumentException("ImageWatcherHelper needs an activity or a window");
        }
        return new ImageWatcherHelper(context, target, loader);
    }

    public ImageWatcherHelper setOnPictureLongPressListener(@Nullable ImageWatcher.OnPictureLongPressListener listener) {
        this.pictureLongPressListener = listener;
        return this;
    }

    public ImageWatcherHelper setImageLongPressListener(@Nullable ImageWatcher.ImageLongPressListener listener) {
        this.imageLongPressListener = listener;
        return this;
    }

    public ImageWatcherHelper setOnStateChangedListener(@Nullable ImageWatcher.OnStateChangedListener listener) {
        this.stateChangedListener = listener;
        return this;
    }

    /**
     * Shows urls starting at the page of clicked (its key in imageGroup). thumbUrls (may be null)
     * are shown while a full picture loads when its thumbnail view has no drawable.
     */
    public void show(ImageView clicked, @Nullable SparseArray<ImageView> imageGroup, List<String> urls,
                     @Nullable List<String> thumbUrls) {
        if (urls == null || urls.isEmpty() || window == null) {
            return;
        }
        View decor = window.getDecorView();
        if (!(decor instanceof ViewGroup)) {
            return;
        }
        ImageWatcher watcher = new ImageWatcher(context, loader);
        watcher.setOnPictureLongPressListener(pictureLongPressListener);
        watcher.setImageLongPressListener(imageLongPressListener);
        watcher.setOnStateChangedListener(stateChangedListener);
        ((ViewGroup) decor).addView(watcher, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        watcher.show(clicked, imageGroup, urls, thumbUrls);
    }
}
