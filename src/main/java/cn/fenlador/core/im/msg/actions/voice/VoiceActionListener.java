/*
 * Callbacks from VoiceTouchListener to the recording screen, one for each gesture step: long
 * press, lock, delete, release and zone changes.
 */
package cn.fenlador.core.im.msg.actions.voice;

/**
 * 录音控制类
 */

public interface VoiceActionListener {
    void startRecording();// 长按准备录音

    void onRecordLocked();// 拖入锁定区，结束录音

    void onRecordDiscard();// 拖入删除区，删除已录制的音频

    void onRecordRelease(long recordTime);// 长按结束录音

    void onSendZoneChanged(boolean isInSendZone); // 拖入发送区

    void onDeleteZoneChanged(boolean isInDeleteZone); // 拖入删除区
}
