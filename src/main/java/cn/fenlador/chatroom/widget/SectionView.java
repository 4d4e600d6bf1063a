/*
 * Shows a three-step progress bar of prepare, choice and publish steps, with connecting lines
 * between them, and can run a seconds countdown on the choice step. The constructor inflates the
 * layout, looks up the step views and creates the Handler, then applies PREPARE.
 * setSectionWithTime resets every step and then highlights the steps up to the new section. For
 * SELECTED it also starts a java.util.Timer that ticks once a second on its own thread and posts
 * label updates through the Handler. remainingSeconds is shared by the timer thread and callers
 * and guarded by the lock on this view.
 */
package cn.fenlador.chatroom.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.model.Section;

import java.util.Timer;
import java.util.TimerTask;

public class SectionView extends LinearLayout implements Handler.Callback {

    private View linePrepare;
    private TextView prepareStepText;

    private View lineChoice;
    private TextView choiceStepText;

    private View linePublish;
    private TextView publishStepText;

    private View lineAfterPublish;

    private Handler handler;

    private Timer countdownTimer;
    /**
     * Seconds still to show; the timer thread reads and decrements it, and setSectionWithTime
     * overwrites it when the section is unchanged.
     */
    private int remainingSeconds;

    /**
     * Starts as UNKNOWN so the first setSection(PREPARE) differs from it and actually applies the
     * step styling.
     */
    private Section currentSection = Section.UNKNOWN;

    public SectionView(Context context) {
        this(context, null);
    }

    public SectionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout root's layout_ attributes are ignored and addView
        // gives it default LinearLayout params.
        View layoutSection = inflater.inflate(R.layout.layout_section, null);
        addView(layoutSection);

        // Must run after addView, because the step ids are looked up in the newly added child
        // hierarchy.
        findViews();
    }

    private void resetStepViews() {
        // The timer is cancelled first, so a countdown left over from SELECTED cannot keep
        // rewriting the choice label after the section changes.
        this.cancelTimer();

        this.prepareStepText.setTextColor(ResourceUtils.getColor(R.color.white_60));
        this.prepareStepText.setBackgroundResource(R.drawable.bg_audio_xiangqin_step_normal);

        this.prepareStepText.setSelected(false);
        // linePrepare and lineAfterPublish are not touched here and keep the selection set in
        // findViews.
        this.lineChoice.setSelected(false);

        this.choiceStepText.setText(getResources().getString(R.string.section_select));
        this.choiceStepText.setTextColor(ResourceUtils.getColor(R.color.white_60));
        this.choiceStepText.setBackgroundResource(R.drawable.bg_audio_xiangqin_step_normal);

        this.choiceStepText.setSelected(false);
        this.linePublish.setSelected(false);

        this.publishStepText.setTextColor(ResourceUtils.getColor(R.color.white_60));
        this.publishStepText.setBackgroundResource(R.drawable.bg_audio_xiangqin_step_normal);
        this.publishStepText.setSelected(false);
    }

    public Section getCurrentSection() {
        return currentSection;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 1: 倒计时刷新, 2: 倒计时结束
        switch (msg.what) {
            case 1:
                Bundle data = msg.getData();
                if (null != data && data.containsKey("timedown")) {
                    int td = data.getInt("timedown");
                    // For example, td 0 restores the plain choice label, and td 75 shows the timer
                    // string with "01:15".
                    this.choiceStepText.setText(buildTimerText(td));
                }

                break;

            case 2:
                // Runs after the final tick's update message, because both are posted in that
                // order to the same queue.
                cancelTimer();
                break;
        }

        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        this.release();
        // Clears any tick or stop messages still queued, so none of them reaches a detached view.
        this.handler.removeCallbacksAndMessages(null);
    }

    private void findViews() {
        // Created before setSection, so a countdown started later has a Handler to post to. It is
        // bound to the Looper of the thread that builds the view.
        this.handler = new Handler(this);

        linePrepare = super.findViewById(R.id.viewLineBeforePrepare);
        prepareStepText = super.findViewById(R.id.tvStepPrepare);

        lineChoice = super.findViewById(R.id.viewLineBeforeChoice);
        choiceStepText = super.findViewById(R.id.tvStepChoice);

        linePublish = super.findViewById(R.id.viewLineBeforePublish);
        publishStepText = super.findViewById(R.id.tvStepPublish);

        lineAfterPublish = super.findViewById(R.id.viewLineAfterPublish);

        linePrepare.setSelected(true);
        prepareStepText.setSelected(true);
        lineChoice.setSelected(false);
        linePublish.setSelected(false);
        lineAfterPublish.setSelected(false);

        setSection(Section.PREPARE);
    }

    public void setSection(Section section) {
        setSectionWithTime(section, 0);
    }

    /**
     * The time argument only starts a countdown for SELECTED; the other sections ignore it unless
     * the section is unchanged.
     */
    public void setSectionWithTime(Section section, int time) {
        // For the same section nothing is restyled; only the countdown value changes. For example,
        // SELECTED with 30 followed by SELECTED with 45 makes the running timer show 45 on its
        // next tick.
        if (this.currentSection == section) {
            synchronized (this) {
                this.remainingSeconds = time;
            }
            return;
        }

        currentSection = section;
        resetStepViews();
        switch (section) {
            case PREPARE:
                this.prepareStepText.setTextColor(ResourceUtils.getColor(R.color.mainThemeTextColor));
                this.prepareStepText.setBackgroundResource(R.drawable.bg_section_ing);
                break;

            case SELECTED:
                // 选人
                prepareStepText.setTextColor(ResourceUtils.getColor(R.color.white_60));
                prepareStepText.setSelected(true);

                choiceStepText.setTextColor(ResourceUtils.getColor(R.color.mainThemeTextColor));
                choiceStepText.setBackgroundResource(R.drawable.bg_section_ing);
                lineChoice.setSelected(true);

                // Reached through setSection with time 0, this still starts a timer; its first
                // tick sees 0, posts the plain label and a stop message.
                this.startCountdown(time);
                break;

            case PUBLISH:
                // 揭晓
                prepareStepText.setTextColor(ResourceUtils.getColor(R.color.white_60));
                prepareStepText.setSelected(true);

                choiceStepText.setTextColor(ResourceUtils.getColor(R.color.white_60));
                choiceStepText.setSelected(true);
                lineChoice.setSelected(true);

                publishStepText.setTextColor(ResourceUtils.getColor(R.color.mainThemeTextColor));
                publishStepText.setBackgroundResource(R.drawable.bg_section_ing);
                linePublish.setSelected(true);
                break;
        }
    }

    private void cancelTimer() {
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
    }

    private void startCountdown(int time) {
        this.cancelTimer();

        // A negative time starts no timer, so the choice step keeps the plain label set by
        // resetStepViews.
        if (time < 0) {
            return;
        }
        this.remainingSeconds = time;
        this.countdownTimer = new Timer();
        // A zero delay makes the first tick run at once, then every 1000 ms on the Timer's own
        // thread.
        this.countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                int current;
                synchronized (SectionView.this) {
                    // Post-decrement emits the current value, then counts down. With time 3 the
                    // ticks emit 3, 2 and 1, and the fourth tick finds 0.
                    current = remainingSeconds > 0 ? remainingSeconds-- : 0;
                }
                if (current > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("timedown", current);
                    Message message = new Message();
                    message.what = 1;
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("timedown", 0);
                    Message message = new Message();
                    message.what = 1;
                    message.setData(bundle);
                    // Sends a final zero update to restore the plain label, then a what 2 message
                    // so handleMessage cancels the timer on the handler thread.
                    handler.sendMessage(message);

                    Message stop = new Message();
                    stop.what = 2;
                    handler.sendMessage(stop);
                }
            }
        }, 0, 1000);
    }

    private String buildTimerText(int time) {
        if (time == 0) {
            return getResources().getString(R.string.section_select);
        }

        return ResourceUtils.getString(R.string.section_select_with_timer, formatTime(time));
    }

    /**
     * Minutes get a leading "0" and seconds are always two digits; for example, 125 gives min 2
     * and second 5, which become "02:05".
     */
    private String formatTime(int time) {
        int min = time / 60;
        int second = time % 60;
        StringBuilder sb = new StringBuilder();
        sb.append("0");
        sb.append(min).append(":");
        if (second == 0) {
            sb.append("00");
        } else if (second < 10) {
            sb.append("0");
            sb.append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }


    /**
     * Also called from onDetachedFromWindow; it only stops the countdown, and the Handler and
     * views stay in place.
     */
    public void release() {
        cancelTimer();
    }
}
