/*
 * Handles each batch of instant messages delivered by the NIM SDK, sorting every message into one
 * of these outcomes: an account control notice, a mute update for the signed-in user, a deletion
 * for missing sender display data, or an announcement to the user. observeIncomingMessages
 * attaches or detaches the single static observer, so nothing here runs until it has been called
 * with true. Inside the observer, handleCustomNotify runs first and the attachment type then picks
 * the branch. Only the surviving messages reach notifyNewMessage, which reads its switches from
 * PreferenceUtils.
 */
package cn.fenlador.core.notification;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.fenlador.android.im.DefaultCustomAttachment;
import cn.fenlador.baselib.BaseModule;
import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.manager.activitylife.MTActivityLifecycleCallbacks;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.baselib.utils.router.MTRouterManager;
import cn.fenlador.core.api.user.UserApi;
import cn.fenlador.core.cache.AccountChecker;
import cn.fenlador.core.notify.MessageNotifier;
import cn.fenlador.core.im.msg.attachment.ForbidAudioChatAttachment;
import cn.fenlador.core.im.msg.attachment.MuteUserAttachment;
import cn.fenlador.core.im.msg.attachment.WarningTipAttachment;
import cn.fenlador.core.main.config.MainConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.Flowable;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ImMessageHandler {
    /**
     * 接收消息监听
     */
    private static Observer<List<IMMessage>> messageObserver = messages -> {
        // A null or empty batch is ignored.
        if (messages != null && !messages.isEmpty()) {
            for (IMMessage msg : messages) {
                //空消息或已处理的自定义通知不再处理
                if (msg == null || handleCustomNotify(msg.getAttachment(), true)) {
                    continue;
                }
                MsgAttachment attachment = msg.getAttachment();
                //如果附件为null
                if (attachment == null) {
                    //如果头像信息不为空 处理为正常消息
                    if (checkSenderInfo(msg, false)) {
                        notifyNewMessage(msg);
                    }
                    continue;
                }
                //屏蔽禁音
                if (attachment instanceof ForbidAudioChatAttachment) {
                    // Audio-chat ban and warning-tip attachments stop here, so neither produces a
                    // notification.
                    continue;
                }
                //警告信息
                if (attachment instanceof WarningTipAttachment) {
                    WarningTipAttachment tipAttachment = (WarningTipAttachment) attachment;
                    tipAttachment.getMsg();
                    continue;
                }
                //禁言
                if (attachment instanceof MuteUserAttachment) {
                    // Mute flags are applied only while a user is signed in; without user info the
                    // message is consumed with no effect.
                    MTUserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
                    if (userInfo != null) {
                        MTUserInfo.AccessModel accessModel = userInfo.accessModel;
                        // A missing AccessModel is created and attached first so the four fields
                        // below can be written.
                        if (accessModel == null) {
                            accessModel = new MTUserInfo.AccessModel();
                            userInfo.accessModel = accessModel;
                        }
                        // Each flag keeps its current value unless the attachment carries a
                        // numeric string. With all at 0, "1" sets it to 1, while "" or "x" leaves
                        // it at 0.
                        accessModel.all = parseIntOrDefault(accessModel.all, ((MuteUserAttachment) attachment).all);
                        accessModel.chatRoom = parseIntOrDefault(accessModel.chatRoom, ((MuteUserAttachment) attachment).chatRoom);
                        accessModel.im = parseIntOrDefault(accessModel.im, ((MuteUserAttachment) attachment).IM);
                        accessModel.userStatus = parseIntOrDefault(accessModel.userStatus, ((MuteUserAttachment) attachment).userStatus);
                        LoginUserManager.getInstance().setUserInfo(userInfo);
                    }
                    continue;
                }
                //处理新消息通知
                notifyNewMessage(msg);

            }
        }
    };


    /**
     * Returns whether the message carries both an avatar and a nickname. For system accounts these
     * come from the JSON content of a DefaultCustomAttachment. For other senders they come from
     * the remote extension, and only in P2P sessions, so a team message from a normal account
     * always fails. When the sender is the signed-in user, the NickNameTo and AvatarTo keys are
     * read instead.
     */
    @SuppressLint("CheckResult")
    public static boolean checkSenderInfo(IMMessage message, boolean force) {
        String fromAccount = message.getFromAccount();
        MsgAttachment attachment = message.getAttachment();
        String fromHead = "";
        String fromNick = "";
        if (AccountChecker.isSystemAccount(fromAccount)) {
            if (attachment != null && attachment instanceof DefaultCustomAttachment) {
                DefaultCustomAttachment customAttachment = (DefaultCustomAttachment) attachment;
                JSONObject json = JSON.parseObject(customAttachment.getContent());
                fromHead = json.getString("Avatar");
                fromNick = json.getString("NickName");
            }
        } else {
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            if (remoteExtension != null && message.getSessionType() == SessionTypeEnum.P2P) {
                if (fromAccount.equals(LoginUserManager.getInstance().getCurrentUserId())) {
                    fromNick = AccountChecker.getStringValue(remoteExtension, "NickNameTo");
                    fromHead = AccountChecker.getStringValue(remoteExtension, "AvatarTo");
                } else {
                    fromNick = AccountChecker.getStringValue(remoteExtension, "NickName");
                    fromHead = AccountChecker.getStringValue(remoteExtension, "Avatar");
                }
            }
        }
        // System accounts pass even with an empty avatar or nickname. For any other sender missing
        // either one, the message is deleted and the method returns false.
        if (TextUtils.isEmpty(fromHead) || TextUtils.isEmpty(fromNick)) {
            if (AccountChecker.isSystemAccount(fromAccount)) {
            } else {
                removeChattingMessage(message);
                return false;
            }
        }
        return true;
    }

    /**
     * Nothing happens when NewMessageNotification is off. This preference and the Voice and
     * Vibrate preferences default to true when unset.
     */
    private static void notifyNewMessage(IMMessage imMessage) {
        if (!PreferenceUtils.getInstance().getBoolean("NewMessageNotification", true)) {
            return;
        }
        boolean voice = PreferenceUtils.getInstance().getBoolean("Voice", true);
        boolean vibrate = PreferenceUtils.getInstance().getBoolean("Vibrate", true);
        // In the background, a message whose team notifications are disabled is dropped. Any other
        // message shows a system notification and plays sound and vibration as the preferences
        // allow, and it never reaches onIncomingMessage.
        if (!MTActivityLifecycleCallbacks.getInstance().getAppIsForeground()) {
            if (MessageNotifier.getInstance().isTeamNotifyDisabled(imMessage)) {
                return;
            }
            if (PreferenceUtils.getInstance().getBoolean("NewMessageNotification", true)) {
                MessageNotifier.getInstance().showNotification(imMessage, false);
                MessageNotifier.getInstance().playSoundAndVibrate(voice, vibrate);
            }
            return;
        }
        if (MTActivityLifecycleCallbacks.getInstance().getAppIsForeground()) {
            String fromAccount = imMessage.getFromAccount();
            imMessage.getAttachment();
            AccountChecker.isSystemAccount(fromAccount);
        }
        MessageNotifier.getInstance().onIncomingMessage(imMessage);
    }

    /**
     * 移除消息
     */
    public static void removeChattingMessage(IMMessage message) {
        // The deletion runs after a 200 millisecond Flowable.timer, which uses RxJava's
        // computation scheduler by default. The subscription is not kept, so a scheduled deletion
        // cannot be cancelled.
        Flowable.timer(200, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> NIMClient.getService(MsgService.class).deleteChattingHistory(message));
    }


    /**
     * 处理通知自定义信息
     *
     * @param isInMainAty 账号冻结时是否退出登录
     * @return 是否为账号冻结通知
     */
    public static boolean handleCustomNotify(MsgAttachment attachment, boolean isInMainAty) {
        // Only a DefaultCustomAttachment with non-empty JSON content and a notifyType field is
        // inspected. Anything else, including a null attachment, returns false.
        if (attachment instanceof DefaultCustomAttachment) {
            DefaultCustomAttachment customAttachment = (DefaultCustomAttachment) attachment;
            String content = customAttachment.getContent();
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            JSONObject object = JSON.parseObject(content);
            if (object == null) {
                return false;
            }
            String notifyType = object.getString("notifyType");
            if (TextUtils.isEmpty(notifyType)) {
                return false;
            }
            // A diamond membership change refreshes the signed-in user's info and posts
            // MainConfig(true) on the EventBus. It then falls through to return false.
            if ("diamondVipChange".equals(notifyType)) {
                //刷新用户信息
                UserApi.getMySelfInfo().subscribe(new ApiSubscriber<>(false));
                //刷新首页钻石会员tab
                EventBus.getDefault().post(new MainConfig(true));
            }
            //账号冻结
            if ("frozen_user".equals(notifyType)) {
                // A frozen_user notice returns true whether or not the logout ran.
                if (isInMainAty) {
                    MTRouterManager.startLogout(BaseModule.getContext(), 3);
                }
                return true;
            }
        }
        return false;
    }

    public static void observeIncomingMessages(boolean observe) {
        // The same static instance is passed for both true and false, so the SDK can match an
        // unregistration to the earlier registration.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, observe);
    }

    /**
     * Returns defaultVal when parseStr is null, empty or not a valid int. For example, (5, "12")
     * gives 12, (5, "") gives 5, and (5, "9999999999") overflows int, fails to parse and gives 5.
     */
    private static int parseIntOrDefault(int defaultVal, String parseStr) {
        int res = defaultVal;
        if (!TextUtils.isEmpty(parseStr)) {
            try {
                res = Integer.valueOf(parseStr);
            } catch (Exception e) {
                e.printStackTrace();
                return res;
            }
        }
        return res;
    }
}
