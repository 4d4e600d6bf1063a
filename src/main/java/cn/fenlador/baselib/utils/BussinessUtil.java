package cn.fenlador.baselib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.UUID;
import java.util.regex.Pattern;

import cn.fenlador.baselib.BaseModule;
import cn.fenlador.baselib.manager.LoginUserManager;

/**
 * Small checks and formats shared by the app's screens.
 */
public class BussinessUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * True for text that carries a value: not null, not blank and not the word "null".
     */
    public static boolean isValid(String text) {
        return text != null && text.trim().length() > 0 && !"null".equalsIgnoreCase(text.trim());
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean validateMobilePhone(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * Masks the middle four digits of an 11-digit number ("138****5678"); other text is returned
     * as it is.
     */
    public static String formatterPhone(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static String getStringById(int stringRes) {
        return BaseModule.getContext().getString(stringRes);
    }

    /**
     * A random id of 32 hex digits, used for file keys.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The nickname when it has a value, else the account id.
     */
    public static String getUserShowName(String nickName, String userId) {
        return isValid(nickName) ? nickName : userId;
    }

    /**
     * Whether an app with this package name is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the id is the logged-in user's.
     */
    public static boolean isMyself(String userId) {
        String current = LoginUserManager.getInstance().getCurrentUserId();
        return isValid(userId) && userId.equals(current);
    }

    /**
     * Private chat needs a logged-in user.
     */
    public static boolean isCanP2PChat(Context context) {
        return LoginUserManager.getInstance().isUserLogin();
    }

    /**
     * A build for the stores is not debuggable; debuggable builds show the developer entries.
     */
    public static boolean isReleaseMarket() {
        ApplicationInfo info = BaseModule.getContext().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /**
     * The pay event of a WeChat payment travels in the request's extData as "amount|orderId".
     */
    public static String formatPayEventTransaction(String amount, String orderId) {
        return amount + "|" + orderId;
    }

    /**
     * PNG bytes of the bitmap; when needRecycle the bitmap is recycled afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
