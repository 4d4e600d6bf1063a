/*
 * Drives hold-to-record voice input. VoiceTouchListener on the mic button reports gestures through
 * VoiceActionListener, and this fragment starts and ends the AudioRecorder, whose results come
 * back through IAudioRecordCallback. A plain release sends the recording at once. Dragging into
 * the play area locks it, so onRecordSuccess keeps it as pendingMessage for listening before Send
 * or Cancel, and dragging into the delete area discards it. A Handler-posted timer adds one second
 * per tick for the tip text. The timer stops on success, cancel, failure and view destruction, and
 * recording keeps the screen on until completeRecording clears that flag.
 */
package cn.fenlador.core.im.msg.actions.voice;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.cache.AudioPlayer;
import cn.fenlador.core.media.audio.playable.AudioPlayCallbacks;
import cn.fenlador.core.media.audio.playable.PlayingAudio;
import cn.fenlador.core.im.msg.fragment.ActionFragment;

import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class VoiceActionFragment extends ActionFragment implements VoiceActionListener, IAudioRecordCallback {

    private Context context;

    @BindView(R2.id.ivVoiceBorder)
    ImageView ivVoiceBorder;
    @BindView(R2.id.ivVoice)
    ImageView ivVoice;
    @BindView(R2.id.ivPlayer)
    ImageView ivPlayer;

    @BindView(R2.id.tvVoiceTip)
    TextView tvVoiceTip;          // 提示文字
    @BindView(R2.id.ivVoiceRightAw)
    ImageView ivVoiceRightAw;     // 显示右箭头还是显示动画箭头
    @BindView(R2.id.ivVoiceLeftAw)
    ImageView ivVoiceLeftAw;      // 显示左箭头还是显示动画箭头

    @BindView(R2.id.flPlayContainer)
    FrameLayout flPlayContainer;  // 拖入后锁定录音以便试听的区域
    @BindView(R2.id.ivPlayIcon)
    ImageView ivPlayIcon;         // 试听区域的图标
    @BindView(R2.id.ivDeleteIcon)
    ImageView ivDeleteIcon;       // 删除区域的图标
    @BindView(R2.id.flDeleteContainer)
    FrameLayout flDeleteContainer;// 删除音频的区域

    // 试听时要显示的布局
    @BindView(R2.id.llVoiceOperatorPanel)
    RelativeLayout llVoiceOperatorPanel;
    @BindView(R2.id.tvVoiceCancel)
    TextView tvVoiceCancel;
    @BindView(R2.id.tvVoiceSend)
    TextView tvVoiceSend;

    /**
     * Uses the looper of the thread that constructs the fragment and runs recordTimer.
     */
    private Handler handler = new Handler();
    /**
     * Set when a recording is locked and cleared by Send or Cancel. onRecordSuccess reads it to
     * choose between sending at once and holding the message.
     */
    private boolean hasPendingVoice;  // 是否锁住了
    private Animation borderAnimation;// 录音时的晕圈动画
    private AudioPlayer audioPlayer;     // 音频播放器
    private AudioRecorder audioRecorder;

    private IMMessage pendingMessage; // 待发送语音消息
    /**
     * Reset to 0 in resetRecordUi, so each new recording counts from zero.
     */
    private long recordDuration;      // 录音时长（毫秒）
    private long playDuration;        // 试听时长（毫秒）

    /**
     * First posted one second after onRecordStart, then it reposts itself. After three ticks
     * recordDuration is 3000 and the tip shows 3.
     */
    private Runnable recordTimer = new Runnable() {
        @Override
        public void run() {
            recordDuration += 1000;
            refreshRecordingTip();
            handler.postDelayed(this, 1000);
        }
    };

    private void refreshRecordingTip() {
        // Timer ticks and recorder callbacks can arrive after the fragment is detached, when
        // getResources would fail.
        if (isAdded()) {
            // Milliseconds are rounded to whole seconds, so 2600 shows as 3.
            tvVoiceTip.setText(getResources().getString(R.string.msg_input_voice_tip_recording, Math.round(recordDuration / 1000f)));
        }
    }

    private void completeRecording(boolean delete) {
        // Clears the keep-screen-on flag that startRecording set.
        container.activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (audioRecorder != null) {
            audioRecorder.completeRecord(delete);
        }
    }

    public static VoiceActionFragment newInstance() {
        return new VoiceActionFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_voice_action;
    }

    @Override
    protected void parseIntent(Bundle intentArgs) {
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
        // The listener gets both drop areas so it can hit-test the finger against them while
        // dragging.
        VoiceTouchListener touchListener = new VoiceTouchListener(context, this, flPlayContainer, flDeleteContainer);
        ivVoice.setOnTouchListener(touchListener);
        borderAnimation = AnimationUtils.loadAnimation(context, R.anim.voice_border_animator);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator makes the border animation run at a constant speed.
        borderAnimation.setInterpolator(lin);
        // Starts in the idle state: mic shown, operator panel hidden, indicators invisible.
        resetRecordUi();
    }

    @Override
    protected void initView() {

        // 取消发送语音
        tvVoiceCancel.setOnClickListener(v -> cancelVoice());

        tvVoiceSend.setOnClickListener(v -> sendVoice());

        ivPlayer.setOnClickListener(v -> playPendingVoice());

        // Created only once, so a recreated view reuses the recorder. It records AAC with a limit
        // argument of 60 and reports back to this fragment.
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder(getActivity(), RecordType.AAC, 60, this);
        }
    }

    @Override
    public void onRecordReady() {

    }

    @Override
    public void startRecording() {
        // 显示录音的ui
        showRecordBorder();

        // Keeps the display awake for the length of the recording.
        container.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        audioRecorder.startRecord();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The grant result is ignored, so recording is not gated on it.
        requestPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 等待宿主Activity可用
        context = getActivity();
        // Polls getActivity until a host is attached, because the player below needs a context.
        while (context == null) {
            context = getActivity();
        }
        audioPlayer = AudioPlayer.getInstance(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every pending callback, including timer ticks, so nothing touches the unbound
        // views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRecordCancel() {
        resetRecordUi();
        handler.removeCallbacks(recordTimer);
    }

    @Override
    public void onRecordFail() {
        tvVoiceTip.setText(getResources().getString(R.string.msg_input_voice_tip_nor));
        handler.removeCallbacks(recordTimer);
    }

    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        // 重设UI后结束录音
        resetRecordUi();
        // The UI is reset first; the recorder then ends the recording, passing the limit it
        // reported.
        audioRecorder.handleEndRecord(true, maxTime);
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        // The first tick comes one second after the recorder starts, matching the one-second step
        // the timer adds.
        handler.postDelayed(recordTimer, 1000);
    }

    @Override
    public void onRecordSuccess(File audioFile, long time, RecordType recordType) {
        handler.removeCallbacks(recordTimer);
        // The message is built for the current session whichever path led here, then either sent
        // or held.
        pendingMessage = MessageBuilder.createAudioMessage(this.container.sessionId, this.container.sessionType, audioFile, time);

        // If not locked, send now. If locked, keep the message and show its length, so a time of
        // 4400 shows 4.
        if (!hasPendingVoice) {
            this.sendAudioMessage(pendingMessage);
        } else {
            // 已锁定，等待试听或发送
            playDuration = time;
            tvVoiceTip.setText(getResources().getString(R.string.msg_input_voice_tip_ready_play, Math.round(time / 1000f)));
        }
    }

    @Override
    public void onRecordLocked() {
        // Swaps the mic for the play button and shows the Cancel/Send panel. hasPendingVoice must
        // be set before completeRecording so that onRecordSuccess holds the message instead of
        // sending it.
        ivVoice.setVisibility(View.GONE);
        ivPlayer.setVisibility(View.VISIBLE);
        stopBorderAnimation();
        updateIndicators(false, true);
        llVoiceOperatorPanel.setVisibility(View.VISIBLE);
        hasPendingVoice = true;
        completeRecording(false);
    }

    @Override
    public void onRecordDiscard() {
        // Passes delete=true to the recorder, so the take is thrown away.
        completeRecording(true);
    }

    @Override
    public void onRecordRelease(long recordTime) {
        // A plain release finishes the recording without deleting it, so onRecordSuccess sends it,
        // then the UI returns to idle.
        updateIndicators(false, true);
        completeRecording(false);
        resetRecordUi();
    }

    @Override
    public void onSendZoneChanged(boolean isInSendZone) {
        // As called by VoiceTouchListener, the flag is true while the finger is outside the play
        // area. True shows the running time; false shows the ready tip.
        updatePlayIndicator(isInSendZone);
        if (isInSendZone) {
            refreshRecordingTip();
        } else {
            tvVoiceTip.setText(getResources().getString(R.string.msg_input_voice_tip_ready));
        }
    }

    @Override
    public void onDeleteZoneChanged(boolean isInDeleteZone) {
        // Mirrors onSendZoneChanged for the delete area: true means the finger is outside it.
        updateDeleteIndicator(isInDeleteZone);
        if (isInDeleteZone) {
            refreshRecordingTip();
        } else {
            tvVoiceTip.setText(getResources().getString(R.string.msg_input_voice_tip_delete));
        }
    }

    // 停止录音时的边框动画
    public void stopBorderAnimation() {
        // Hides the border and clears its animation. resetRecordUi and onRecordLocked both call
        // this.
        if (ivVoiceBorder.getVisibility() == View.VISIBLE) {
            ivVoiceBorder.setVisibility(View.GONE);
        }

        if (borderAnimation != null) {
            ivVoiceBorder.clearAnimation();
        }
    }

    // 重设UI
    public void resetRecordUi() {
        // Recorder callbacks may come after detach, when the views and resources are not usable.
        if (!isAdded()) {
            return;
        }
        if (ivVoiceBorder.getVisibility() == View.VISIBLE) {
            ivVoiceBorder.setVisibility(View.GONE);
        }

        recordDuration = 0;
        tvVoiceTip.setText(getResources().getString(R.string.msg_input_voice_tip_nor));
        llVoiceOperatorPanel.setVisibility(View.GONE);
        ivVoice.setVisibility(View.VISIBLE);
        ivPlayer.setVisibility(View.GONE);
        stopBorderAnimation();
        updateIndicators(false, true);
    }

    public void showRecordBorder() {
        if (ivVoiceBorder.getVisibility() == View.GONE) {
            ivVoiceBorder.setVisibility(View.VISIBLE);
        }

        if (borderAnimation != null) {
            ivVoiceBorder.startAnimation(borderAnimation);
        }

        // The tip is shown at once with the current duration, 0 at the start, rather than waiting
        // for the first timer tick.
        refreshRecordingTip();
        updateIndicators(true, true);
    }

    public void updatePlayIndicator(boolean isSendRange) {
        // True picks the first drawable of each pair for the left arrow and play icon; false picks
        // the second.
        ivVoiceLeftAw.setImageResource(isSendRange ? R.drawable.msg_input_voice_arrow_left_nor : R.drawable.msg_input_voice_arrow_left_ani);
        ivPlayIcon.setImageResource(isSendRange ? R.drawable.msg_input_voice_play_pre : R.drawable.msg_input_voice_play_ready);
    }

    public void updateDeleteIndicator(boolean isDeleteRange) {
        // Same true/false choice as updatePlayIndicator, applied to the delete icon and right
        // arrow.
        ivDeleteIcon.setImageResource(isDeleteRange ? R.drawable.msg_input_voice_del_pre : R.drawable.msg_input_voice_del_ready);
        ivVoiceRightAw.setImageResource(isDeleteRange ? R.drawable.msg_input_voice_arrow_right_nor : R.drawable.msg_input_voice_arrow_right_ani);
    }

    // 请求权限
    private void requestPermissions(String... permission) {
        // The subscription is passed to register; the callback does nothing with the result.
        register(new RxPermissions(getActivity())
                .request(permission)
                .subscribe(aBoolean -> {
                    // 不处理授权结果
                }));
    }


    /**
     * The first flag shows or hides the four indicators. INVISIBLE keeps their layout space, so
     * nothing shifts. The second flag picks the drawables, and every caller passes true.
     */
    private void updateIndicators(boolean isRecordingOrNot, boolean isSendLeftIndicator) {
        ivVoiceRightAw.setVisibility(isRecordingOrNot ? View.VISIBLE : View.INVISIBLE);
        ivVoiceLeftAw.setVisibility(isRecordingOrNot ? View.VISIBLE : View.INVISIBLE);
        ivPlayIcon.setVisibility(isRecordingOrNot ? View.VISIBLE : View.INVISIBLE);
        ivDeleteIcon.setVisibility(isRecordingOrNot ? View.VISIBLE : View.INVISIBLE);
        updateDeleteIndicator(isSendLeftIndicator);
        updatePlayIndicator(isSendLeftIndicator);
    }

    // 发送音频消息
    private void sendAudioMessage(IMMessage imMessage) {
        // Hands the message to the container's callback.
        container.callback.sendMessage(imMessage);
    }


    // 取消发送语音
    private void cancelVoice() {
        // 停止播放
        audioPlayer.stop();

        tvVoiceTip.setText(getResources().getString(R.string.msg_input_voice_tip_nor));
        resetRecordUi();

        hasPendingVoice = false;
        playDuration = 0;
        pendingMessage = null;
    }

    private void playPendingVoice() {
        // pendingMessage is null when nothing was recorded or it was already sent or cancelled.
        if (pendingMessage == null) {
            ToastUtil.show(context.getString(R.string.msg_audio_file_error));
        } else {
            audioPlayer.play(pendingMessage, new AudioPlayCallbacks.PlayCallback() {
                @Override
                public void onPlayStart(PlayingAudio audio) {
                    // Playback shows 0 on start and rounded seconds on progress, so 2600 ms shows
                    // 3. On stop the full length saved in playDuration comes back.
                    tvVoiceTip.setText(getResources().getString(R.string.msg_input_voice_tip_ready_play, 0));
                    ivPlayer.setImageResource(R.drawable.msg_input_voice_stop_play);
                }

                @Override
                public void onPlayStop(PlayingAudio audio) {
                    tvVoiceTip.setText(getResources().getString(R.string.msg_input_voice_tip_ready_play, Math.round(playDuration / 1000f)));
                    ivPlayer.setImageResource(R.drawable.msg_input_player);
                }

                @Override
                public void onPlayProgress(PlayingAudio audio, long position) {
                    tvVoiceTip.setText(getResources().getString(R.string.msg_input_voice_tip_ready_play, Math.round(position / 1000f)));
                }
            });
        }


    }

    /**
     * The lock state is cleared before the null check, so a missing message still returns the UI
     * to idle. Nulling the message after sending makes a second tap show the toast instead of
     * sending twice.
     */
    private void sendVoice() {
        // 停止播放
        audioPlayer.stop();

        resetRecordUi();
        hasPendingVoice = false;
        playDuration = 0;


        if (pendingMessage == null) {
            ToastUtil.show(context.getString(R.string.msg_audio_file_error));
        } else {
            // 发送录音消息
            sendAudioMessage(pendingMessage);
            pendingMessage = null;
        }
    }

}
