/*
 * Singleton that turns incoming IM messages into Android status-bar notifications and sound or
 * vibration alerts. setContext must be called first, because system services, intents, icons and
 * the media player all come from that context. onIncomingMessage raises only an alert, and only
 * for inbound messages from an account other than the one passed to setCurrentSessionAccount.
 * showNotification builds the text and records the sender in notifiedAccounts, whose size feeds
 * later summaries. It also attaches a tap intent that depends on whether the sender is a special
 * account. playSoundAndVibrate allows at most one alert per second.
 */
package cn.fenlador.core.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.fenlador.android.im.DefaultCustomAttachment;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.manager.VibratorManager;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.core.R;
import cn.fenlador.core.message.manager.AccessUtils;
import cn.fenlador.core.message.manager.MessagePreviewHelper;
import cn.fenlador.core.entity.nim.GroupMemberNameShowModel;
import cn.fenlador.core.im.msg.dispatchordermessage.DispatchOrderMessageActivity;
import cn.fenlador.core.im.msg.official.OfficialActivity;
import cn.fenlador.core.im.msg.ordermessage.OrderMessageActivity;
import cn.fenlador.core.im.msg.session.ChatExtra;
import cn.fenlador.core.im.msg.session.P2PMessageActivity;
import cn.fenlador.core.im.msg.systemmsg.SystemMessageActivity;
import cn.fenlador.core.cache.AccountChecker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashSet;
import java.util.Map;

public class MessageNotifier {
    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * created lazily and the JVM's class-initialisation guarantee makes this thread-safe.
     */
    private static class InstanceHolder {
        private final static MessageNotifier INSTANCE = new MessageNotifier();
    }

    public static MessageNotifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Context context;
    private NotificationManager notificationManager = null;

    /**
     * Distinct senders already notified. Duplicates do not grow it, and its size becomes the
     * contact count passed to buildSummaryText.
     */
    private HashSet<String> notifiedAccounts = new HashSet<>();

    /**
     * Starts empty, so every sender with a non-empty account triggers alerts until a session is
     * set.
     */
    private String currentSessionAccount = "";

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }

    /**
     * Returns null when the client is not logged in, when the message is null, or when anything
     * throws. Special accounts are routed to their own screen; every other sender opens the
     * one-to-one chat.
     */
    private Intent createP2PIntent(IMMessage message) {
        try {
            if (NIMClient.getStatus() == StatusCode.LOGINED && message != null){
                boolean isSpecialAccount = AccountChecker.isSpecialAccount(message.getFromAccount());
                if (isSpecialAccount) {
                    return createSpecialAccountIntent(message);
                } else {
                    Map<String, Object> remoteExtension = message.getRemoteExtension();

                    String userId = AccountChecker.getString(remoteExtension, "UserId");
                    Intent intent = new Intent(context, P2PMessageActivity.class);
                    // CLEAR_TOP brings back an existing chat screen and closes the screens above
                    // it instead of stacking another copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    String nickName;
                    String avatar;
                    // When the extension's UserId is the logged-in user, the NickNameTo and
                    // AvatarTo fields are shown in place of the sender's.
                    if (!TextUtils.isEmpty(userId) && userId.equals(LoginUserManager.getInstance().getCurrentUserId())) {
                        nickName = AccountChecker.getString(remoteExtension, "NickNameTo");
                        avatar = AccountChecker.getString(remoteExtension, "AvatarTo");
                    } else {
                        nickName = AccountChecker.getString(remoteExtension, "NickName");
                        avatar = AccountChecker.getString(remoteExtension, "Avatar");
                    }

                    ChatExtra extra = new ChatExtra();
                    extra.userId = AccountChecker.getString(remoteExtension, "UserId");
                    extra.name = nickName;
                    extra.avatar = avatar;

                    // The receiving chat screen has to read the ChatExtra back under this same
                    // key.
                    intent.putExtra("CHAT_extra", extra);
                    return intent;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Returns null unless the attachment is a DefaultCustomAttachment. The title comes from the
     * NickName field of the attachment's JSON content.
     */
    private Intent createSpecialAccountIntent(IMMessage message) {
        Intent intent;
        String title = "";
        MsgAttachment attachment = message.getAttachment();
        if (!(attachment instanceof DefaultCustomAttachment)) {
            return null;
        }
        String account = message.getFromAccount();
        String content = ((DefaultCustomAttachment) attachment).getContent();
        if (BussinessUtil.isValid(content)) {
            JSONObject jsonObject = JSON.parseObject(content);
            if (jsonObject != null) {
                title = AccountChecker.getString(jsonObject, "NickName");
            }
        }

        intent = new Intent();
        // Each of the four fixed account ids selects a different screen, and all of them receive
        // the title.
        if ("x94b992dbb4e4dfca9c971200d797a02".equals(account)) {
            intent.setClass(context, SystemMessageActivity.class);
            intent.putExtra("title", title);
        } else if ("xe0abc0405216b57d788453278e9a212".equals(account)) {
            intent.setClass(context, OfficialActivity.class);
            intent.putExtra("title", title);
        } else if ("xcee02d852184c37b1656ada378b0789".equals(account)) {
            intent.setClass(context, OrderMessageActivity.class);
            intent.putExtra("title", title);
        } else if ("x83b992dbb4e4dfca9c971200d797a86".equals(account)) {
            intent.setClass(context, DispatchOrderMessageActivity.class);
            intent.putExtra("title", title);
        }
        // A sender matching none of the ids gets an intent with no target class.
        return intent;
    }

    /**
     * 从已通知账号集合中移除该账号
     */
    public void clearNotifiedAccount(String account) {
        // Removing an account lowers the contact count shown in later summaries.
        notifiedAccounts.remove(account);
    }

    private MessageNotifier() {
    }

    /**
     * Must be called before any notification or alert method, since each of them dereferences
     * context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 设置当前聊天对象的account
     */
    public void setCurrentSessionAccount(String sessionId) {
        this.currentSessionAccount = sessionId;
    }

    /**
     * True only for a team message whose extension has a non-empty grouptoken and whose stored
     * member setting has needNotify equal to 0. Every other case is false.
     */
    public boolean isTeamNotifyDisabled(IMMessage message) {
        if (message.getSessionType() == SessionTypeEnum.Team){
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            String groupToken = "";
            if (remoteExtension != null) {
                groupToken = (String)remoteExtension.get("grouptoken");
            }

            if (!TextUtils.isEmpty(groupToken)) {
                // The setting is keyed by the current user id followed directly by the token, so
                // user "42" with token "ab" looks up "42ab".
                GroupMemberNameShowModel nameShowModel = AccessUtils.getGroupMemberNameShow(LoginUserManager.getInstance().getCurrentUserId() + groupToken);
                if (nameShowModel != null && nameShowModel.needNotify == 0) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        }

        return false;
    }

    public void onIncomingMessage(IMMessage message) {
        // Outgoing and null messages never alert.
        if (message == null || message.getDirect() != MsgDirectionEnum.In) {
            return;
        }

        // No alert while the user is already in a chat with this sender; this method never posts a
        // notification.
        if (!message.getFromAccount().equals(currentSessionAccount)) {
            playAlertIfEnabled();
        }
    }

    /**
     * Special accounts show their push content, text messages show their body, and other types
     * show the attachment preview text.
     */
    private String getMessageSummary(IMMessage message) {
        boolean isSpecialAccount = AccountChecker.isSpecialAccount(message.getFromAccount());
        if (isSpecialAccount) {
            return message.getPushContent();
        }

        if (message.getMsgType() == MsgTypeEnum.text) {
            return message.getContent();
        } else {
            return MessagePreviewHelper.getAttachmentText(message.getAttachment(), false);
        }
    }

    public void showNotification(IMMessage message, boolean ring) {
        if (message == null) {
            return;
        }

        try {
            String content;
            String title = BussinessUtil.getStringById(R.string.nim_app_name);

            String line = BussinessUtil.getStringById(R.string.nim_new_notify_msg);
            boolean isSpecialAccount = AccountChecker.isSpecialAccount(message.getFromAccount());
            if (isSpecialAccount) {
                content = message.getPushContent();
            } else {
                // A non-empty push content wins. Otherwise the summary gets the number of contacts
                // notified so far and the stored unread count plus one. With 2 contacts and
                // unread_msg_num 4, the fallback text reads "2个联系人，发来了5条消息".
                if (message.getPushContent() != null && message.getPushContent().length() > 0) {
                    content = message.getPushContent();
                } else {
                    String summary = buildSummaryText(message, notifiedAccounts.size(),
                            PreferenceUtils.getInstance().get("unread_msg_num", 0) + 1);
                    // getMessageSummary can yield null, so the generic new-message line is the
                    // last fallback.
                    content = summary != null ? summary : line;
                }
            }

            // Added only after the summary is built, so the count passed above excludes the
            // current sender unless it was already present.
            notifiedAccounts.add(message.getFromAccount());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setWhen(System.currentTimeMillis()).setAutoCancel(true);

            Intent intent = createP2PIntent(message);
            // The request code is always 341 with FLAG_UPDATE_CURRENT, so each new notification
            // overwrites the extras of the previous pending intent.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
                    341, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_xingzuan));
            // Overrides the application icon set on the builder above.
            builder.setSmallIcon(R.drawable.icon_app_small);

            boolean showDetail = PreferenceUtils.getInstance(context).getBoolean("shared_key_setting_messagedetail", true);
            // With details turned off, the content text is omitted and a generic title with an
            // empty ticker is shown.
            if (showDetail) {
                builder.setContentTitle(title);
                if (content == null || "".equals(content)) {
                    builder.setContentText(BussinessUtil.getStringById(R.string.nim_one_new_msg));
                    builder.setTicker(BussinessUtil.getStringById(R.string.nim_one_new_msg));
                } else {
                    builder.setContentText(content);
                    builder.setTicker(content);
                }
            } else {
                builder.setContentTitle(BussinessUtil.getStringById(R.string.nim_one_new_msg));
                builder.setTicker("");
            }

            builder.setContentIntent(resultPendingIntent);
            Notification notification = builder.build();

            // In ring mode the notification is posted under id 365 and cancelled at once, so
            // nothing stays in the shade. Otherwise it stays under id 341 and replaces the
            // previous one.
            if (ring) {
                getNotificationManager().notify(365, notification);
                getNotificationManager().cancel(365);
            } else {
                getNotificationManager().notify(341, notification);
            }
        } catch (OutOfMemoryError e) {
            // An out-of-memory error, for example while decoding the large icon, drops this
            // notification and asks the VM to collect garbage.
            System.gc();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playAlertIfEnabled() {
        // Both settings default to on when they have never been saved.
        boolean isVoice = PreferenceUtils.getInstance().getBoolean("Voice", true);
        boolean isVibrate = PreferenceUtils.getInstance().getBoolean("Vibrate", true);
        getInstance().playSoundAndVibrate(isVoice, isVibrate);
    }

    // 构建摘要
    private String buildSummaryText(IMMessage message, int notifiedAccount, int notifyCount) {
        // Count text used when details are hidden or the message is null.
        String summary = notifiedAccount + "个联系人，发来了" + notifyCount + "条消息";
        boolean isShowMsgDetail = PreferenceUtils.getInstance().getBoolean("shared_key_setting_messagedetail", true);
        if (message != null && isShowMsgDetail) {
            try {
                Map<String, Object> extension = message.getRemoteExtension();
                if (extension == null) {
                    // A message without a remote extension gets a fixed one-message text.
                    summary = "发来一条消息";
                } else {
                    String cont = getMessageSummary(message);

                    if (message.getSessionType() == SessionTypeEnum.Team) {
                        // In teams, an extension with isAdmin equal to "1" shows the bare content;
                        // other members' messages are prefixed with the extension's name field.
                        if ("1".equals(extension.get("isAdmin"))) {
                            summary = cont;
                        } else {
                            summary = extension.get("name") + " : " + cont;
                        }
                    } else {
                        summary = cont;
                    }
                }
            } catch (Exception e) {

            }
        }

        return summary;
    }

    /**
     * Created on the first sound and reused afterwards; a player that has finished playing starts
     * again from the beginning.
     */
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;

    /**
     * Milliseconds of the last alert attempt. It starts at 0, so the first call always passes the
     * throttle.
     */
    private long lastAlertTime;

    private AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        return audioManager;
    }

    public void playSoundAndVibrate(final boolean enableSound, final boolean enableVibrate) {
        // Throttle: with the last alert at 10000 ms, a call at 10500 returns early and a call at
        // 11000 plays.
        if (System.currentTimeMillis() - lastAlertTime < 1000) {
            return;
        }

        try {
            // The time is stored before the ringer check, so a call suppressed by silent mode
            // still starts a new one-second window.
            lastAlertTime = System.currentTimeMillis();

            int ringerMode = getAudioManager().getRingerMode();
            // Only silent mode suppresses the alert; vibrate-only ringer mode still reaches both
            // the vibration and the sound branches.
            if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                return;
            }

            if (enableVibrate) {
                VibratorManager.Companion.getInstance().notificationVibrate();
            }

            if (enableSound) {
                if (mediaPlayer == null) {
                    mediaPlayer = MediaPlayer.create(context, R.raw.msg);
                }

                mediaPlayer.start();
            }
        } catch (Exception e) {
            // Failures, such as a player that could not be created, are logged without affecting
            // the caller.
            e.printStackTrace();
        }
    }
}
