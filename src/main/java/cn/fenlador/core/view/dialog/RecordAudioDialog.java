package cn.fenlador.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.baselib.utils.log.LogUtil;
import cn.fenlador.core.R;

import java.io.File;

/**
 * Records one voice clip with the microphone: the button starts the recording and a second tap
 * finishes it; it also finishes by itself at the maximum duration. A finished clip (an AAC file in
 * the cache folder) goes to onRecordFinished with its length in seconds; Cancel drops it.
 */
public class RecordAudioDialog extends DialogFragment {

    private static final String TAG = "RecordAudioDialog";
    private static final String KEY_MAX_DURATION = "MaxDuration";
    /** Seconds a recording may last when no duration is given. */
    private static final int DEFAULT_MAX_DURATION = 60;

    private int maxDuration = DEFAULT_MAX_DURATION;
    private OnRecordAudioListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File audioFile;
    private int recordedSeconds;

    private TextView tvDuration;
    private Button btnRecord;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            recordedSeconds++;
            updateDuration();
            if (recordedSeconds >= maxDuration) {
                finishRecord();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static RecordAudioDialog newInstance() {
        return newInstanceWithDuration(DEFAULT_MAX_DURATION);
    }

    /** @param maxDuration the longest recording in seconds; 0 or less uses the default */
    public static RecordAudioDialog newInstanceWithDuration(int maxDuration) {
        RecordAudioDialog dialog = new RecordAudioDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MAX_DURATION, maxDuration > 0 ? maxDuration : DEFAULT_MAX_DURATION);
        dialog.setArguments(bundle);
        return dialog;
    }

    public RecordAudioDialog setOnRecordAudioListener(OnRecordAudioListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            maxDuration = getArguments().getInt(KEY_MAX_DURATION, DEFAULT_MAX_DURATION);
        }
        Context context = requireContext();

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        tvDuration = new TextView(context);
        tvDuration.setTextSize(20);
        content.addView(tvDuration);

        btnRecord = new Button(context);
        btnRecord.setText("开始录音");
        btnRecord.setOnClickListener(v -> {
            if (recorder == null) {
                startRecord();
            } else {
                finishRecord();
            }
        });
        content.addView(btnRecord);
        updateDuration();

        return new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> cancelRecord())
                .create();
    }

    /** Back or a tap outside cancels like the Cancel button. */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        cancelRecord();
    }

    @Override
    public void onDestroyView() {
        // Closed some other way while recording: the clip is dropped without a callback.
        if (recorder != null) {
            releaseRecorder();
            deleteAudioFile();
        }
        super.onDestroyView();
    }

    /** A null manager, or one already showing this dialog, is ignored. */
    public void show(FragmentManager manager) {
        String tag = getClass().getSimpleName();
        if (manager == null || isAdded() || manager.findFragmentByTag(tag) != null) {
            return;
        }
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    private void startRecord() {
        audioFile = new File(requireContext().getCacheDir(), "record_audio_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Most often the microphone permission is missing.
            LogUtil.d(TAG, "start record failed: " + e);
            releaseRecorder();
            deleteAudioFile();
            ToastUtil.show(getString(R.string.open_recorder_permission));
            return;
        }
        recordedSeconds = 0;
        updateDuration();
        btnRecord.setText("完成");
        handler.postDelayed(ticker, 1000);
    }

    /** Stops the recording and hands the clip over; a clip under one second is dropped. */
    private void finishRecord() {
        handler.removeCallbacks(ticker);
        boolean stopped = stopRecorder();
        if (!stopped || recordedSeconds < 1 || audioFile == null || !audioFile.exists()) {
            deleteAudioFile();
            ToastUtil.show("录音时间太短");
            recordedSeconds = 0;
            updateDuration();
            btnRecord.setText("开始录音");
            return;
        }
        String path = audioFile.getAbsolutePath();
        audioFile = null;
        if (listener != null) {
            listener.onRecordFinished(path, recordedSeconds);
        }
        dismissAllowingStateLoss();
    }

    private void cancelRecord() {
        handler.removeCallbacks(ticker);
        if (recorder != null) {
            stopRecorder();
        }
        deleteAudioFile();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /** @return false when the recorder had no valid audio to stop */
    private boolean stopRecorder() {
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (Exception e) {
            stopped = false;
        }
        releaseRecorder();
        return stopped;
    }

    private void releaseRecorder() {
        handler.removeCallbacks(ticker);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void deleteAudioFile() {
        if (audioFile != null && audioFile.exists()) {
            audioFile.delete();
        }
        audioFile = null;
    }

    private void updateDuration() {
        tvDuration.setText(recordedSeconds + "″ / " + maxDuration + "″");
    }

    public interface OnRecordAudioListener {
        /** @param duration length of the clip in seconds */
        void onRecordFinished(String path, int duration);

        void onCancel();
    }
}
