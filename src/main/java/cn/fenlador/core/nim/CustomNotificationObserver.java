/*
 * Listens for custom notifications pushed through the NIM SDK and turns them into user-state
 * updates and EventBus events. The content is parsed as JSON: a "forbidtalk" messagetype replaces
 * the logged-in user's access model. Other notifications are routed by TypeCode: "608" dispatches
 * on BizData.DataType and "600" posts a TextWrapper carrying FromUserId. observeNotifications
 * attaches or detaches this one shared observer.
 */
package cn.fenlador.core.nim;

import android.text.TextUtils;

import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.data.entity.user.UserVipConfig;
import cn.fenlador.baselib.eventbus.entity.SyncUserAccountEvent;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.utils.JsonUtil;
import cn.fenlador.chatroom.entity.event.ChatRoomEvent;
import cn.fenlador.core.chat.event.TextWrapper;
import cn.fenlador.core.entity.notification.NotificationSyncDataModel;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CustomNotificationObserver {

    private static Observer<CustomNotification> notificationObserver = customNotification -> {
        MTUserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
        // Because && binds tighter than ||, a notification is handled when a user is logged in and
        // the session id differs from that user's id, or whenever the session is not P2P; a P2P
        // notification with no logged-in user is dropped.
        if (userInfo != null && !userInfo.UserId.equals(customNotification.getSessionId()) || customNotification.getSessionType() != SessionTypeEnum.P2P) {
            JSONObject jsonObject = JsonUtil.getJsonObject(customNotification.getContent());
            String messageType = JsonUtil.getString(jsonObject, "messagetype");
            if ("forbidtalk".equals(messageType)) {
                try {
                    // A null from parseJson still overwrites the access model; with no logged-in
                    // user the parsed model is discarded.
                    MTUserInfo.AccessModel accessModel = parseJson(JsonUtil.getString(jsonObject, "content"), MTUserInfo.AccessModel.class);
                    if (userInfo != null) {
                        userInfo.accessModel = accessModel;
                        LoginUserManager.getInstance().setUserInfo(userInfo);
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            } else {
                String TypeCode = JsonUtil.getString(jsonObject, "TypeCode");
                JSONObject bizData = JsonUtil.getJsonObject(jsonObject, "BizData");
                if ("608".equals(TypeCode)) {
                    try {
                        // Exceptions here, including from missing or malformed BizData, are
                        // swallowed, so such a notification posts no event.
                        NotificationSyncDataModel dataModel = parseJson(bizData.toString(), NotificationSyncDataModel.class);
                        if (dataModel != null && dataModel.DataType != null) {
                            if (dataModel.DataType.equals("sync_balance")) {
                                EventBus.getDefault().post(new SyncUserAccountEvent(false));
                            } else if (dataModel.DataType.equals("vip_updated")) {
                                // The VIP config is read as a nested string from the same BizData
                                // object.
                                UserVipConfig userVipConfig = JsonUtil.fromJson(JsonUtil.getString(bizData, "UserVipConfig"), UserVipConfig.class);
                                EventBus.getDefault().post(new ChatRoomEvent(userVipConfig));
                            }
                        }
                    } catch (Exception ignored) {
                    }
                } else if ("600".equals(TypeCode)) {
                    String fromUserId = JsonUtil.getString(bizData, "FromUserId");
                    EventBus.getDefault().post(new TextWrapper(fromUserId));
                }
            }
        }
    };

    public static void observeNotifications(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, register);
    }

    /**
     * Returns null for a null or empty string and also when Gson fails, printing the stack trace
     * instead of throwing, so callers must check for null.
     */
    public static <T> T parseJson(String json, Class<T> clazz) throws Exception {
        try {
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
