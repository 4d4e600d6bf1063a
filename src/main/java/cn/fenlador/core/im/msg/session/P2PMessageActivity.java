/*
 * Hosts a one-to-one chat screen. It reads the partner's id, name and avatar from the launching
 * intent, puts a P2PMessageFragment in place with the same extras plus the P2P session type, and
 * titles the toolbar with the partner's name. It then asks the relation presenter whether the
 * current user follows the partner. That answer drives a slide-in follow bar and is also passed to
 * the fragment. While in the foreground, the activity marks its partner as the notifier's current
 * session, and an event carrying the partner's id reloads the relation.
 */
package cn.fenlador.core.im.msg.session;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;


import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.utils.ActivityUtils;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.chat.relation.contract.RelationPresenter;
import cn.fenlador.core.chat.contract.RelationView;
import cn.fenlador.core.chat.event.TextWrapper;
import cn.fenlador.core.entity.nim.ChatUserInfo;
import cn.fenlador.core.entity.nim.UserChatRelationModel;
import cn.fenlador.core.notify.MessageNotifier;
import cn.fenlador.core.profile.home.UserHomePageActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class P2PMessageActivity extends BaseActivity implements RelationView {
    @BindView(R.id.mChatFriendShipFollowIV)
    ImageView mChatFriendShipFollowIV;
    @BindView(R.id.mChatFriendShipCancelIV)
    ImageView mChatFriendShipCancelIV;
    @BindView(R.id.mChatFriendShipLayout)
    LinearLayout mChatFriendShipLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    protected String sessionId; // p2p对方Account
    protected String nickName;
    protected String avatar;

    private P2PMessageFragment chatFragment;
    private RelationPresenter presenter;

    private boolean kefu = false;
    private String userRelationShip;
    private ChatUserInfo userInfo;
    private long lastFollowClickTime;

    public ChatExtra mChatExtra;

    /**
     * Only "CHAT_extra" is read back in parseIntent, but both extras reach the fragment because
     * initView hands it the intent's extras. CLEAR_TOP removes any activities stacked above an
     * existing instance of this screen.
     */
    public static void start(Context context, ChatExtra extra, SessionCustomization customization) {
        Intent intent = new Intent();
        intent.putExtra("customization", customization);
        intent.putExtra("CHAT_extra", extra);
        intent.setClass(context, P2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Shortens names longer than 15 characters: a 20-character name becomes its first 15
     * characters plus "..." (18 in all), while a name of exactly 15 is kept whole.
     */
    private String getTruncatedNickName() {
        String nick = getNickName();
        if (nick.length() > MAX_NICK_LENGTH) {
            nick = nick.substring(0, MAX_NICK_LENGTH) + "...";
        }
        return nick;
    }

    private static final int MAX_NICK_LENGTH = 15;

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_nim_message;
    }

    @Override
    protected void parseIntent(Intent intent) {
        mChatExtra = (ChatExtra) intent.getSerializableExtra("CHAT_extra");
        if (null != mChatExtra) {
            sessionId = mChatExtra.userId;
            nickName = mChatExtra.name;
            avatar = mChatExtra.avatar;
        }
        // Runs whether or not the extra was present, so nickName always comes from getUserShowName
        // rather than straight from the extra.
        nickName = BussinessUtil.getUserShowName(nickName, sessionId);
    }

    @Override
    protected void initPresenter() {
        presenter = new P2PRelationPresenter(this, this);
    }

    @Override
    protected void initView() {
        chatFragment = P2PMessageFragment.newInstance();
        // Reusing the intent's extras lets the fragment read the same "CHAT_extra" and
        // "customization" entries; the fresh Bundle covers launches without extras.
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            bundle = new Bundle();
        }
        // Added after the intent extras, so it sits beside them without needing a separate
        // argument set.
        bundle.putSerializable("EXTRA_type", SessionTypeEnum.P2P);

        chatFragment.setArguments(bundle);
        ActivityUtils.replaceFragment(getSupportFragmentManager(), chatFragment, R.id.message_fragment_container);
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(getTruncatedNickName())
                .showNavIcon()
                .rightIcon(R.drawable.ic_toolbar_person, v -> UserHomePageActivity.start(this, sessionId));
    }

    @Override
    protected void initData() {
        // Once this has run, getDiamondLevel no longer returns "-1" and reads the level from this
        // object instead.
        userInfo = new ChatUserInfo();
        getUserRelationInfo();
    }

    public void getUserRelationInfo() {
        presenter.loadRelation(sessionId);
    }

    /**
     * Only events whose text equals this chat's partner id trigger a reload; empty or foreign ids
     * are ignored so other chats' relation changes cost no request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyRelationShipEvent(TextWrapper textWrapper) {
        if (textWrapper == null || TextUtils.isEmpty(textWrapper.text))
            return;
        if (textWrapper.text.equals(sessionId)) {
            getUserRelationInfo();
        }
    }

    public String getDiamondLevel() {
        if (userInfo == null) {
            return "-1";
        }
        return userInfo.diamond_vip_level_v2;
    }

    @Override
    public void onResume() {
        // Setting the current account here and clearing it in onStop ties it to visibility, so the
        // notifier sees this partner as active only while the screen is shown.
        super.onResume();
        // 单聊特例，激活会话
        MessageNotifier.getInstance().setCurrentSessionAccount(sessionId);
        MessageNotifier.getInstance().clearNotifiedAccount(sessionId);
    }

    /**
     * Follow is throttled to the first tap in each 500 ms on the icon, so taps within half a
     * second of the first send one follow.
     */
    @OnClick(R.id.mChatFriendShipFollowIV)
    public void onClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastFollowClickTime == 0 || now - lastFollowClickTime >= 500) {
            lastFollowClickTime = now;
            followUser();
        }
    }

    /**
     * Hides the bar for now; the next relation load or follow result can show it again.
     */
    @OnClick(R.id.mChatFriendShipCancelIV)
    public void onCancelClick() {
        setFriendShipLayoutVisible(false);
    }

    private void followUser() {
        presenter.follow(sessionId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 单聊特例，退出会话标志位清除
        MessageNotifier.getInstance().setCurrentSessionAccount("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chatFragment != null) {
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setPresenter(RelationPresenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void loadRelationResult(UserChatRelationModel model) {
        handleRelationModel(model);
    }

    @Override
    public void followResult(boolean resultFinished) {
        // A finished follow hides the bar; an unfinished one keeps or re-shows it so the user can
        // retry.
        setFriendShipLayoutVisible(!resultFinished);
    }

    private void handleRelationModel(UserChatRelationModel model) {
        if (model == null) {
            return;
        }
        // The bar is shown only when the current user does not follow the partner, and the
        // fragment gets the same model to update its own relation display.
        Boolean isFollow = model.isMeFollowTa();
        setFriendShipLayoutVisible(!isFollow);
        if (chatFragment != null) {
            chatFragment.updateRelation(model);
        }
    }

    /**
     * Both directions move the bar by one clickable_height over 500 ms, down into place when
     * showing and up out of view when hiding. When hiding, the bar stays VISIBLE until the
     * listener sets it GONE at the end of the slide.
     */
    private void animateFriendShipLayout(boolean visible) {

        ObjectAnimator objectAnimator;

        if (visible) {
            // Made visible before the slide starts so the bar is drawn while it comes down from
            // above.
            mChatFriendShipLayout.setVisibility(View.VISIBLE);
            objectAnimator = ObjectAnimator.ofFloat(mChatFriendShipLayout, "translationY", -getResources().getDimensionPixelOffset(R.dimen.clickable_height), 0);
            objectAnimator.setDuration(500);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(mChatFriendShipLayout, "translationY", 0, -getResources().getDimensionPixelOffset(R.dimen.clickable_height));
            objectAnimator.setDuration(500);
            objectAnimator.addListener(new FriendShipAnimatorListener(this));
        }
        objectAnimator.start();
    }

    /**
     * Acts only on a real state change: it shows the bar only from GONE and hides it only from
     * VISIBLE, so repeated calls with the current state start no new animation.
     */
    private void setFriendShipLayoutVisible(boolean visible) {
        if (visible && mChatFriendShipLayout.getVisibility() == View.GONE) {
            animateFriendShipLayout(true);
        } else if (!visible && mChatFriendShipLayout.getVisibility() == View.VISIBLE) {
            animateFriendShipLayout(false);
        }

    }

    /**
     * The field is private and nothing in this class changes it, so this returns false.
     */
    public boolean isKefu() {
        return kefu;
    }

    public String getUserRelationShip() {
        return userRelationShip;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Holds the activity weakly so a running hide animation does not keep a closed activity in
     * memory.
     */
    private static class FriendShipAnimatorListener implements Animator.AnimatorListener {

        private final WeakReference<P2PMessageActivity> activityRef;

        public FriendShipAnimatorListener(P2PMessageActivity activity) {
            activityRef = new WeakReference<>(activity);

        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Skips the GONE update when the activity has been collected or is finishing.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {

                activityRef.get().mChatFriendShipLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

}
