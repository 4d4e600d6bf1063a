/*
 * An RxJava map step that passes each decoded APNG drawable to ChatImageHelper.playApng for the
 * given view, loop count and callback. It then hands the same drawable downstream.
 * ChatImageHelper.loadApng uses it as the last step, after switching to the main thread.
 */
package cn.fenlador.chatroom.helper;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.github.penfeizhou.animation.apng.APNGDrawable;

import io.reactivex.functions.Function;

public final class ApngDisplayFunction implements Function<APNGDrawable, Drawable> {
    private final ImageView imageView;
    private final int loopCount;
    private final Animatable2Compat.AnimationCallback callback;

    public ApngDisplayFunction(ImageView imageView, int loopCount, Animatable2Compat.AnimationCallback callback) {
        this.imageView = imageView;
        this.loopCount = loopCount;
        this.callback = callback;
    }

    @Override
    public Drawable apply(APNGDrawable d) throws Exception {
        ChatImageHelper.playApng(imageView, d, loopCount, callback);
        return d;
    }
}
