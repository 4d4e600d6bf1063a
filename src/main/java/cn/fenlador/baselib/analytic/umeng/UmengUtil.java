/*
 * Wraps the Umeng analytics SDK. initSdk configures it once with the channel from
 * WalleChannelReader, automatic page collection, no crash collection and no logging. The event
 * methods then forward an event id and a string map to MobclickAgent. userLogin and userRegister
 * build that map themselves, with the user id under the userid key.
 */
package cn.fenlador.baselib.analytic.umeng;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.android.walle.WalleChannelReader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class UmengUtil {

    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    private static final String KEY_USERID = "userid";

    /**
     * Call this before any event method here. The channel argument comes from WalleChannelReader.getChannel on the same
     * context.
     */
    public static void initSdk(Context context) {
        //参数2：应用Key 参数3：渠道名称 参数4：设备类型（Android） 参数5：Push推送业务的secret
        UMConfigure.init(context, UMENG_APP_KEY, WalleChannelReader.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.setCatchUncaughtExceptions(false);//禁止统计异常信息
        UMConfigure.setLogEnabled(false);
    }

    /**
     * Passes the map through unchanged, so the caller picks the event id and keys.
     */
    public static void onCustomEvent(Context context, String eventId, Map<String, String> values) {
        MobclickAgent.onEvent(context, eventId, values);
    }

    /**
     * 登录
     *
     * @param context
     * @param userId
     */
    public static void userLogin(Context context, @NonNull String userId) {
        // Each call builds a fresh map, so no state is shared between events.
        Map<String, String> values = new HashMap<>();
        values.put(KEY_USERID, userId);
        MobclickAgent.onEvent(context, "__login", values);
    }

    /**
     * 注册
     *
     * @param context
     * @param userId
     */
    public static void userRegister(Context context, @NonNull String userId) {
        // Same shape as userLogin; only the event id differs.
        Map<String, String> values = new HashMap<>();
        values.put(KEY_USERID, userId);
        MobclickAgent.onEvent(context, "__register", values);
    }
}
