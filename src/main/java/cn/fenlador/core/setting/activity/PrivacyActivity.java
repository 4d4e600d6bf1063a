/*
 * Shows two chat-room privacy switches and a link to the block list, and keeps each switch in a
 * local preference. initView fills both switches from preferences. initData then fetches the
 * server value, stores it, and re-syncs the chat-room switch before attaching its listener.
 * Turning the chat-room switch sends the new visibility to the server, and the local copy is
 * stored only when that call succeeds. The reward-animation switch is stored locally at once.
 */
package cn.fenlador.core.setting.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.api.user.UserApi;
import cn.fenlador.core.entity.setting.SettingInfo;

import com.suke.widget.SwitchButton;

/**
 * 隐私设置
 */
public class PrivacyActivity extends BaseActivity implements SwitchButton.OnCheckedChangeListener {

    @BindView(R2.id.switchChatRoom)
    SwitchButton switchChatRoom;
    @BindView(R2.id.switchChatRoomRewardAnimation)
    SwitchButton switchChatRoomRewardAnimation;

    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, PrivacyActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(getString(R.string.setting_privacy))
                .showNavIcon();
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initData() {
        UserApi.getUserPrivacy()
                .subscribe(new ApiSubscriber<SettingInfo>() {
                    @Override
                    protected void onSuccess(SettingInfo t) {
                        super.onSuccess(t);
                        // The server reports visibility but the preference stores privacy, so the
                        // value is inverted: IsViewChatroom "1" gives false, and any other value,
                        // null included, gives true.
                        boolean isPrivacyChatRoom = !"1".equals(t.IsViewChatroom);
                        PreferenceUtils.getInstance().saveBoolean("PrivacyChatRoom", isPrivacyChatRoom);
                        syncChatRoomSwitch();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // On failure the switch falls back to the last stored preference, and its
                        // listener is still attached.
                        syncChatRoomSwitch();
                    }
                });
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initView() {
        boolean isPrivateChatRoom = PreferenceUtils.getInstance().getBoolean("PrivacyChatRoom", false);
        // Checked means visible in the chat room, the opposite of the stored privacy flag. No
        // listener is attached to this switch yet, so this does not trigger a save.
        switchChatRoom.setChecked(!isPrivateChatRoom);

        boolean isCloseRewardAnimation = PreferenceUtils.getInstance().getBoolean("ChatRoomCloseRewardAnimation", false);
        switchChatRoomRewardAnimation.setChecked(isCloseRewardAnimation);
        switchChatRoomRewardAnimation.setOnCheckedChangeListener(this);
    }

    @OnClick(R2.id.item_black_list)
    public void onBlackListClicked() {
        BlackListActivity.start(this);
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (view == switchChatRoom) {
            // Inverts the switch state from visible back to private before saving.
            saveChatRoomPrivacy("PrivacyChatRoom", !isChecked);
        } else if (view == switchChatRoomRewardAnimation) {
            PreferenceUtils.getInstance().saveBoolean("ChatRoomCloseRewardAnimation", isChecked);
        }
    }

    private void syncChatRoomSwitch() {
        boolean isPrivateChatRoom = PreferenceUtils.getInstance().getBoolean("PrivacyChatRoom", false);
        // setChecked runs before the listener is attached, so syncing from the stored value never
        // sends a request.
        switchChatRoom.setChecked(!isPrivateChatRoom);
        switchChatRoom.setOnCheckedChangeListener(this);
    }

    private void saveChatRoomPrivacy(final String key, final boolean isPrivacy) {
        // Sends "0" for private and "1" for visible, the same mapping initData reads back.
        register(UserApi.setUserPrivacy(isPrivacy ? "0" : "1").subscribeWith(new ApiSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean t) {
                PreferenceUtils.getInstance().saveBoolean(key, isPrivacy);
            }
        }));
    }

}
