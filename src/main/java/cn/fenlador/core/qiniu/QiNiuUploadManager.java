/*
 * Wraps the Qiniu SDK's UploadManager in a process-wide instance that holds one pending file, its
 * storage key and a tag. Callers set the tag and the file through the chaining setters, then start
 * an upload with a token; the file and key stay until the next setImageFile or setAudioFile call.
 * Without a callback, completion is announced as an UploadResult event on the default EventBus.
 * With uploadWithCallback, success or failure goes to the caller instead, while progress is still
 * posted on EventBus.
 */
package cn.fenlador.core.qiniu;

import android.text.TextUtils;
import android.util.Log;

import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.FileUtils;
import cn.fenlador.baselib.utils.JsonUtil;
import cn.fenlador.res.ApiConstants;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Description:七牛
 */

public class QiNiuUploadManager {
    /**
     * Polled by the cancellation signals of both option sets; each upload start resets it to
     * false.
     */
    private volatile boolean cancelled = false;
    private UploadOptions cancelOptions;
    private UploadOptions progressOptions;
    private static QiNiuUploadManager instance;

    /**
     * Lazily creates the shared instance with double-checked locking.
     */
    public static QiNiuUploadManager getInstance() {
        if (null == instance) {
            synchronized (QiNiuUploadManager.class) {
                if (null == instance) {
                    instance = new QiNiuUploadManager();
                }
            }
        }
        return instance;
    }

    public QiNiuUploadManager() {
        // Used by uploadWithCallback, and reports progress as type-0 UploadResult events on
        // EventBus.
        progressOptions = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                EventBus.getDefault().post(new UploadResult(fileTag, key, percent));
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        });

        // Used by uploadCancellable: it can be cancelled but has no progress handler.
        cancelOptions = new UploadOptions(null, null, false, null, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        });

        uploadManager = new UploadManager(ApiConstants.qiniuConfiguration());
    }

    private UploadManager uploadManager;
    // 默认标记
    private String fileTag;
    private File file;
    private String uploadKey;

    /**
     * Default completion handler for uploadCancellable: it logs the response JSON and posts a
     * completed UploadResult on EventBus whether or not the upload succeeded.
     */
    private UpCompletionHandler completeHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            Log.d("QiniuUploadManager", new Gson().toJson(response));
            EventBus.getDefault().post(new UploadResult(fileTag, key, info, response));
        }
    };

    public interface UploadCallback {
        void onSuccess(UploadResult result);

        void onFailure(String key, String errorMsg);
    }

    //图片上传，无进度
    public void uploadCancellable(final String uploadToken) {
        uploadWithOptions(uploadToken, cancelOptions);
    }

    public void uploadWithCallback(final String uploadToken, final UploadCallback callback) {
        uploadWithHandler(uploadToken, (key, info, response) -> {
            // Success is judged by a non-empty "key" field in the server's JSON response, not by
            // ResponseInfo; on failure the SDK's error text is appended to the message when info
            // is present.
            String returnKey = JsonUtil.getString(response, "key");
            //图片上传成功
            if (!TextUtils.isEmpty(returnKey)) {
                callback.onSuccess(new UploadResult(fileTag, returnKey, info, response));
            } else {
                String errorString = "图片上传失败";
                if (info != null) {
                    errorString += " - " + info.error;
                }

                callback.onFailure(key, errorString);
            }
        }, progressOptions);
    }

    //生成key: upload/ + UUID + 文件后缀
    public QiNiuUploadManager setImageFile(File file) {
        this.file = file;
        // The key is a fresh UUID followed by the file's extension under upload/, and that prefix
        // is what UploadResult.isUpload checks.
        this.uploadKey = "upload/" + generateImageKey(file);
        return this;
    }

    public QiNiuUploadManager setAudioFile(File file) {
        this.file = file;
        // Audio keys use only a UUID, with no extension.
        this.uploadKey = "audio/" + generateUuid();
        return this;
    }

    public QiNiuUploadManager setFileTag(String fileTag) {
        this.fileTag = fileTag;
        return this;
    }

    public void uploadWithOptions(final String uploadToken, UploadOptions uploadOptions) {
        // A null file makes the upload a no-op, with no callback or event.
        if (this.file == null) {
            return;
        }
        cancelled = false;
        uploadManager.put(this.file, this.uploadKey, uploadToken, completeHandler, uploadOptions);
    }

    public void uploadWithHandler(final String uploadToken, UpCompletionHandler completionHandler, UploadOptions uploadOptions) {
        if (this.file == null) {
            return;
        }

        cancelled = false;
        uploadManager.put(this.file, this.uploadKey, uploadToken, completionHandler, uploadOptions);
    }

    //生成Uuid
    private String generateUuid() {
        return BussinessUtil.getUUID();
    }

    //图片key: Uuid + 图片文件后缀
    private String generateImageKey(File file) {
        String extension = FileUtils.getExtensionName(file); //扩展名
        String key = BussinessUtil.getUUID() + extension;
        return key;
    }

}
