/*
 * Static helpers used across the chat room. They cover "1"-string and integer flag tests, lenient
 * value extraction from JSON objects and maps, comma joining, safe integer parsing, badge text,
 * width-based truncation, and the overlay window permission check. checkOverlayPermission can show
 * a dialog whose positive button calls openOverlayPermissionSettings to open the system overlay
 * settings for this package.
 */
package cn.fenlador.chatroom.helper;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.fenlador.chatroom.ChatRoomUserUtils;
import cn.fenlador.chatroom.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class ChatRoomUtils {

    /**
     * A null value, or any value other than 1, gives false.
     */
    public static boolean isIntOne(Integer a) {
        if (a != null && a == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFlagOn(String flag) {
        return "1".equals(flag);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null id matches when the current user id is
     * also null.
     */
    public static boolean isCurrentUser(String otherUserId) {
        return TextUtils.equals(otherUserId, ChatRoomUserUtils.getCurrentUserId());
    }

    /**
     * True only for exactly "1"; both null and "" give false.
     */
    public static boolean isNonEmptyFlagOn(String flag) {
        return !TextUtils.isEmpty(flag) && "1".equals(flag);
    }

    /**
     * The exact inverse of isFlagOn, so null, "", "0" and "2" all count as off.
     */
    public static boolean isFlagOff(String flag) {
        return !"1".equals(flag);
    }

    /**
     * A null json or a missing key gives "" rather than null.
     */
    public static String getJsonString(JSONObject json, String key){
        if (null != json && json.containsKey(key)) {
            return json.getString(key);
        } else {
            return "";
        }
    }


    /**
     * Only String, Integer and Boolean values are converted. For example, true gives "1" and 5
     * gives "5", while a Long 5L or a Double gives "".
     */
    public static String getMapString(Map<String, Object> map, String key) {
        if (null != map && map.containsKey(key)) {
            Object object = map.get(key);
            if (object instanceof String) {
                return (String) object;
            } else if (object instanceof Integer) {
                return String.valueOf(object);
            } else if (object instanceof Boolean){
                return (Boolean) object ? "1" : "0";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * A null or empty list gives "". Items are joined in order, so [a, b] gives "a,b", and a null
     * item is appended as "null".
     */
    public static String joinWithComma(List<String> list) {
        if (null != list && list.size() > 0) {
            StringBuilder builder = new StringBuilder();

            boolean isFirst = true;
            for (String item : list) {
                if (!isFirst) {
                    builder.append(",");
                } else {
                    isFirst = false;
                }

                builder.append(item);
            }

            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * Null, empty, non-numeric or out-of-range input all give 0.
     */
    public static int parseIntSafe(String value) {
        int ret = 0;

        try {
            if (!TextUtils.isEmpty(value)) {
                ret = Integer.parseInt(value);
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * For example, 100 gives "99+" and 99 gives "99". Negative values are printed as they are.
     */
    public static String formatBadgeCount(int value) {
        if (value > 99) {
            return "99+";
        }
        return String.valueOf(value);
    }

    /**
     * Characters outside both ranges count as wide, and that includes control characters such as
     * tab.
     */
    private static boolean isWideChar(char charTemp) {
        // ASCII 字符
        if (charTemp >= 0x20 && charTemp <= 0x7F) {
            return false;
        }

        // 半角日文字符
        if (charTemp >= 0xFF61 && charTemp <= 0xFF9F) {
            return false;
        }

        return true;
    }

    /**
     * Narrow characters weigh 1 and wide ones weigh 2. Copying stops at the first character that
     * would push the total past width, and ".." is then appended without being counted. For
     * example, "abcdef" at width 4 gives "abcd..", and "中文字" at width 4 gives "中文..". Text that
     * fits gets no dots, and null or empty text is returned unchanged.
     */
    public static String truncateByWidth(String content, int width) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }

        StringBuilder builder = new StringBuilder();

        int count = 0;
        for (int i = 0; i < content.length(); ++i) {
            if (isWideChar(content.charAt(i))) {
                count += 2;
            } else {
                count += 1;
            }

            if (count > width) {
                builder.append("..");
                break;
            }

            builder.append(content.charAt(i));
        }

        return builder.toString();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void openOverlayPermissionSettings(Context context) {
        // ACTION_MANAGE_OVERLAY_PERMISSION exists from API 23, hence the TargetApi. The package
        // URI opens this app's own entry.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when overlays are allowed or the API level is below 23. It returns false for a
     * null context or a denied permission. When the permission is denied and needReqeust is set,
     * it also shows a dialog, but it still returns false at once without waiting for the user.
     */
    public static boolean checkOverlayPermission(Context context, boolean needReqeust,
                                                 MaterialDialog.SingleButtonCallback requestListener) {
        if(null == context){
            return false;
        }
        
        boolean isDenied = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                isDenied = true;
            }
        }

        if (isDenied && needReqeust) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.content(R.string.float_window_permission);
            builder.positiveText(R.string.go_setting);
            builder.negativeText(R.string.close);
            builder.onPositive((dialog, which)
                    -> ChatRoomUtils.openOverlayPermissionSettings(context));

            // requestListener receives only the Close button; the settings button is handled
            // above.
            builder.onNegative(requestListener);

            builder.positiveColorRes(R.color.mainThemeContentColor);

            builder.contentColorRes(R.color.mainThemeTextColor);

            builder.negativeColorRes(R.color.mainThemeDescriptionColor);
            builder.show();
        }

        return !isDenied;
    }

}
