/*
 * Reads the logged-in user's id, profile fields and diamond balance from the login and diamond
 * account managers, substituting defaults when no profile or account is loaded.
 */
package cn.fenlador.chatroom;

import android.text.TextUtils;

import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.manager.DiamondAccountManager;
import cn.fenlador.baselib.manager.LoginUserManager;

public class ChatRoomUserUtils {

    /**
     * Compares with TextUtils.equals, so two null ids count as equal.
     */
    public static boolean isCurrentUser(String userId) {
        return TextUtils.equals(userId, getCurrentUserId());
    }

    public static long getDiamondBalance() {
        // With no diamond account the balance is 0; a balance string that is not a decimal long
        // makes parseLong throw NumberFormatException.
        if (DiamondAccountManager.getInstance().getDiamondAccount() == null) {
            return 0;
        }
        return Long.parseLong(DiamondAccountManager.getInstance().getDiamondAccount().DiamondBalance);
    }

    public static String getCurrentUserId() {
        return LoginUserManager.getInstance().getCurrentUserId();
    }

    private static MTUserInfo getUserInfo() {
        return LoginUserManager.getInstance().getUserInfo();
    }

    public static String getUserNo() {
        MTUserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return "";
        }
        return userInfo.UserNo;
    }

    public static String getAvatar() {
        MTUserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return "";
        }
        return userInfo.Avatar;
    }

    public static String getGender() {
        MTUserInfo userInfo = getUserInfo();
        // Without a profile, gender falls back to "0", while the other string getters return an
        // empty string.
        if (userInfo == null) {
            return "0";
        }
        return userInfo.Gender;
    }

    public static String getNickName() {
        MTUserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return "";
        }
        return userInfo.NickName;
    }

    public static void updateDiamond(long diamondBalance) {
        DiamondAccountManager.getInstance().updateDiamondAmount(diamondBalance);
    }

    public static ChatRoomUserInfo getChatRoomUserInfo() {
        // Passes the current profile through as is, including null when no user info is loaded.
        return new ChatRoomUserInfo(getUserInfo());
    }
}
