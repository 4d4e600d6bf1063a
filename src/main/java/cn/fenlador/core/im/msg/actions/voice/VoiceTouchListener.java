/*
 * Turns touches on the mic button into recording gestures for a VoiceActionListener. A press
 * schedules a start message on the main looper for tapTimeout plus 800 ms after the down time, and
 * lifting earlier cancels it. Each move reads the horizontal velocity and, by its sign, hit-tests
 * the finger against the delete area (moving right) or the play area (moving left), setting the
 * matching flag. On release those flags choose lock, discard or plain release, and the velocity
 * tracker is recycled.
 */
package cn.fenlador.core.im.msg.actions.voice;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import cn.fenlador.baselib.BaseModule;
import cn.fenlador.baselib.utils.BussinessUtil;

public class VoiceTouchListener implements View.OnTouchListener {

    // 长按大于触摸超时+800毫秒就开始录音
    private static final int tapTimeout = ViewConfiguration.getTapTimeout();

    private MotionEvent downEvent;
    private VoiceActionListener listener;
    private LongPressHandler longPressHandler;
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int pointerId;
    private boolean overDeleteZone;
    private boolean cancelRequested;
    private boolean overPlayContainer;
    private boolean lockRequested;
    private long recordStartTime;
    private Rect playContainerRect;             // 发送区域
    private Rect deleteContainerRect;           // 删除区域
    private FrameLayout playContainer;
    private FrameLayout deleteContainer;

    public VoiceTouchListener(Context context, VoiceActionListener listener, FrameLayout playContainer, FrameLayout deleteContainer) {
        this.listener = listener;
        // Uses the main looper, so startRecording runs on the UI thread.
        longPressHandler = new LongPressHandler(context.getMainLooper());

        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        this.playContainer = playContainer;
        this.deleteContainer = deleteContainer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When this check fails the event is not consumed and no gesture state changes.
        if (!BussinessUtil.isCanP2PChat(BaseModule.getContext())) {
            return false;
        }

        final int action = event.getAction();

        // Obtained on the first event of a gesture and recycled in handleRelease, so each gesture
        // starts with a fresh tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleRelease(event);
                break;
        }
        // Consumes every event so this view keeps receiving the moves and the up of the same
        // gesture.
        return true;
    }

    private void handleDown(MotionEvent event) {
        // The event is copied because the framework reuses MotionEvent objects, and the previous
        // copy is recycled first.
        if (downEvent != null) downEvent.recycle();

        downEvent = MotionEvent.obtain(event);
        pointerId = downEvent.getPointerId(0);
        // The request flags are reset for each gesture. The over-zone flags are simply overwritten
        // on the next move.
        lockRequested = false;
        cancelRequested = false;

        // Uses the down time's uptime clock, the same clock sendEmptyMessageAtTime expects. With a
        // 100 ms tap timeout, recording starts 900 ms after the finger goes down.
        longPressHandler.sendEmptyMessageAtTime(1, downEvent.getDownTime() + tapTimeout + 800);// 计算长按时间
    }

    // 松手后处理录音中需要立即处理的事件
    private void handleRelease(MotionEvent event) {
        // If the release comes before that deadline, startRecording is never called.
        longPressHandler.removeMessages(1);

        // Lock is checked first, so if earlier moves set both flags the recording is locked, not
        // discarded.
        if (lockRequested) {
            listener.onRecordLocked();
        } else if (cancelRequested) {
            listener.onRecordDiscard();
        } else {
            long currentSystemTime = System.currentTimeMillis();
            // Wall-clock time since the start message ran and stamped recordStartTime.
            long recordTime = currentSystemTime - recordStartTime;
            listener.onRecordRelease(recordTime);
        }

        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    private boolean isInsideRect(float rawX, float rawY, float left, float top, float right, float bottom) {
        // Strict comparisons: a point exactly on an edge counts as outside.
        return rawY > top && rawY < bottom && rawX > left && rawX < right;
    }

    /**
     * Screen coordinates plus measured size, matching the raw coordinates used by getRawX and
     * getRawY.
     */
    private Rect getScreenRect(View v) {

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];

        int viewWidth = v.getMeasuredWidth();
        int viewHeight = v.getMeasuredHeight();

        return new Rect(left, top, left + viewWidth, top + viewHeight);
    }

    private void updateZoneState(MotionEvent event, float velocity) {
        if (velocity > 0) { // 向右滑动
            // The rectangle is computed once per listener and never refreshed, so it reflects the
            // layout at the first rightward move.
            if (deleteContainerRect == null) {
                deleteContainerRect = getScreenRect(deleteContainer);
            }

            float rawX = event.getRawX();
            float rawY = event.getRawY();

            overDeleteZone = isInsideRect(rawX, rawY, deleteContainerRect.left, deleteContainerRect.top, deleteContainerRect.right, deleteContainerRect.bottom);
            // Passes the negation, so the listener gets true while the finger is outside the
            // delete area.
            listener.onDeleteZoneChanged(!overDeleteZone);
            // Only rightward moves update this flag, so a leftward move never clears it.
            cancelRequested = overDeleteZone;
        } else { // 向左滑动
            if (playContainerRect == null)
                playContainerRect = getScreenRect(playContainer);

            float rawX = event.getRawX();
            float rawY = event.getRawY();

            overPlayContainer = isInsideRect(rawX, rawY, playContainerRect.left, playContainerRect.top, playContainerRect.right, playContainerRect.bottom);
            // Also negated: true means the finger is outside the play area.
            listener.onSendZoneChanged(!overPlayContainer);
            lockRequested = overPlayContainer;
        }
    }


    private void handleMove(MotionEvent event) {
        // Velocity in pixels per 50 ms, capped at the fling maximum. Only its sign is used, and a
        // value of 0 counts as a leftward move.
        velocityTracker.computeCurrentVelocity(50, maxFlingVelocity);

        float velocity = velocityTracker.getXVelocity(pointerId);

        updateZoneState(event, velocity);
    }

    private class LongPressHandler extends Handler {

        public LongPressHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // 1 is the only message this handler gets. The start time is stamped after
            // startRecording returns.
            if (msg.what == 1) {
                if (listener != null) {
                    listener.startRecording();  // 开始录音并记录开始时间
                    recordStartTime = System.currentTimeMillis();
                }
                // Removes any duplicate start message still queued, so recording starts only once
                // per press.
                longPressHandler.removeMessages(1);
            }
        }
    }

}
