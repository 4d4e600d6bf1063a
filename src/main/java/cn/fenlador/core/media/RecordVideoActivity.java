package cn.fenlador.core.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.view.TextureView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.data.entity.media.ImageItem;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.view.AutoFitTextureView;

import java.io.File;
import java.io.IOException;

/**
 * Records a clip with the back camera (preview on an AutoFitTextureView, MediaRecorder writing an
 * mp4 into the app's movies folder). A stopped clip goes to VideoPlayActivity for confirmation;
 * its RESULT_OK carrying VIDEO_PATH and VIDEO_DURATION is handed back unchanged to the caller,
 * which starts this screen for VideoPlayActivity.REQUEST_VIDEO. The caller holds the camera and
 * microphone permissions.
 */
public class RecordVideoActivity extends BaseActivity implements TextureView.SurfaceTextureListener {
    /** Recording stops by itself after this long. */
    private static final int MAX_DURATION_MS = 60 * 1000;
    /** Shorter clips are discarded. */
    private static final int MIN_DURATION_MS = 1000;

    @BindView(R2.id.textureView)
    AutoFitTextureView textureView;
    @BindView(R2.id.ivRecord)
    ImageView ivRecord;
    @BindView(R2.id.tvRecordTime)
    TextView tvRecordTime;

    private Camera camera;
    private MediaRecorder recorder;
    private File outputFile;
    private boolean recording;
    private long recordStartTime;

    /** Updates the elapsed time every second while recording. */
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            tvRecordTime.setText(ImageItem.formatDuration((int) (SystemClock.elapsedRealtime() - recordStartTime)));
            getHandler().postDelayed(this, 1000);
        }
    };

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, RecordVideoActivity.class), VideoPlayActivity.REQUEST_VIDEO);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_record_video;
    }

    @Override
    protected void initView() {
        tvRecordTime.setText(ImageItem.formatDuration(0));
        ivRecord.setSelected(false);
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the background: the surface already exists, so no callback will open
        // the camera.
        if (textureView.isAvailable()) {
            openCamera(textureView.getSurfaceTexture());
        }
    }

    @Override
    protected void onPause() {
        // A recording cut short by leaving the screen is discarded.
        if (recording) {
            stopRecording(false);
        }
        releaseCamera();
        super.onPause();
    }

    @OnClick(R2.id.ivClose)
    public void close() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R2.id.ivRecord)
    public void toggleRecord() {
        if (recording) {
            stopRecording(true);
        } else {
            startRecording();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void openCamera(SurfaceTexture surface) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                // The device has no back camera.
                ToastUtil.show(getString(R.string.video_record_camera_failed));
                finish();
                return;
            }
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // Turned by 90 degrees, the preview is as wide as the camera's frames are high.
            Camera.Size previewSize = parameters.getPreviewSize();
            textureView.setAspectRatio(previewSize.height, previewSize.width);
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                camera.setParameters(parameters);
            }
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (RuntimeException | IOException e) {
            releaseCamera();
            ToastUtil.show(getString(R.string.video_record_camera_failed));
            finish();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startRecording() {
        if (camera == null) {
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        outputFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");

        // The camera is handed to the recorder for the duration of the recording.
        camera.unlock();
        recorder = new MediaRecorder();
        try {
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
            recorder.setOrientationHint(90);
            recorder.setMaxDuration(MAX_DURATION_MS);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stopRecording(true);
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            outputFile.delete();
            ToastUtil.show(getString(R.string.video_record_failed));
            return;
        }
        recording = true;
        recordStartTime = SystemClock.elapsedRealtime();
        ivRecord.setSelected(true);
        getHandler().post(timeRunnable);
    }

    /**
     * With keep set, a clip of at least MIN_DURATION_MS goes on to VideoPlayActivity; anything
     * else is deleted.
     */
    private void stopRecording(boolean keep) {
        recording = false;
        getHandler().removeCallbacks(timeRunnable);
        ivRecord.setSelected(false);
        long duration = SystemClock.elapsedRealtime() - recordStartTime;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when no valid data was recorded yet.
            stopped = false;
        }
        releaseRecorder();
        tvRecordTime.setText(ImageItem.formatDuration(0));

        if (!keep) {
            outputFile.delete();
            return;
        }
        if (!stopped || duration < MIN_DURATION_MS) {
            outputFile.delete();
            ToastUtil.show(getString(R.string.video_record_too_short));
            return;
        }
        VideoPlayActivity.start(this, outputFile.getAbsolutePath(), String.valueOf(duration), true);
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VideoPlayActivity.REQUEST_VIDEO && resultCode == Activity.RESULT_OK && data != null) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
