/*
 * Plays a local file or an http/https video full screen, showing elapsed time on a disabled seek
 * bar. When the activity is opened for selection, the user can confirm the video to return it to
 * the caller. initView registers the player listeners and loads the source after a delay, using
 * the fields set in parseIntent. onPrepared starts playback and, once rendering begins, may seek
 * to a start position. A Handler polls the position every 100 ms. The playable flag records a
 * player error, and confirm refuses to return a video after one.
 */
package cn.fenlador.core.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.data.entity.media.ImageItem;
import cn.fenlador.baselib.utils.StatusBarUtils;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.baselib.utils.logger.Logger;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.view.MTVideoView;

import org.reactivestreams.Subscription;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Random;

public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    /**
     * Request code for startActivityForResult; VideoScanActivity checks results against it as
     * well.
     */
    public static final int REQUEST_VIDEO = 1021;
    public static final String HTTP_HEAD = "http://";
    public static final String HTTPS_HEAD = "https://";
    /**
     * Cleared by onError and set again by onPrepared; confirm checks it before returning the
     * video.
     */
    boolean playable = true;

    @BindView(R2.id.ivPlayPause)
    ImageView ivPlayPause;
    @BindView(R2.id.ivBack)
    ImageView ivBack;
    @BindView(R2.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R2.id.tvVideoDuration)
    TextView tvVideoDuration;
    @BindView(R2.id.tvVideoProgress)
    TextView tvVideoProgress;

    @BindView(R2.id.vv)
    MTVideoView videoView;
    @BindView(R2.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R2.id.seekBar)
    SeekBar seekBar;
    @BindView(R2.id.rl_toolbar)
    RelativeLayout rlToolbar;

    String videoPath;
    String videoDuration;
    /**
     * Start offset in milliseconds, passed to seekTo once rendering starts; 0 means play from the
     * beginning.
     */
    int currentPosition;
    /**
     * Set to null in onDestroy. schedulePositionUpdate and cancelPositionUpdate check for null, so
     * no tick is posted after that.
     */
    private Handler handler = new Handler();
    private Subscription subscription;

    /**
     * Each run reads the position and duration, refreshes the UI and reposts itself. This gives a
     * 100 ms polling loop that runs until cancelPositionUpdate removes it.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            int currentPos = videoView.getCurrentPosition();
            int duration = videoView.getDuration();
            updateProgress(currentPos, duration);
            schedulePositionUpdate();
        }
    };

    /**
     * Selection mode: use_video true shows the confirm button, and the result comes back to the
     * caller under REQUEST_VIDEO.
     */
    public static void start(Activity activity, String path, String videoDuration, boolean useVideo) {
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("VIDEO_PATH", path);
        intent.putExtra("VIDEO_DURATION", videoDuration);
        intent.putExtra("use_video", useVideo);
        activity.startActivityForResult(intent, REQUEST_VIDEO);
    }

    /**
     * Viewing mode: no result is returned, and playback starts from position once rendering
     * begins.
     */
    public static void start(Context context, String path, int position, String duration) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("VIDEO_PATH", path);
        intent.putExtra("VIDEO_DURATION", duration);
        intent.putExtra("current_position", position);
        intent.putExtra("use_video", false);
        context.startActivity(intent);
    }

    public static void start(Context context, String path) {
        start(context, path, 0, "");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_play;
    }

    @OnClick(R2.id.ivBack)
    public void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R2.id.ivPlayPause)
    public void playPause() {
        // The spinner also stays visible during the first seek to a start position, so clicks are
        // ignored until rendering or seek completion hides it.
        if (progressBar.isShown()) {
            // 视频加载中，忽略点击
            return;
        }
        // The button's selected state stands for playing. initView sets it before playback begins,
        // and resetPlayback clears it when playback completes.
        boolean selected = ivPlayPause.isSelected();
        if (selected) {
            if (videoView.isPlaying()) {
                videoView.pause();
                cancelPositionUpdate();
            }
        } else {
            videoView.start();
            schedulePositionUpdate();
        }
        ivPlayPause.setSelected(!selected);
    }

    @OnClick(R2.id.tvConfirm)
    public void confirm() {
        // The file name adds the current time to a random int, so repeated confirms get different
        // names. Only the parent directory is created here.
        String s = String.format("/sdcard/fenlador/video/cache%s.mp4", System.currentTimeMillis() + new Random().nextInt());
        File file = new File(s);
        if (!file.exists()) {
            // 创建缓存目录
            file.getParentFile().mkdirs();
        }
        if (!new File(videoPath).exists()) {
            ToastUtil.show("该视频不存在，无法上传");
            return;
        }

        // 播放出错（onError）后不允许上传
        if (!playable) {
            ToastUtil.show("该视频不能播放，无法上传");
            return;
        }

        // The compressing message is shown in a ProgressTransformer dialog while this stream runs.
        // Work subscribes on the computation scheduler, and results are delivered on the main
        // thread.
        Flowable.<Integer>create(emitter -> {}, BackpressureStrategy.BUFFER)
                .compose(new ProgressTransformer(this, getString(R.string.compressing_video_notice)))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Integer>() {
            @Override
            public void onSubscribe(Subscription s) {
                subscription = s;
                s.request(100);
            }

            @Override
            public void onNext(Integer integer) {
                Logger.e(integer + "");
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                ToastUtil.show("生成视频失败");
            }

            @Override
            public void onComplete() {
                // A result is returned only when the cache file exists. It carries the original
                // videoPath and the player's duration as an int in milliseconds.
                if (file.exists()) {
                    Intent data = new Intent();
                    data.putExtra("VIDEO_PATH", videoPath);
                    data.putExtra("VIDEO_DURATION", videoView.getDuration());
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    private void loadVideo() {
        videoView.postDelayed(() -> {
            videoView.setVisibility(View.VISIBLE);
            if (videoPath.startsWith(HTTP_HEAD) || videoPath.startsWith(HTTPS_HEAD)) {
                videoView.setVideoURI(Uri.parse(videoPath));
            } else {
                videoView.setVideoPath(videoPath);
            }
        }, 500);
    }

    private void updateProgress(int currentPos, int duration) {
        // Percent of the duration in integer math, with the multiply done first: 15000 ms of 60000
        // ms gives 15000*100/60000 = 25, and fractions of a percent are dropped.
        int progress = currentPos * 100 / duration;
        seekBar.setProgress(progress);
        tvVideoProgress.setText(ImageItem.formatDuration(currentPos));
    }

    @Override
    protected void parseIntent(Intent intent) {
        videoPath = intent.getStringExtra("VIDEO_PATH");
        videoDuration = intent.getStringExtra("VIDEO_DURATION");
        currentPosition = intent.getIntExtra("current_position", 0);
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlToolbar.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getsStatusbarHeight(getResources());
        rlToolbar.setLayoutParams(layoutParams);
        boolean useVideo = getIntent().getBooleanExtra("use_video", false);
        tvConfirm.setVisibility(useVideo ? View.VISIBLE : View.GONE);
        ivBack.setImageResource(useVideo ? R.drawable.ic_toolbar_back : R.drawable.toolbar_close);

        // Without a path, the listeners are not set and loadVideo is not called.
        if (TextUtils.isEmpty(videoPath)) return;

        // The duration arrives as a string and is parsed as a float, then truncated, so "12.7"
        // becomes 12. A parse failure only skips this first progress update.
        if (!TextUtils.isEmpty(videoDuration)) {
            tvVideoDuration.setText(ImageItem.formatFloat(videoDuration));
            if (currentPosition > 0) {
                try {
                    int duration = Float.valueOf(videoDuration).intValue();
                    updateProgress(currentPosition, duration);
                } catch (Exception ignored) {}
            }
        }
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        // Until playback is ready, the spinner is shown, the button is marked as playing and
        // seeking stays disabled.
        progressBar.setVisibility(View.VISIBLE);
        ivPlayPause.setSelected(true);
        seekBar.setEnabled(false);

        loadVideo();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        cancelPositionUpdate();
        // Polling stops before the reset, so a queued tick cannot overwrite the reset progress.
        resetPlayback();
    }

    private void resetPlayback() {
        ivPlayPause.setSelected(false);
        tvVideoProgress.setText("00:00");
        seekBar.setProgress(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        cancelPositionUpdate();
        handler = null;

        if (subscription != null) {
            subscription.cancel();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        progressBar.setVisibility(View.GONE);
        playable = false;
        ToastUtil.show("视频播放失败");
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Preparation can finish after the user has left the screen; this return keeps playback
        // from starting then.
        if (isFinishing()) return;
        playable = true;
        mp.setOnInfoListener((mp1, what, extra) -> {
            // The spinner is normally hidden when rendering starts. With a start offset it stays
            // up until the seek completes, and the seek listener then hides it and starts polling.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                if (currentPosition > 0) {
                    mp1.seekTo(currentPosition);
                } else {
                    progressBar.setVisibility(View.GONE);
                    schedulePositionUpdate();
                }
            }
            return false;
        });
        mp.setOnSeekCompleteListener(mp12 -> {
            progressBar.setVisibility(View.GONE);
            schedulePositionUpdate();
        });
        videoView.start();
        // Once the player is prepared, its duration in milliseconds replaces any label taken from
        // the intent.
        tvVideoDuration.setText(ImageItem.formatDuration(videoView.getDuration()));
    }

    private void schedulePositionUpdate() {
        if (handler == null) {
            return;
        }
        handler.postDelayed(progressRunnable, 100);
    }

    private void cancelPositionUpdate() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(progressRunnable);
    }
}
