/*
 * Wraps an Agora RtcEngine for voice-room audio: joinChannel creates and configures the engine
 * through initEngine, then joins with the current user's number as uid. The class keeps its own
 * record of the mixing flags, file path, position, duration and volume, and of mic mute and
 * broadcaster role. The eventHandler callbacks update the same mixing flags, pass loud speakers to
 * the volume listener and complete the pending join callback. The mixing listener hears started,
 * paused, resumed, stopped or finished events, or error code 0.
 */
package cn.fenlador.chatroom.audio.engine;

import android.text.TextUtils;
import android.util.Log;

import cn.fenlador.baselib.utils.NumberConvertUtils;
import cn.fenlador.baselib.utils.sp.SPUtil;
import cn.fenlador.chatroom.ChatRoomHelper;
import cn.fenlador.chatroom.ChatRoomUserUtils;
import cn.fenlador.chatroom.audio.AudioJoinCallback;
import cn.fenlador.chatroom.audio.AudioMixingListener;
import cn.fenlador.chatroom.audio.AudioVolumeListener;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class RtcAudioManager {

    private final String logTag = RtcAudioManager.class.getSimpleName();

    /**
     * Null until initEngine succeeds; most methods check it, but pauseMixing and resumeMixing call
     * it directly and need a joined engine.
     */
    private RtcEngine rtcEngine;

    private AudioMixingListener mixingListener;
    private AudioVolumeListener volumeListener;
    /**
     * Held only between joinChannel and the first result, then nulled so onJoinResult fires once
     * per join.
     */
    private AudioJoinCallback joinCallback;

    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onAudioMixingFinished() {
            super.onAudioMixingFinished();
            // Clearing both flags here means a later startMixing does not take the paused-track
            // stop path.
            mixingActive = false;
            mixingPaused = false;
            if (mixingListener != null) {
                mixingListener.onMixingFinished();
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if (speakers == null || volumeListener == null) {
                return;
            }

            for (AudioVolumeInfo info : speakers) {

                // 起始音量阈值 20dB
                double volume_DBValue = 20 * Math.log10(info.volume);
                // The level in decibels is 20·log10(volume), so any volume under 10 is skipped: 9
                // gives about 19.1 and is dropped, 10 gives exactly 20 and is reported, and 0
                // gives negative infinity and is dropped.
                if (volume_DBValue < 20) {
                    continue;
                }

                // A uid of 0 is replaced by this client's own uid, so the listener always gets a
                // user number.
                if (info.uid == 0) {
                    info.uid = uid;
                }
                volumeListener.onUserSpeaking(info.uid);
            }
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
        }

        @Override
        public void onError(int err) {
            super.onError(err);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);

            Log.d(logTag, channel + "|" + uid + "|" + elapsed);

            if (joinCallback != null) {
                joinCallback.onJoinResult(0);
                joinCallback = null;
            }

            setSpeakerphone(true);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);

            Log.d(logTag, stats.toString());
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
        }

    };

    private String mixingFilePath = "";
    private int mixingPosition = 0;
    private int mixingDuration = 0;
    private boolean mixingPaused = false;
    private boolean mixingActive;
    private int mixingVolume = 0;

    /**
     * Read once when the manager is built; used both as the join uid and to replace uid 0 in
     * volume reports.
     */
    private int uid = NumberConvertUtils.toInt(ChatRoomUserUtils.getUserNo());
    private boolean muted = false;
    private boolean broadcaster = false;

    RtcAudioManager() {
    }

    public boolean leaveChannel() {
        // True only when an engine exists and the SDK accepts the leave; the engine itself is not
        // destroyed here.
        return rtcEngine != null && rtcEngine.leaveChannel() == 0;
    }

    void pauseMixing() {
        // On success the track counts as paused but not active, so the controller's
        // stopAndResetMixing skips it; on failure both flags stay as they were.
        if (rtcEngine.pauseAudioMixing() == 0) {
            mixingActive = false;
            mixingPaused = true;
            if (mixingListener != null) {
                mixingListener.onMixingPaused();
            }
        } else {
            Log.d(logTag, "pause mixing failed");
            if (mixingListener != null) {
                mixingListener.onMixingError(0);
            }
        }
    }

    void resetMixingState() {
        mixingPosition = 0;
        mixingDuration = 0;
        mixingFilePath = "";
    }

    void resumeMixing() {
        if (rtcEngine.resumeAudioMixing() == 0) {
            mixingActive = true;
            mixingPaused = false;
            if (mixingListener != null) {
                mixingListener.onMixingResumed();
            }
        } else {
            Log.d(logTag, "resume mixing failed");
            if (mixingListener != null) {
                mixingListener.onMixingError(0);
            }
        }
    }

    void stopMixing() {

        if (rtcEngine == null) {
            return;
        }

        // The position is read before stopAudioMixing so it shows where playback stood when the
        // stop was asked for.
        mixingPosition = getMixingPosition();
        if (rtcEngine.stopAudioMixing() == 0) {
            mixingActive = false;
            mixingPaused = false;

            if (mixingListener != null) {
                // Compared with the duration recorded at start: with a duration of 180000,
                // position 60000 gives onMixingStopped and position 180000 gives onMixingFinished;
                // if no duration was recorded, 0 is not below 0 and finished is reported.
                if (mixingPosition < mixingDuration) {
                    mixingListener.onMixingStopped();
                } else {
                    mixingListener.onMixingFinished();
                }
            }
        } else {
            Log.d(logTag, "stop mixing failed");
            if (mixingListener != null) {
                mixingListener.onMixingError(0);
            }
        }
    }

    public void setBroadcaster(boolean broadcaster) {
        if (rtcEngine == null) {
            return;
        }

        if (broadcaster) {
            rtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        } else {
            rtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
        }
        // Recorded only after the role call; setMixMuted reads it to refuse unmuting an audience
        // member.
        this.broadcaster = broadcaster;
    }

    public void setRemoteAudioMuted(boolean mute) {
        if (rtcEngine != null) {
            // The flag is negated: setRemoteAudioMuted(true) passes false and leaves remote
            // streams playing, while false mutes them.
            rtcEngine.muteAllRemoteAudioStreams(!mute);
        }
    }

    public boolean isMuted() {
        return muted;
    }

    boolean isMixingActive() {
        return this.mixingActive;
    }

    public void setMicMuted(boolean mute) {
        // Unmuting is ignored unless the client is a broadcaster; muting goes ahead in either
        // role.
        if (!mute && !broadcaster) {
            return;
        }

        if (rtcEngine != null) {
            if (mute) {
                // muted changes only when the SDK accepts the volume change, so a failed call
                // leaves the previous state.
                if (adjustRecordingVolume(true)) {
                    muted = true;
                }
            } else {
                if (adjustRecordingVolume(false)) {
                    muted = false;
                }
            }
        }
    }

    public boolean setSpeakerphone(Boolean enabled) {
        if (rtcEngine == null) {
            return false;
        }

        int result = rtcEngine.setEnableSpeakerphone(enabled);

        return result == 0;
    }

    private boolean isMixingPaused() { return mixingPaused; }

    private boolean adjustRecordingVolume(boolean mute) {
        // Muting sets the recording signal volume to 0 and unmuting restores 100; the microphone
        // itself stays enabled.
        int result = rtcEngine.adjustRecordingSignalVolume(mute ? 0 : 100);
        if (result != 0) {
            Log.d(logTag, "adjustRecordingSignalVolume failed");
            return false;
        }
        return true;
    }

    public void joinChannel(String channel, String audioQualityLevel, AudioJoinCallback callback) {
        Log.d(logTag, channel);

        // initEngine returns at once when an engine already exists, so the quality level takes
        // effect only on a manager's first join.
        initEngine(audioQualityLevel);
        if (rtcEngine == null) {
            if (callback != null) {
                // The error constant is negated so that, as with a failed joinChannel result, the
                // code passed back is negative.
                callback.onJoinResult(-Constants.ERR_NOT_INITIALIZED);
            }
            return;
        }

        joinCallback = callback;

        int result = rtcEngine.joinChannel(null, channel, "", uid);
        // A negative return is an immediate failure, reported here with the callback then cleared;
        // 0 leaves the result to onJoinChannelSuccess.
        if (result < 0 && joinCallback != null) {
            joinCallback.onJoinResult(result);
            joinCallback = null;
        }
    }

    int getMixingVolume() {
        return mixingVolume;
    }

    int getMixingPosition() {
        if (rtcEngine == null) {
            return 0;
        }

        return rtcEngine.getAudioMixingCurrentPosition();
    }

    public void setVolumeListener(AudioVolumeListener listener) {
        this.volumeListener = listener;
    }

    private void initEngine(String audioQualityLevel) {
        if (rtcEngine != null) {
            return;
        }

        Log.d(logTag, RtcEngine.getSdkVersion());

        // Volume reports are requested every 500 ms with smoothing 3, which drives
        // onAudioVolumeIndication; any exception during creation or setup goes to the catch below.
        try {
            // 初始化引擎
            rtcEngine = RtcEngine.create(ChatRoomHelper.getAppContext(), "YOUR_AGORA_APP_ID", eventHandler);
            // 打开音量回调提示
            rtcEngine.enableAudioVolumeIndication(500, 3, true);
            // 设置频道模式
            rtcEngine.setChannelProfile(1);

            // 默认以观众身份加入频道
            rtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
            rtcEngine.adjustPlaybackSignalVolume(100);
            rtcEngine.disableVideo();

            // Runs after rtcEngine is assigned, so the guard in setMixingVolume passes and the
            // recorded mixing volume starts at 100.
            setMixingVolume(100);

            boolean isEmulator = SPUtil.getFromDefaultSP("is_emulator", false);
            // Quality "1" selects profile (2, 1) and "3" selects (4, 3); any other value,
            // including null, empty or "2", falls through to (2, 3). When the stored emulator flag
            // is set (it defaults to false), the last two branches also set one extra engine
            // parameter.
            if (!TextUtils.isEmpty(audioQualityLevel) && audioQualityLevel.equals("1")) {
                rtcEngine.setAudioProfile(2, 1);
            } else if (!TextUtils.isEmpty(audioQualityLevel) && audioQualityLevel.equals("3")) {
                if (isEmulator) {
                    rtcEngine.setAudioProfile(4, 3);
                    rtcEngine.setParameters("{\"che.audio.bypass.apm\":true}");
                } else {
                    rtcEngine.setAudioProfile(4, 3);
                }
            } else {
                if (isEmulator) {
                    rtcEngine.setAudioProfile(2, 3);
                    rtcEngine.setParameters("{\"che.audio.bypass.apm\":true}");
                } else {
                    rtcEngine.setAudioProfile(2, 3);
                }
            }
        } catch (Exception e) {
            // A failure destroys whatever the SDK created and nulls the field, so joinChannel
            // reports not-initialized to its callback.
            RtcEngine.destroy();
            rtcEngine = null;
            e.printStackTrace();
        }
    }

    void startMixing(String path, boolean send, boolean looping) {
        if (rtcEngine == null) {
            return;
        }
        // Recorded before the start call, so the new path is kept even if starting fails.
        mixingFilePath = path;

        // A paused track is stopped first, and that stop notifies the listener before the new
        // track's started event.
        if (isMixingPaused()) {
            stopMixing();
        }

        // 开始混音，循环时无限播放，否则播放一次
        int result = rtcEngine.startAudioMixing(mixingFilePath, send, false, (looping ? -1 : 1));
        if (result == 0) {
            mixingActive = true;
            mixingPaused = false;
            // 获取并记录混音文件时长
            mixingDuration = getMixingDuration();
            if (mixingListener != null) {
                mixingListener.onMixingStarted();

            }
        } else {
            Log.d(logTag, "play mixing failed");
            // Every mixing failure in this class reports the same error code 0 to the listener.
            mixingActive = false;
            if (mixingListener != null) {
                mixingListener.onMixingError(0);
            }
        }
    }

    void setMixingVolume(int volume) {
        if (rtcEngine == null) {
            return;
        }

        rtcEngine.adjustAudioMixingVolume(volume);
        mixingVolume = volume;
    }

    int getMixingDuration() {
        if (rtcEngine == null) {
            return 0;
        }

        return rtcEngine.getAudioMixingDuration();
    }

    void setMixingListener(AudioMixingListener listener) {
        this.mixingListener = listener;
    }
}
