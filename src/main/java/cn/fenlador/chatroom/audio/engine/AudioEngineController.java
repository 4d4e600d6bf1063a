/*
 * Forwards chat-room audio calls to one RtcAudioManager, which it creates afresh on each
 * joinChannel after releasing the previous one. While no manager exists, every other call returns
 * at once or yields a default: false for the mute state and 0 for the mixing volume. release tears
 * down in a fixed order: it stops and resets active mixing, clears the volume listener, leaves the
 * channel, then drops the manager.
 */
package cn.fenlador.chatroom.audio.engine;

import cn.fenlador.chatroom.audio.AudioEngineApi;
import cn.fenlador.chatroom.audio.AudioEventListener;
import cn.fenlador.chatroom.audio.AudioJoinCallback;
import cn.fenlador.chatroom.audio.AudioMixingApi;
import cn.fenlador.chatroom.audio.AudioMixingListener;
import cn.fenlador.chatroom.audio.AudioVolumeListener;

public class AudioEngineController implements AudioEngineApi, AudioMixingApi {

    private RtcAudioManager engine;

    @Override
    public void setEventListener(AudioEventListener listener) {
    }

    @Override
    public void joinChannel(String channel, String audioQualityLevel, AudioJoinCallback callback) {
        // Releasing first makes the old manager leave its channel, so a controller never holds two
        // managers; the fresh manager then creates its engine with the given quality level.
        release();
        engine = new RtcAudioManager();
        engine.joinChannel(channel, audioQualityLevel, callback);
    }

    @Override
    public void setRemoteAudioEnabled(boolean enabled) {
        if (engine == null) {
            return;
        }

        // The flag is passed unchanged, and RtcAudioManager negates it, so true ends in
        // muteAllRemoteAudioStreams(false) and remote users stay audible.
        engine.setRemoteAudioMuted(enabled);
    }

    @Override
    public void stopAndResetMixing() {
        // A paused track has mixingActive false, so it is neither stopped nor reset here.
        if (engine == null || !engine.isMixingActive()) {
            return;
        }

        // 停止混音，同时重置
        engine.stopMixing();
        engine.resetMixingState();
    }

    @Override
    public void switchToAudience() {
        if (engine == null) {
            return;
        }

        engine.setBroadcaster(false);
        // Taking the audience role also stops any mixing, which reports stopped, finished or error
        // to the mixing listener.
        stopMixing();
    }

    @Override
    public void pauseMixing() {
        if (engine != null) {
            engine.pauseMixing();
        }
    }

    @Override
    public void stopMixing() {
        if (engine != null) {
            engine.stopMixing();
        }
    }

    @Override
    public void switchToBroadcaster() {
        if (engine == null) {
            return;
        }
        engine.setBroadcaster(true);
    }

    @Override
    public void resumeMixing() {
        if (engine != null) {
            engine.resumeMixing();
        }
    }

    @Override
    public boolean isMute() {
        if (engine == null) {
            return false;
        } else {
            return engine.isMuted();
        }
    }

    @Override
    public void release() {
        if (engine == null) {
            return;
        }
        // The manager is dropped only after these calls, because each of them does nothing once
        // engine is null.
        stopAndResetMixing();
        setVolumeListener(null);
        engine.leaveChannel();
        engine = null;
    }

    @Override
    public int getMixingVolume() {
        return engine != null ? engine.getMixingVolume() : 0;
    }

    @Override
    public void setMicMuted(boolean isMute) {
        if (engine == null) {
            return;
        }
        engine.setMicMuted(isMute);
    }

    @Override
    public void setVolumeListener(AudioVolumeListener listener) {
        if (engine != null) {
            engine.setVolumeListener(listener);
        }
    }

    @Override
    public void startMixing(String filePath, boolean looping, boolean send, AudioMixingListener listener) {

        if (engine != null) {
            // A null listener keeps whichever listener was set before.
            if (listener != null) {
                engine.setMixingListener(listener);
            }
            // The manager takes send before looping, the reverse of this method's order.
            engine.startMixing(filePath, send, looping);
        }
    }

    @Override
    public void setMixingVolume(int volume) {
        if (engine != null) {
            engine.setMixingVolume(volume);
        }
    }

}
