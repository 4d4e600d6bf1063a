/*
 * Copies the given path list, may show a loading dialog, and runs compressAll on an IO thread. The
 * outcome comes back on the main thread, where the dialog is dismissed before the callback runs.
 * An error delivers an empty list rather than any partial result. showProgress is read only when
 * execute starts, so setShowProgress has to come before it.
 */
package cn.fenlador.core.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import cn.fenlador.baselib.utils.DialogUtil;
import cn.fenlador.core.cache.PhotoUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Prepares picked pictures for sending: each one is turned upright and compressed into a cache
 * copy (PhotoUtils.rotateAndCompress) off the main thread. A picture that can't be compressed is
 * passed on as it is; missing files are dropped. The callback gets the resulting paths, in order,
 * on the main thread.
 */
public class ImagePreviewTask {

    public interface Callback {
        void onFinished(ArrayList<String> imgPaths);
    }

    private final Activity activity;
    private final List<String> paths;
    private final Callback callback;
    private boolean showProgress;

    public ImagePreviewTask(Activity activity, List<String> paths, Callback callback) {
        this.activity = activity;
        // The list is copied, so later changes to the caller's list do not affect the task. A null
        // list means there are no paths.
        this.paths = paths == null ? new ArrayList<>() : new ArrayList<>(paths);
        this.callback = callback;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void execute() {
        // No dialog is built for a null or finishing activity, even when progress was asked for.
        final Dialog progress = showProgress && activity != null && !activity.isFinishing()
                ? DialogUtil.getLoadingDlgWithText(activity, "")
                : null;
        if (progress != null) {
            progress.show();
        }
        // A null activity leaves the context null, and compressAll then passes every existing file
        // on uncompressed.
        final Context context = activity == null ? null : activity.getApplicationContext();
        Observable.fromCallable(() -> compressAll(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dismiss(progress);
                    if (callback != null) {
                        callback.onFinished(result);
                    }
                }, throwable -> {
                    dismiss(progress);
                    if (callback != null) {
                        callback.onFinished(new ArrayList<>());
                    }
                });
    }

    private ArrayList<String> compressAll(Context context) {
        ArrayList<String> result = new ArrayList<>();
        for (String path : paths) {
            // For example, ["", a missing file, x, y], where x fails to compress, gives [x, the
            // cache copy of y]. The kept paths stay in input order.
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                continue;
            }
            String target = PhotoUtils.createCachePhotoPath();
            if (context != null && target != null && PhotoUtils.rotateAndCompress(context, path, target)) {
                result.add(target);
            } else {
                result.add(path);
            }
        }
        return result;
    }

    private void dismiss(Dialog progress) {
        // Once the activity is finishing, the dialog is left alone.
        if (progress != null && progress.isShowing() && activity != null && !activity.isFinishing()) {
            progress.dismiss();
        }
    }
}
