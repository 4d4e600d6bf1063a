/*
 * Sets up the NIM instant-messaging SDK and the app modules built on it, and maps online-status
 * changes to logout handling. initIM passes the SDK options and login info built from the current
 * user. initModules then registers attachments, sets the notifier context, initializes the IM and
 * chat-room helpers and finally turns on the observers. observeLoginStatus toggles three observers
 * together: online status, incoming messages and custom notifications.
 */
package cn.fenlador.core.nim;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;

import cn.fenlador.baselib.BaseModule;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.utils.router.MTRouterManager;
import cn.fenlador.baselib.utils.sp.SPUtil;
import cn.fenlador.chatroom.ChatRoomHelper;
import cn.fenlador.core.R;
import cn.fenlador.core.notification.ImMessageHandler;
import cn.fenlador.core.notify.MessageNotifier;
import cn.fenlador.core.im.util.ImServiceHolder;
import cn.fenlador.core.main.MainActivity;
import cn.fenlador.core.message.manager.SessionHelper;
import cn.fenlador.core.userinfo.UserInfoCache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.IOException;

public class NimInitializer {

    public static void initIM() {
        // buildLoginInfo returns null when no current user id is stored, so in that case the SDK
        // is initialized without login info.
        NIMClient.init(BaseModule.getContext(), buildLoginInfo(), buildSDKOptions());
    }

    public static void initModules() {
        // 初始化同云信有关的业务模块
        SessionHelper.registerAttachments();
        MessageNotifier.getInstance().setContext(BaseModule.getContext());
        ImServiceHolder.init();
        ChatRoomHelper.init();
        observeLoginStatus(true);
    }


    private static String getAppKey() {
        return "YOUR_NIM_APP_KEY";
    }

    private static SDKOptions buildSDKOptions() {
        SDKOptions options = new SDKOptions();
        // 配置保存图片，文件，log等数据的目录，这里可以选择自己的app目录下的一些子目录
        String sdkPath = NimInitializer.getSdkStoragePath(BaseModule.getContext(), "/nim");
        // 如果第三方开发者需要在Notification Bar上自定义一些通知样式，可以在这里进行配置
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.drawable.icon_app_small;
        options.appKey = getAppKey();
        options.statusBarNotificationConfig = config;
        options.sdkStorageRootPath = sdkPath;
        options.preloadAttach = true;
        // Thumbnails are half the system display width, for example 540 px on a 1080 px wide
        // screen.
        options.thumbnailSize = Resources.getSystem().getDisplayMetrics().widthPixels / 2;
        return options;
    }

    private static LoginInfo buildLoginInfo() {
        final String imAccount = LoginUserManager.getInstance().getCurrentUserId();
        final String imToken = "YOUR_NIM_TOKEN";
        if (!TextUtils.isEmpty(imAccount)) {
            return new LoginInfo(imAccount, imToken);
        }
        return null;
    }

    /**
     * Prefers the canonical path of the app's external cache directory; if that directory is null
     * or resolving it throws, it falls back to a package-named folder on external storage.
     */
    static String getSdkStoragePath(Context context, String rootPath) {
        String sdkDir = null;
        try {
            if (context.getExternalCacheDir() != null) {
                sdkDir = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(sdkDir)) {
            sdkDir = Environment.getExternalStorageDirectory() + "/" + BaseModule.getContext().getPackageName();
        }
        return sdkDir;
    }

    private static Observer<StatusCode> statusObserver = code -> {
        // Branches are tested in order, so any code for which wontAutoLoginForever is true takes
        // the first branch even if it equals FORBIDDEN; only that branch clears the default
        // preferences before logging out.
        if (code.wontAutoLoginForever()) {
            SPUtil.clearDefaultSP();
            MTRouterManager.startLogout(BaseModule.getContext(), 1);
        } else if (StatusCode.FORBIDDEN == code) {
            MTRouterManager.startLogout(BaseModule.getContext(), -1);
        } else if (StatusCode.LOGINED == code) {
            // A successful login clears the user info cache.
            UserInfoCache.getInstance().clear();
        }
    };

    /**
     * True registers all three observers and false unregisters the same three, so teardown should
     * call this with false.
     */
    public static void observeLoginStatus(boolean on) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, on);
        ImMessageHandler.observeIncomingMessages(on);
        CustomNotificationObserver.observeNotifications(on);
    }

}
