package cn.fenlador.baselib.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.fenlador.baselib.BaseModule;
import cn.fenlador.baselib.data.entity.user.LoginTokenBean;
import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.manager.activitylife.MTActivityLifecycleCallbacks;

import com.google.gson.Gson;

/**
 * The signed-in user: the access token of the login and the user's own profile. Both are kept
 * in memory and in a private preferences file, so a signed-in user stays signed in across
 * restarts. Login, logout and profile changes are reported to the app's AppStatusObservers
 * (MTActivityLifecycleCallbacks).
 */
public class LoginUserManager {

    private static final String SP_NAME = "sp_xz_login_user";
    private static final String KEY_TOKEN = "login_token";
    private static final String KEY_USER_INFO = "login_user_info";

    private static volatile LoginUserManager instance;

    private final Gson gson = new Gson();
    private LoginTokenBean loginTokenBean;
    private MTUserInfo userInfo;
    private boolean loaded;

    private LoginUserManager() {
    }

    public static LoginUserManager getInstance() {
        if (instance == null) {
            synchronized (LoginUserManager.class) {
                if (instance == null) {
                    instance = new LoginUserManager();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseModule.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the stored state once, on first use.
     */
    private synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        SharedPreferences sp = prefs();
        String token = sp.getString(KEY_TOKEN, null);
        String user = sp.getString(KEY_USER_INFO, null);
        try {
            if (!TextUtils.isEmpty(token)) {
                loginTokenBean = gson.fromJson(token, LoginTokenBean.class);
            }
            if (!TextUtils.isEmpty(user)) {
                userInfo = gson.fromJson(user, MTUserInfo.class);
            }
        } catch (RuntimeException e) {
            loginTokenBean = null;
            userInfo = null;
        }
    }

    private void save(String key, Object value) {
        prefs().edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    public synchronized LoginTokenBean getLoginTokenBean() {
        ensureLoaded();
        return loginTokenBean;
    }

    /**
     * Stores the token of a new login (null drops it). A non-empty token counts as a login and
     * is reported to the observers.
     */
    public void setLoginTokenBean(LoginTokenBean tokenBean) {
        synchronized (this) {
            ensureLoaded();
            loginTokenBean = tokenBean;
            save(KEY_TOKEN, tokenBean);
        }
        if (tokenBean != null && !TextUtils.isEmpty(tokenBean.getAccessToken())) {
            MTActivityLifecycleCallbacks.getInstance().notifyLogin();
        }
    }

    public synchronized String getAccessToken() {
        ensureLoaded();
        return loginTokenBean == null ? null : loginTokenBean.getAccessToken();
    }

    public synchronized MTUserInfo getUserInfo() {
        ensureLoaded();
        return userInfo;
    }

    /**
     * Replaces the stored profile (null drops it) and reports the change.
     */
    public void setUserInfo(MTUserInfo info) {
        synchronized (this) {
            ensureLoaded();
            userInfo = info;
            save(KEY_USER_INFO, info);
        }
        if (info != null) {
            MTActivityLifecycleCallbacks.getInstance().notifyUserInfoChanged();
        }
    }

    /**
     * Takes the public profile fields of a user detail (nickname, avatar, gender, birthday,
     * sign, hobbies, VIP) into the stored profile, keeping its private fields (mobile,
     * certification, password state ...). With no stored profile the detail is stored as is.
     */
    public void setUserInfoWithUserDetail(MTUserInfo detail) {
        if (detail == null) {
            return;
        }
        MTUserInfo current = getUserInfo();
        if (current == null || current == detail) {
            setUserInfo(detail);
            return;
        }
        current.NickName = detail.NickName;
        current.Avatar = detail.Avatar;
        current.Gender = detail.Gender;
        current.Birthday = detail.Birthday;
        current.Sign = detail.Sign;
        current.Hobbies = detail.Hobbies;
        current.VipLevel = detail.VipLevel;
        current.VipConfig = detail.VipConfig;
        current.WellNoIcon = detail.WellNoIcon;
        setUserInfo(current);
    }

    /**
     * The signed-in user's id, or "" when nobody is signed in.
     */
    public String getCurrentUserId() {
        MTUserInfo info = getUserInfo();
        return info == null || info.UserId == null ? "" : info.UserId;
    }

    public boolean isUserLogin() {
        return !TextUtils.isEmpty(getAccessToken()) && !TextUtils.isEmpty(getCurrentUserId());
    }

    public boolean userIsMyself(String userId) {
        return !TextUtils.isEmpty(userId) && userId.equals(getCurrentUserId());
    }

    /**
     * The VIP level as a number, 0 when unknown.
     */
    public int getUserVipLevel() {
        MTUserInfo info = getUserInfo();
        if (info == null || TextUtils.isEmpty(info.VipLevel)) {
            return 0;
        }
        try {
            return Integer.parseInt(info.VipLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isBindPhone() {
        MTUserInfo info = getUserInfo();
        return info != null && !TextUtils.isEmpty(info.Mobile);
    }

    public boolean hasBindMobile() {
        return isBindPhone();
    }

    public void setNewMobile(String mobile) {
        MTUserInfo info = getUserInfo();
        if (info != null) {
            info.Mobile = mobile;
            setUserInfo(info);
        }
    }

    /**
     * Whether the user's real-name certification went through (IsAuth "1").
     */
    public boolean isAuth() {
        MTUserInfo info = getUserInfo();
        return info != null && "1".equals(info.IsAuth);
    }

    public boolean isSetPassword() {
        MTUserInfo info = getUserInfo();
        return info != null && "1".equals(info.IsSetPassword);
    }

    public void firstSetPasswordSuccess() {
        MTUserInfo info = getUserInfo();
        if (info != null) {
            info.IsSetPassword = "1";
            setUserInfo(info);
        }
    }

    /**
     * Drops the token and the profile and reports the logout.
     */
    public void logout() {
        synchronized (this) {
            ensureLoaded();
            loginTokenBean = null;
            userInfo = null;
            prefs().edit().remove(KEY_TOKEN).remove(KEY_USER_INFO).apply();
        }
        MTActivityLifecycleCallbacks.getInstance().notifyLogout();
    }
}
