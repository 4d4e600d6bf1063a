package cn.fenlador.core.cache;

import android.os.Environment;
import android.text.TextUtils;

import cn.fenlador.baselib.manager.LoginUserManager;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Tells the app's service accounts apart from people, and reads text values from IM message
 * extensions.
 * <ul>
 * <li>System accounts: the system-message, official, order-message and dispatch-order accounts;
 * their messages carry a DefaultCustomAttachment whose JSON holds the sender's NickName and
 * Avatar, and each opens its own screen.</li>
 * <li>Special accounts: the system accounts plus the interaction account; their notifications
 * show the push content as it is.</li>
 * <li>Ignored accounts (not offered as share targets): special accounts, the current user and an
 * empty account.</li>
 * </ul>
 */
public class AccountChecker {

    private static final Set<String> SYSTEM_ACCOUNTS = new HashSet<>(Arrays.asList(
            "x94b992dbb4e4dfca9c971200d797a02",   // system messages
            "xe0abc0405216b57d788453278e9a212",   // official
            "xcee02d852184c37b1656ada378b0789",   // order messages
            "x83b992dbb4e4dfca9c971200d797a86")); // dispatch-order messages

    private static final String INTERACTION_ACCOUNT = "xa3cc7185d0b60908d38f616b8aad8c8";

    private AccountChecker() {
    }

    public static boolean isSystemAccount(String account) {
        return account != null && SYSTEM_ACCOUNTS.contains(account);
    }

    public static boolean isSpecialAccount(String account) {
        return isSystemAccount(account) || INTERACTION_ACCOUNT.equals(account);
    }

    public static boolean isIgnoredAccount(String account) {
        return TextUtils.isEmpty(account)
                || isSpecialAccount(account)
                || account.equals(LoginUserManager.getInstance().getCurrentUserId());
    }

    /**
     * The value under key as text; "" for a null map, a missing key or a null value.
     */
    public static String getString(Map<String, Object> map, String key) {
        String value = getStringValue(map, key);
        return value == null ? "" : value;
    }

    /**
     * The value under key as text; "" for a null object, a missing key or a null value.
     */
    public static String getString(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return "";
        }
        String value = jsonObject.getString(key);
        return value == null ? "" : value;
    }

    /**
     * The value under key as text, or null for a null map, a missing key or a null value.
     */
    public static String getStringValue(Map<String, Object> map, String key) {
        if (map == null) {
            return null;
        }
        Object value = map.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
