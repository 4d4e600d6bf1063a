/*
 * Plays a room-wide gift banner. show fills the inflated layout from a
 * RoomStreamerEffectAttachment, places the count row, makes the view visible at zero alpha and
 * starts the enter animation. Entry slides in from 800 px to the right while fading in over 1 s.
 * Its end starts the exit, which waits 10 s, then slides 800 px left and fades out over 750 ms.
 * When the fade-out ends the view hides; if a listener is set, showing resets and onEffectEnd
 * fires.
 */
package cn.fenlador.chatroom.ui.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.im.attachment.RoomStreamerEffectAttachment;
import cn.fenlador.chatroom.helper.ChatImageHelper;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

public class RoomStreamerEffectAnimationView extends LinearLayout {

    private ImageView avatarView;
    private TextView nickNameView;
    private ImageView toAvatarView;
    private TextView toNickNameView;
    private ImageView giftView;
    /**
     * Found in the inflated layout under fullViewDashangCount and given the combo count as text.
     */
    private RewardCountView comboCountView;
    private View countLayout;

    private TextView giftGroupTextView;
    private RewardGroupCountView groupCountView;
    /**
     * Row holding the group count. It is visible only when the gift count parses above 1.
     */
    private View groupCountLayout;

    /**
     * Built once in initViews and reused for every show, as is exitAnimator.
     */
    private AnimatorSet enterAnimator;
    private AnimatorSet exitAnimator;
    private EffectListener listener;
    /**
     * Set by show and cleared in the fade-out end handler, which does so only when listener is
     * non-null.
     */
    private boolean showing = false;
    /**
     * Replaced on each show, so a click reports the chatroom of the banner shown most recently.
     */
    private String chatroomId;

    public interface EffectListener {
        void onEffectEnd();
        void onEffectClick(String chatroomId);
    }

    public RoomStreamerEffectAnimationView(Context context) {
        this(context, null);
    }

    public void setListener(EffectListener listener) {
        this.listener = listener;
    }

    public RoomStreamerEffectAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listener on detach stops callbacks into its owner after the view leaves the
        // window.
        this.listener = null;
    }

    private void bindData(RoomStreamerEffectAttachment attachment) {
        ChatImageHelper.displaySmallCircle(attachment.Avatar, avatarView);
        nickNameView.setText(attachment.NickName);
        ChatImageHelper.displaySmallCircle(attachment.ToAvatar, toAvatarView);
        toNickNameView.setText(attachment.ToUserNickName);
        ChatImageHelper.displayCircleDefault(attachment.GiftStaticUrl, giftView);
        comboCountView.setData(String.valueOf(attachment.ComboHitCount));

        // The group row appears only when GiftCount parses above 1. For example, "10" shows it,
        // while "1" or "0" hides it.
        if (ChatRoomUtils.parseIntSafe(attachment.GiftCount) > 1) {
            groupCountLayout.setVisibility(VISIBLE);
            groupCountView.setData(attachment.GiftCount);
        } else {
            groupCountLayout.setVisibility(GONE);
        }

        // Started after binding, so the first animated frame already shows the new content. Its
        // end listener starts exitAnimator.
        enterAnimator.start();
    }

    public RoomStreamerEffectAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        // Hidden until show makes it visible.
        setVisibility(INVISIBLE);
    }

    private void initViews(Context context) {
        // Inflated with no parent, then added below at full width and dp_140 height. This means
        // any layout params on the XML root are not used.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_streamer_special_effect, null);
        avatarView = view.findViewById(R.id.ivAvatar);
        nickNameView = view.findViewById(R.id.tvNickName);
        toAvatarView = view.findViewById(R.id.ivToAvatar);
        toNickNameView = view.findViewById(R.id.tvToNickName);
        giftView = view.findViewById(R.id.ivFullGift);
        comboCountView = view.findViewById(R.id.fullViewDashangCount);

        countLayout = view.findViewById(R.id.llCount);
        giftGroupTextView = view.findViewById(R.id.tvGiftGroupText);
        groupCountView = view.findViewById(R.id.viewDashangGroupCount);
        groupCountLayout = view.findViewById(R.id.llGroupCount);
        // The group row and the group text start hidden. show and bindData turn them on for each
        // attachment that needs them.
        groupCountLayout.setVisibility(GONE);
        giftGroupTextView.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtils.getDimension(R.dimen.dp_140)));

        // Alpha and translation run together for 1000 ms, and the slide decelerates as it arrives.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0F, 1F);
        alphaAnimator.setDuration(1000);
        ObjectAnimator startAnimator =
                ObjectAnimator.ofFloat(this, "translationX", 800, 0);
        startAnimator.setInterpolator(new DecelerateInterpolator());
        startAnimator.setDuration(1000);
        enterAnimator = new AnimatorSet();
        enterAnimator.play(startAnimator).with(alphaAnimator);

        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(this, "translationX",
                0, -800);
        outAnimator.setInterpolator(new DecelerateInterpolator());
        outAnimator.setDuration(1000);
        // The exit slide lasts 1000 ms but the fade only 750 ms. The end handler is on the fade,
        // so the view is hidden before the slide finishes.
        ObjectAnimator alphaOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1F, 0F).setDuration(750);
        exitAnimator = new AnimatorSet();
        exitAnimator.play(outAnimator).with(alphaOutAnimator);
        // The 10000 ms delay keeps the banner on screen for 10 s after it has fully entered.
        exitAnimator.setStartDelay(10000);

        enterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                exitAnimator.start();
            }
        });

        alphaOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE rather than GONE, so the view keeps its layout space between banners.
                setVisibility(INVISIBLE);
                if (listener != null) {
                    showing = false;
                    listener.onEffectEnd();
                }
            }
        });

        // Clicks go through only while a listener is set. They pass the chatroomId stored by the
        // latest show.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onEffectClick(chatroomId);
            }
        });
    }

    /**
     * Rearranges the count row before binding. With a group count above 1, the row moves from the
     * centre to the bottom to make room for the group text; otherwise it is centred. addRule with
     * 0 removes a rule. The cast requires countLayout's parent to be a RelativeLayout.
     */
    public void show(RoomStreamerEffectAttachment attachment) {
        showing = true;
        chatroomId = attachment.ChatroomId;
        if (ChatRoomUtils.parseIntSafe(attachment.GiftCount) > 1) {
            giftGroupTextView.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) countLayout.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            countLayout.setLayoutParams(params);
        } else {
            giftGroupTextView.setVisibility(GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) countLayout.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            countLayout.setLayoutParams(params);
        }
        setVisibility(VISIBLE);
        // Alpha is set to 0 before binding, so the new content appears only through the fade-in.
        setAlpha(0);
        bindData(attachment);
    }

    public boolean isShowing() {
        return showing;
    }
}
