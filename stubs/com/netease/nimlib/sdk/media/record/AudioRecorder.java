// Stands in for the NetEase IM SDK (com.netease.nimlib.sdk, NIM): in-memory, one process, see NimServer.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Records one voice message at a time. The stand-in has no microphone: startRecord creates the file (empty) under
 * the cache dir and times the recording; completeRecord ends it with the elapsed time, or deletes it when cancelled.
 * After maxDuration seconds onRecordReachedMaxTime is called and the caller ends it with handleEndRecord.
 */
public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable maxTimeReached = new Runnable() {
        @Override
        public void run() {
            if (file != null) {
                callback.onRecordReachedMaxTime(maxDuration);
            }
        }
    };
    private File file;
    private long startTime;

    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (file != null) {
            return;
        }
        callback.onRecordReady();
        File dir = new File(context.getCacheDir(), "nim_audio");
        File target = new File(dir, UUID.randomUUID().toString() + recordType.getFileSuffix());
        try {
            if (!dir.isDirectory() && !dir.mkdirs() || !target.createNewFile()) {
                callback.onRecordFail();
                return;
            }
        } catch (IOException e) {
            callback.onRecordFail();
            return;
        }
        file = target;
        startTime = System.currentTimeMillis();
        callback.onRecordStart(file, recordType);
        handler.postDelayed(maxTimeReached, maxDuration * 1000L);
    }

    /** cancel = true drops the recording. */
    public void completeRecord(boolean cancel) {
        end(!cancel, System.currentTimeMillis() - startTime);
    }

    /** Ends the recording at duration seconds (the length reached when the maximum was hit). */
    public void handleEndRecord(boolean isSuccess, int duration) {
        end(isSuccess, duration * 1000L);
    }

    private void end(boolean success, long length) {
        handler.removeCallbacks(maxTimeReached);
        File recorded = file;
        file = null;
        if (recorded == null) {
            return;
        }
        if (success) {
            callback.onRecordSuccess(recorded, length, recordType);
        } else {
            recorded.delete();
            callback.onRecordCancel();
        }
    }
}
