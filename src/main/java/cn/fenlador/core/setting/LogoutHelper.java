/*
 * Signs the current user out by clearing the logged-in flag, user info and login token, clearing
 * activities with LoginActivity.class, logging out the IM session and clearing the diamond
 * account.
 */
package cn.fenlador.core.setting;

import cn.fenlador.baselib.manager.DiamondAccountManager;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.manager.activitylife.MTActivityLifecycleCallbacks;
import cn.fenlador.core.im.util.ImAuthHelper;
import cn.fenlador.core.login.LoginActivity;
import cn.fenlador.core.pref.SearchHistoryPrefs;

public class LogoutHelper {

    /**
     * 退出登录
     */
    public static void logout3() {
        SearchHistoryPrefs.setLoggedIn(false);
        LoginUserManager.getInstance().setUserInfo(null);
        LoginUserManager.getInstance().setLoginTokenBean(null);
        // Runs after the user info and token are cleared, so any screen shown next already sees
        // the signed-out state.
        MTActivityLifecycleCallbacks.getInstance().clearActivities(LoginActivity.class);
        LoginUserManager.getInstance().logout();

        ImAuthHelper.logout2();

        DiamondAccountManager.getInstance().clearDiamondAccount();
    }

}
