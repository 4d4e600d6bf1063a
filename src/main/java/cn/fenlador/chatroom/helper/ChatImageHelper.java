/*
 * Wraps ImageLoader for plain, placeholder, circle, blurred and bordered images, and adds an APNG
 * pipeline. loadApng downloads the file through Glide, decodes it into an APNGDrawable on the io
 * scheduler, then switches to the main thread. There ApngDisplayFunction calls playApng, which
 * attaches the callback, sets the loop limit and shows the drawable. playApng always reports an
 * end to the callback: at once when the drawable is not an APNG or setup throws, and after 8
 * seconds if it is still running.
 */
package cn.fenlador.chatroom.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import cn.fenlador.baselib.imageload.GlideApp;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.chatroom.ChatRoomHelper;
import cn.fenlador.chatroom.R;

import com.github.penfeizhou.animation.FrameAnimationDrawable;
import com.github.penfeizhou.animation.apng.APNGDrawable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ChatImageHelper {

    /**
     * Uses the application context from ChatRoomHelper, so Glide requests made here follow the
     * application lifecycle rather than an activity's.
     */
    public static Context getContext() {
        return ChatRoomHelper.getAppContext();
    }

    public static void displaySmallCircle(@NonNull String url, @NonNull ImageView imageView){
        ImageLoader.displaySmallCircleImage(imageView, url);
    }

    public static void displayCircleDefault(String url, ImageView imageView){
        displayWithPlaceholder(url, imageView, R.drawable.image_circle_default);
    }
    public static void displayPlaceholder(String url, ImageView imageView){
        ImageLoader.displayImageWithPlaceholder(imageView, url);
    }

    public static boolean isGifUrl(@NonNull String url){
        return ImageLoader.isGif(url);
    }

    public static Flowable<File> downloadFile(final String originUrl) {
        // submit().get() blocks the subscribing thread until Glide finishes. Any failure,
        // including an interrupted wait, goes to onError.
        return Flowable.create((FlowableOnSubscribe<File>) emitter -> {
            try {
                final File file = GlideApp.with(getContext()).downloadOnly().load(originUrl).submit().get();
                emitter.onNext(file);
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.onError(e);
            }
        }, BackpressureStrategy.BUFFER).compose(RxSchedulers.ioToMain());
    }


    public static void displayWithPlaceholder(String url, ImageView imageView, int defaultResource) {
        ImageLoader.displayImage(imageView, url, defaultResource);
    }

    public static void displayNoDefault(ImageView imageView, Object o) {
        ImageLoader.displayImageNoDefault(imageView, o);
    }

    public static void displayBlur(String url, ImageView imageView) {
        ImageLoader.displayBlurImage(imageView, url);
    }

    public static void displayCircleWithBorder(String url, @NonNull ImageView imageView, float borderDp, @ColorInt int borderColor) {
        // borderDp is cast to int, so fractional widths are truncated; for example 1.5 becomes 1.
        ImageLoader.displayCircleImageWithBorder(imageView, url, (int) borderDp, borderColor);
    }

  public static void playApng(final ImageView imageView, Drawable d, int loopCount,
                                final Animatable2Compat.AnimationCallback callback) {
        if (d instanceof APNGDrawable) {
            try {
                final APNGDrawable drawable = (APNGDrawable) d;
                drawable.registerAnimationCallback(callback);
                // The loop count becomes the loop limit. The shorter loadApng overload passes 1,
                // and playApngInfinite uses -1.
                drawable.setLoopLimit(loopCount);
                imageView.setImageDrawable(drawable);
                // The 8000 ms check runs on the view's handler. An animation that already stopped
                // has isRunning false, so it is not reported a second time here.
                imageView.postDelayed(() -> {
                    if (drawable.isRunning()) {
                        // still running after the timeout: report it as ended
                        callback.onAnimationEnd(drawable);
                    }
                }, 8000L);
            } catch (Throwable e) {
                // If setup fails, an end is still reported with the original drawable, so a caller
                // waiting on the callback does not wait forever.
                callback.onAnimationEnd(d);
            }
        } else {
            // Anything that is not an APNGDrawable, including null, ends at once with a null
            // drawable.
            callback.onAnimationEnd(null);
        }
    }

    public static void playApngInfinite(ImageView imageView, Drawable d){
        if (d instanceof APNGDrawable) {
            try {
                FrameAnimationDrawable drawable = (APNGDrawable) d;
                // A loop limit of -1 is used here for endless play. No callback is attached, and
                // errors are only printed.
                drawable.setLoopLimit(-1);
                imageView.setImageDrawable(drawable);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static Flowable<Drawable> loadApng(String originUrl, final ImageView imageView,
                                                final Animatable2Compat.AnimationCallback callback) {
        // Plays the animation once.
        return loadApng(originUrl, imageView, 1, callback);
    }

    public static Flowable<Drawable> loadApng(String originUrl, final ImageView imageView, int loopCount,
                                                final Animatable2Compat.AnimationCallback callback) {
        // Nothing runs until subscription. The download goes through the ioToMain compose,
        // decoding then moves to io, and the last map moves to the main thread to display.
        return downloadFile(originUrl)
                .observeOn(Schedulers.io())
                .map(file -> APNGDrawable.fromFile(file.getAbsolutePath()))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ApngDisplayFunction(imageView, loopCount, callback));
    }
}
