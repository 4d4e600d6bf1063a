/*
 * Stand-in for Agora RTC (io.agora.rtc:full-sdk, whose native libraries don't load here): the RtcEngine
 * members the app calls, written from those calls. No audio is captured or sent; the engine keeps the
 * state the app sets (channel, role, microphone and playback volumes, remote mute, speakerphone,
 * profiles, the music being mixed and its volume) and calls the event handler where that state
 * implies it: joining and leaving the channel, and the end of a mixed music file (timed by the
 * file's duration). Calls return 0 on success and a negative code on failure, as the app expects.
 */
package io.agora.rtc;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.util.Random;

public class RtcEngine {

    /** General failure. */
    private static final int ERR_FAILED = -1;
    /** Invalid argument. */
    private static final int ERR_INVALID_ARGUMENT = -2;
    /** Not ready: not in a channel, nothing to pause or resume. */
    private static final int ERR_NOT_READY = -3;
    /** Already in a channel. */
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    /** Not in a channel. */
    private static final int ERR_LEAVE_CHANNEL_REJECTED = -18;

    private static RtcEngine instance;

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String channel;
    private int uid;
    private long joinedAt;
    private int clientRole = IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE;
    private int channelProfile;
    private int audioProfile;
    private int audioScenario;
    private String parameters;
    private boolean videoEnabled = true;
    private boolean speakerphone;
    private boolean allRemoteAudioMuted;
    private int recordingSignalVolume = 100;
    private int playbackSignalVolume = 100;
    private int volumeIndicationInterval;

    // Music mixing.
    private String mixingFile;
    private int mixingDuration;
    private int mixingCycles;
    private boolean mixingPlaying;
    private boolean mixingPaused;
    private long mixingStartedAt;
    private int mixingPlayedBefore;
    private int mixingVolume = 100;
    private final Runnable mixingEnd = new Runnable() {
        @Override
        public void run() {
            mixingPlaying = false;
            mixingPaused = false;
            mixingPlayedBefore = mixingDuration * Math.max(mixingCycles, 1);
            handler.onAudioMixingFinished();
        }
    };

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null || handler == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("context, app id and handler are needed");
        }
        // Each room's audio manager creates its engine with its own handler: a later create replaces
        // the earlier engine (whose pending callbacks are dropped).
        if (instance != null && instance.handler != handler) {
            destroy();
        }
        if (instance == null) {
            instance = new RtcEngine(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                    appId, handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.mainHandler.removeCallbacksAndMessages(null);
            instance.channel = null;
            instance = null;
        }
    }

    public static String getSdkVersion() {
        return "3.4.0 (stand-in)";
    }

    // Channel ------------------------------------------------------------------------------------

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        channel = channelName;
        // A uid of 0 asks the engine to pick one.
        uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        joinedAt = SystemClock.elapsedRealtime();
        final String joined = channel;
        final int joinedUid = uid;
        mainHandler.post(() -> {
            if (joined.equals(channel)) {
                handler.onJoinChannelSuccess(joined, joinedUid, (int) (SystemClock.elapsedRealtime() - joinedAt));
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return ERR_LEAVE_CHANNEL_REJECTED;
        }
        // Leaving stops any music, as the engine does.
        if (mixingPlaying || mixingPaused) {
            mainHandler.removeCallbacks(mixingEnd);
            mixingPlaying = false;
            mixingPaused = false;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        stats.users = 1;
        channel = null;
        mainHandler.post(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    public int setChannelProfile(int profile) {
        if (channel != null) {
            return ERR_FAILED;
        }
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        if (role != IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER
                && role != IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE) {
            return ERR_INVALID_ARGUMENT;
        }
        clientRole = role;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public int setParameters(String parameters) {
        if (TextUtils.isEmpty(parameters)) {
            return ERR_INVALID_ARGUMENT;
        }
        this.parameters = parameters;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    /**
     * Volume reports every interval ms (0 or less: off). No voice is captured here, so no user is
     * ever reported as speaking.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        volumeIndicationInterval = interval;
        return 0;
    }

    // Volumes and routing ------------------------------------------------------------------------

    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_ARGUMENT;
        }
        recordingSignalVolume = volume;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_ARGUMENT;
        }
        playbackSignalVolume = volume;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        if (channel == null) {
            return ERR_NOT_READY;
        }
        speakerphone = enabled;
        return 0;
    }

    // Music mixing -------------------------------------------------------------------------------

    /**
     * @param cycle how many times the file plays; -1 loops until stopped
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (TextUtils.isEmpty(filePath) || cycle == 0 || cycle < -1 || !new File(filePath).exists()) {
            return ERR_INVALID_ARGUMENT;
        }
        mainHandler.removeCallbacks(mixingEnd);
        mixingFile = filePath;
        mixingDuration = readDuration(filePath);
        mixingCycles = cycle;
        mixingPlayedBefore = 0;
        mixingPaused = false;
        mixingPlaying = true;
        mixingStartedAt = SystemClock.elapsedRealtime();
        scheduleMixingEnd();
        return 0;
    }

    public int stopAudioMixing() {
        if (mixingFile == null) {
            return ERR_NOT_READY;
        }
        mixingPlayedBefore = playedMs();
        mainHandler.removeCallbacks(mixingEnd);
        mixingPlaying = false;
        mixingPaused = false;
        return 0;
    }

    public int pauseAudioMixing() {
        if (!mixingPlaying) {
            return ERR_NOT_READY;
        }
        mixingPlayedBefore = playedMs();
        mainHandler.removeCallbacks(mixingEnd);
        mixingPlaying = false;
        mixingPaused = true;
        return 0;
    }

    public int resumeAudioMixing() {
        if (!mixingPaused) {
            return ERR_NOT_READY;
        }
        mixingPaused = false;
        mixingPlaying = true;
        mixingStartedAt = SystemClock.elapsedRealtime();
        scheduleMixingEnd();
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return ERR_INVALID_ARGUMENT;
        }
        mixingVolume = volume;
        return 0;
    }

    /**
     * Length of the file being mixed in ms (0 if it can't be read).
     */
    public int getAudioMixingDuration() {
        return mixingFile == null ? ERR_NOT_READY : mixingDuration;
    }

    /**
     * Position in the file being mixed, in ms.
     */
    public int getAudioMixingCurrentPosition() {
        if (mixingFile == null) {
            return ERR_NOT_READY;
        }
        int played = playedMs();
        if (mixingDuration <= 0) {
            return played;
        }
        int total = mixingCycles > 0 ? mixingDuration * mixingCycles : Integer.MAX_VALUE;
        if (played >= total) {
            return mixingDuration;
        }
        return played % mixingDuration;
    }

    private int playedMs() {
        if (!mixingPlaying) {
            return mixingPlayedBefore;
        }
        return mixingPlayedBefore + (int) (SystemClock.elapsedRealtime() - mixingStartedAt);
    }

    /**
     * A file of known length played a fixed number of times ends on its own; looping or unknown
     * length plays until stopped.
     */
    private void scheduleMixingEnd() {
        if (mixingDuration > 0 && mixingCycles > 0) {
            long left = (long) mixingDuration * mixingCycles - mixingPlayedBefore;
            mainHandler.postDelayed(mixingEnd, Math.max(left, 0));
        }
    }

    private static int readDuration(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }
}
