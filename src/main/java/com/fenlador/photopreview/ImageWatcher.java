/*
 * Shows a list of picture URLs as full-screen pages and fades the viewer in and out. show stores
 * the URLs, the thumbnail views keyed by page and the thumbnail URLs, picks the start page from
 * the clicked view, installs a fresh adapter and fades in. The adapter builds each page through
 * createPage, which reads that stored state. It shows a thumbnail first, then the full picture,
 * with placeholder and error drawables in between. exit fades out once and detaches the viewer.
 * Both fades report each frame and their end to the state listener.
 */
package com.fenlador.photopreview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture viewer: a black layer with one page per picture, swiped sideways. It fades
 * in at the clicked picture; a tap fades it out and removes it; a long press reports the picture.
 * Pictures are loaded through the {@link ImageLoader}; while the full picture loads, a page shows
 * the thumbnail view's current drawable, or the thumbnail URL's picture.
 */
public class ImageWatcher extends FrameLayout {

    /** State passed to {@link OnStateChangedListener} while fading in, and once shown. */
    public static final int STATE_ENTER_DISPLAYING = 3;
    /** State passed to {@link OnStateChangedListener} while fading out, and once removed. */
    public static final int STATE_EXIT_HIDING = 4;

    /**
     * Used for both the fade-in and the fade-out, so each takes a quarter of a second.
     */
    private static final long FADE_DURATION_MS = 250;

    private final ViewPager pager;
    private final ImageLoader loader;

    /**
     * A list owned by the viewer, refilled in show; the adapter's page count and createPage both
     * read it, so a caller changing its own list later does not change the pages.
     */
    private final List<String> urls = new ArrayList<>();
    @Nullable
    private List<String> thumbUrls;
    /**
     * Keyed by page position, not by list index; show replaces a null argument with an empty
     * array, so lookups here never meet null.
     */
    private SparseArray<ImageView> thumbViews = new SparseArray<>();
    @Nullable
    private ImageView clickedView;

    @Nullable
    private OnPictureLongPressListener pictureLongPressListener;
    @Nullable
    private ImageLongPressListener imageLongPressListener;
    @Nullable
    private OnStateChangedListener stateChangedListener;

    /**
     * Set by the first exit so a second tap during the fade-out starts no second fade or removal;
     * show clears it for the next run.
     */
    private boolean exiting;

    public ImageWatcher(Context context, ImageLoader loader) {
        super(context);
        this.loader = loader;
        setBackgroundColor(Color.BLACK);
        // Being clickable makes the viewer consume touches on its black background, so they do not
        // reach the views it covers.
        setClickable(true);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setOnPictureLongPressListener(@Nullable OnPictureLongPressListener listener) {
        this.pictureLongPressListener = listener;
    }

    void setImageLongPressListener(@Nullable ImageLongPressListener listener) {
        this.imageLongPressListener = listener;
    }

    void setOnStateChangedListener(@Nullable OnStateChangedListener listener) {
        this.stateChangedListener = listener;
    }

    /** Fills the pages and fades in at the page of the clicked view (its key in thumbViews). */
    void show(@Nullable ImageView clicked, @Nullable SparseArray<ImageView> thumbViews,
              List<String> urls, @Nullable List<String> thumbUrls) {
        this.clickedView = clicked;
        this.thumbViews = thumbViews == null ? new SparseArray<ImageView>() : thumbViews;
        this.urls.clear();
        this.urls.addAll(urls);
        this.thumbUrls = thumbUrls;
        this.exiting = false;

        // Matches the clicked view by identity; a null or unknown view leaves the start at page 0.
        int start = 0;
        for (int i = 0; i < this.thumbViews.size(); i++) {
            if (this.thumbViews.valueAt(i) == clicked) {
                start = this.thumbViews.keyAt(i);
                break;
            }
        }
        // Keeps the start inside the list: a key of 5 with 3 URLs gives min(5, 2) = 2. An empty
        // list gives min(0, -1) = -1, which max raises to 0.
        start = Math.max(0, Math.min(start, this.urls.size() - 1));
        // A new adapter each time makes the pager drop old pages and rebuild them from the lists
        // just stored.
        pager.setAdapter(new PageAdapter());
        // Jumps without scrolling, so the fade-in starts already on the clicked picture.
        pager.setCurrentItem(start, false);
        fade(0f, 1f, STATE_ENTER_DISPLAYING, null);
    }

    /** Fades out, then removes this viewer from its parent. */
    void exit() {
        if (exiting) {
            return;
        }
        exiting = true;
        fade(1f, 0f, STATE_EXIT_HIDING, new Runnable() {
            @Override
            public void run() {
                // The listener's final onStateChanged runs after this removal, so it sees the
                // viewer already detached.
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(ImageWatcher.this);
                }
            }
        });
    }

    private void fade(float from, float to, final int state, @Nullable final Runnable end) {
        // Page and URL are taken once, when the fade starts, so every report names the page that
        // was showing then; the URL is null when that position lies outside the list.
        final int position = pager.getCurrentItem();
        final String url = position < urls.size() ? urls.get(position) : null;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(FADE_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The alpha is applied to the whole viewer, so the black background and the page
                // fade together.
                setAlpha(value);
                if (stateChangedListener != null) {
                    stateChangedListener.onStateChangeUpdate(ImageWatcher.this, clickedView, position, url, value, state);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (end != null) {
                    end.run();
                }
                if (stateChangedListener != null) {
                    stateChangedListener.onStateChanged(ImageWatcher.this, position, url, state);
                }
            }
        });
        animator.start();
    }

    private ImageView createPage(final int position) {
        final ImageView page = new ImageView(getContext());
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final String url = urls.get(position);

        ImageView thumbView = thumbViews.get(position);
        Drawable thumbDrawable = thumbView == null ? null : thumbView.getDrawable();
        // A one-element array lets the anonymous callbacks share a flag. It records that the full
        // picture arrived, so a late thumbnail or error drawable does not cover it.
        final boolean[] fullLoaded = {false};
        // Order of preference: the thumbnail view's current drawable, shown at once. Otherwise the
        // thumbnail URL, when it is in range and not null. Otherwise the page stays empty until a
        // loader callback sets a drawable.
        if (thumbDrawable != null) {
            page.setImageDrawable(thumbDrawable);
        } else if (thumbUrls != null && position < thumbUrls.size() && thumbUrls.get(position) != null) {
            loader.loadUrl(page, thumbUrls.get(position), new LoadCallback() {
                @Override
                public void onResourceReady(ImageView imageView, Drawable resource) {
                    // A thumbnail that arrives after the full picture is dropped.
                    if (!fullLoaded[0]) {
                        imageView.setImageDrawable(resource);
                    }
                }

                @Override
                public void onLoadStarted(ImageView imageView, Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(ImageView imageView, Drawable errorDrawable) {
                }
            });
        }
        loader.loadUrl(page, url, new LoadCallback() {
            @Override
            public void onResourceReady(ImageView imageView, Drawable resource) {
                fullLoaded[0] = true;
                imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadStarted(ImageView imageView, Drawable placeholder) {
                // The placeholder fills only an empty page, so it does not replace a thumbnail
                // already shown.
                if (imageView.getDrawable() == null && placeholder != null) {
                    imageView.setImageDrawable(placeholder);
                }
            }

            @Override
            public void onLoadFailed(ImageView imageView, Drawable errorDrawable) {
                // If the full load fails, the error drawable replaces whatever thumbnail is shown,
                // unless the full picture had already arrived.
                if (!fullLoaded[0] && errorDrawable != null) {
                    imageView.setImageDrawable(errorDrawable);
                }
            }
        });

        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on a page closes the viewer.
                exit();
            }
        });
        page.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Both listeners are called when both are set. Returning false when neither is set
                // leaves the long press unconsumed.
                boolean handled = false;
                if (pictureLongPressListener != null) {
                    pictureLongPressListener.onPictureLongPress(page, url, position);
                    handled = true;
                }
                if (imageLongPressListener != null) {
                    imageLongPressListener.onImageLongPress(page, url, position);
                    handled = true;
                }
                return handled;
            }
        });
        return page;
    }

    /**
     * The pager asks for pages near the current one as the user swipes. Each page view is its own
     * key, which is why isViewFromObject compares the two directly.
     */
    private final class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView page = createPage(position);
            container.addView(page, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // A removed page is built again, with fresh loads, when the user swipes back to it.
            container.removeView((View) object);
        }
    }

    /** Loads pictures for the viewer. */
    public interface ImageLoader {
        /** Loads the picture at this URL and reports it to the callback. */
        void loadUrl(ImageView imageView, String url, LoadCallback callback);

        /** Downloads the picture at this URL to a file and reports the file. */
        void loadAsFile(ImageView imageView, String url, LoadFileListener listener);
    }

    /**
     * In createPage, onLoadStarted is used only to fill an empty page, and onLoadFailed only
     * before the full picture arrives.
     */
    public interface LoadCallback {
        void onResourceReady(ImageView imageView, Drawable resource);

        void onLoadStarted(ImageView imageView, Drawable placeholder);

        void onLoadFailed(ImageView imageView, Drawable errorDrawable);
    }

    public interface LoadFileListener {
        void onFileReady(File file, ImageView imageView, String url);
    }

    /** Long press on a shown picture, with its URL and page. */
    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView view, String url, int position);
    }

    /** Long press on a shown picture, with its URL and page. */
    public interface ImageLongPressListener {
        void onImageLongPress(ImageView view, String url, int position);
    }

    /**
     * Fade progress and state changes: state is {@link #STATE_ENTER_DISPLAYING} or
     * {@link #STATE_EXIT_HIDING}; onStateChanged comes when the fade has ended.
     */
    public interface OnStateChangedListener {
        /**
         * Called on every frame of a fade with the current alpha, running from 0 to 1 on entry and
         * from 1 to 0 on exit.
         */
        void onStateChangeUpdate(ImageWatcher watcher, ImageView clicked, int position, String url,
                                 float animatedValue, int state);

        void onStateChanged(ImageWatcher watcher, int position, String url, int state);
    }
}
