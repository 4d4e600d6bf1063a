/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): the account's phone
 * and password (UserApiService: firstTimeBindMobile, updateMobile, firstTimeSetPassword,
 * changePassword) and the account write-off (SettingApiService: userDeleteCheckMobile,
 * userDeleteApply), on LoginEndpoints' accounts and SMS codes.
 */
package cn.fenlador.apiserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A phone is bound (or changed to) by the SMS code sent to it; a phone that an account already has,
 * this one's included, is refused. A password is set once, then changed only with the old one
 * (both as MD5, as the app sends them). A write-off checks the SMS code of the account's own phone,
 * then keeps the application with its three ID photos, spending the code. The profile tells
 * whether the real-name certification went through (IsAuth "1", from WalletEndpoints).
 */
public class AccountEndpoints {

    public static final String FIRST_BIND_MOBILE = "api/user/firstTimeBindMobile";
    public static final String UPDATE_MOBILE = "api/user/updateMobile";
    public static final String FIRST_SET_PASSWORD = "api/user/firstTimeSetPassword";
    public static final String CHANGE_PASSWORD = "api/user/changePassword";
    public static final String DELETE_CHECK_MOBILE = "api/user/userDeleteCheckMobile";
    public static final String DELETE_APPLY = "api/user/userDeleteApply";

    private static final Map<ApiStandInServer, AccountEndpoints> GROUPS = new WeakHashMap<>();

    private final ApiStandInServer server;
    /** Write-off applications by user id: the ID photos' keys. */
    private final Map<String, Map<String, String>> deleteApplications = new LinkedHashMap<>();

    private AccountEndpoints(ApiStandInServer server) {
        this.server = server;
    }

    /** Adds this group to the server (done once, by the server's constructor). */
    static void attach(ApiStandInServer server) {
        AccountEndpoints group = new AccountEndpoints(server);
        server.handle(FIRST_BIND_MOBILE, r -> group.bindMobile(r, true));
        server.handle(UPDATE_MOBILE, r -> group.bindMobile(r, false));
        server.handle(FIRST_SET_PASSWORD, r -> group.setPassword(r, true));
        server.handle(CHANGE_PASSWORD, r -> group.setPassword(r, false));
        server.handle(DELETE_CHECK_MOBILE, group::deleteCheckMobile);
        server.handle(DELETE_APPLY, group::deleteApply);
        ApiStandInServer.Handler profile = server.handler(LoginEndpoints.MY_SELF_INFO);
        server.handle(LoginEndpoints.MY_SELF_INFO, r -> group.withAuth(profile.handle(r)));
        synchronized (GROUPS) {
            GROUPS.put(server, group);
        }
    }

    /** The group of this server. */
    public static AccountEndpoints of(ApiStandInServer server) {
        synchronized (GROUPS) {
            return GROUPS.get(server);
        }
    }

    // ---- the server's other side ----

    /** The user's write-off application (CertImgFront, CertImgBacked, CertImgInHand), or null. */
    public synchronized Map<String, String> deleteApplication(String userId) {
        return deleteApplications.get(userId);
    }

    // ---- endpoints ----

    private static ApiStandInServer.ApiError refused(String message) {
        return new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, message);
    }

    private Object bindMobile(ApiStandInServer.ApiRequest r, boolean first) throws ApiStandInServer.ApiError {
        LoginEndpoints login = server.login();
        synchronized (login) {
            LoginEndpoints.User me = server.login().me(r);
            String mobile = r.param("Mobile");
            if (first != (me.mobile == null)) {
                throw refused(first ? "已绑定手机号" : "尚未绑定手机号");
            }
            LoginEndpoints.User holder = login.userByMobile(mobile);
            if (holder == me) {
                throw refused("新手机号不能与当前绑定的手机号相同");
            }
            if (holder != null) {
                throw refused("该手机号已被其他账号绑定");
            }
            login.checkCode(mobile, r.param("VerificationCode"), true);
            me.mobile = mobile;
            return true;
        }
    }

    private Object setPassword(ApiStandInServer.ApiRequest r, boolean first) throws ApiStandInServer.ApiError {
        synchronized (server.login()) {
            LoginEndpoints.User me = server.login().me(r);
            String password = r.param(first ? "Password" : "NewPassword");
            if (password == null || password.isEmpty()) {
                throw refused("密码不能为空");
            }
            if (first && me.passwordMd5 != null) {
                throw refused("已设置密码");
            }
            if (!first && (me.passwordMd5 == null || !me.passwordMd5.equals(r.param("OldPassword")))) {
                throw refused("原密码错误");
            }
            me.passwordMd5 = password;
            return "";
        }
    }

    private Object deleteCheckMobile(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        LoginEndpoints login = server.login();
        synchronized (login) {
            LoginEndpoints.User me = server.login().me(r);
            if (me.mobile == null || !me.mobile.equals(r.param("Mobile"))) {
                throw refused("请输入当前账号绑定的手机号");
            }
            login.checkCode(me.mobile, r.param("VerificationCode"), false);
            return "";
        }
    }

    private Object deleteApply(ApiStandInServer.ApiRequest r) throws ApiStandInServer.ApiError {
        LoginEndpoints login = server.login();
        synchronized (login) {
            LoginEndpoints.User me = server.login().me(r);
            Map<String, String> application = new LinkedHashMap<>();
            for (String key : new String[]{"CertImgFront", "CertImgBacked", "CertImgInHand"}) {
                if (r.param(key) == null || r.param(key).isEmpty()) {
                    throw refused("请上传身份证照片");
                }
                application.put(key, r.param(key));
            }
            if (me.mobile == null) {
                throw refused("尚未绑定手机号");
            }
            login.checkCode(me.mobile, r.param("VerificationCode"), true);
            synchronized (this) {
                deleteApplications.put(me.userId, application);
            }
            return "";
        }
    }

    /** My profile, with IsAuth "1" once my real-name certification went through. */
    private Object withAuth(Object profile) {
        @SuppressWarnings("unchecked")
        Map<String, Object> info = (Map<String, Object>) profile;
        if (WalletEndpoints.of(server).isCertified((String) info.get("UserId"))) {
            info.put("IsAuth", "1");
        }
        return info;
    }
}
