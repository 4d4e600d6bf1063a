/*
 * Part of the stand-in for the app's HTTP API server (see ApiStandInServer): sign-in, registration
 * and sign-out (LoginApiService, the signed-in user's profile and account of UserApiService), and
 * WeChat's sign-in service (sns/oauth2/access_token, sns/userinfo), which
 * the app reaches on the same host.
 */
package cn.fenlador.apiserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts, SMS codes, access tokens and WeChat authorizations in memory.
 * <ul>
 * <li>sendVerificationCode makes a 4-digit code for the phone, or keeps the one it still has; the code
 *     is spent by a successful code login or sign-up.</li>
 * <li>login: LoginType "1" phone + MD5 of the password, "4" phone + SMS code, "2" WeChat unionid. A right
 *     code (or a WeChat unionid) without an account answers {@link #CODE_NOT_REGISTERED}.</li>
 * <li>signUp: SignupSource "1" phone + SMS code, "2" WeChat unionid; the nickname must be free.</li>
 * <li>Every answer that concerns "me" goes by the AccessToken of the body; an unknown or signed-out
 *     token answers {@link #CODE_TOKEN_INVALID}.</li>
 * </ul>
 * A test plays the other side with {@link #addUser}, {@link #signIn}, {@link #authorizeWeChat} (what the
 * WeChat app hands WXEntryActivity) and {@link #codeFor} (the SMS the phone got).
 */
public class LoginEndpoints {

    public static final String LOGIN = "api/login/login";
    public static final String SEND_CODE = "api/login/sendVerificationCode";
    public static final String SIGN_UP = "api/login/signUp";
    public static final String VERIFY_NICKNAME = "api/login/verifyNickName";
    public static final String WECHAT_ACCESS_TOKEN = "sns/oauth2/access_token";
    public static final String WECHAT_USER_INFO = "sns/userinfo";
    public static final String MY_SELF_INFO = "api/user/getMySelfInfo";
    public static final String USER_ACCOUNT = "api/account/getUserAccount";
    public static final String USER_LOGOUT = "api/user/userLogout";

    /** The account does not exist (yet): the app goes to registration. */
    public static final String CODE_NOT_REGISTERED = "8030";
    /** Missing, unknown or signed-out access token (ApiException.CODE_TOKEN_INVALID). */
    public static final String CODE_TOKEN_INVALID = "8001";

    /** One account. */
    public static final class User {
        public final String userId;
        /** Bound, changed or first bound by AccountEndpoints. */
        public String mobile;
        public final String unionId;
        public String nickName;
        public final String gender;
        public String birthday;
        public String photoKey;
        public final String inviteCode;
        /** Set or changed by AccountEndpoints. */
        public String passwordMd5;
        /** The diamond balance, spent on gifts (GiftEndpoints). */
        public long diamonds;
        /** The charm (revenue) balance, exchanged for diamonds or withdrawn (WalletEndpoints). */
        public long charm;

        User(String userId, String mobile, String passwordMd5, String unionId, String nickName, String gender,
                String birthday, String photoKey, String inviteCode) {
            this.userId = userId;
            this.mobile = mobile;
            this.passwordMd5 = passwordMd5;
            this.unionId = unionId;
            this.nickName = nickName;
            this.gender = gender;
            this.birthday = birthday;
            this.photoKey = photoKey;
            this.inviteCode = inviteCode;
        }
    }

    /** What WeChat knows of a user who allowed the app to sign in. */
    private static final class WeChatGrant {
        final String openId;
        final String unionId;
        final String nickname;
        final int sex;
        final String headImgUrl;

        WeChatGrant(String unionId, String nickname, int sex, String headImgUrl) {
            this.openId = "o" + md5(unionId).substring(0, 16);
            this.unionId = unionId;
            this.nickname = nickname;
            this.sex = sex;
            this.headImgUrl = headImgUrl;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, WeChatGrant> wechatCodes = new HashMap<>();
    private final Map<String, WeChatGrant> wechatTokens = new HashMap<>();

    void register(ApiStandInServer server) {
        server.handle(LOGIN, this::login);
        server.handle(SEND_CODE, this::sendCode);
        server.handle(SIGN_UP, this::signUp);
        server.handle(VERIFY_NICKNAME, this::verifyNickName);
        server.handle(WECHAT_ACCESS_TOKEN, this::wechatAccessToken);
        server.handle(WECHAT_USER_INFO, this::wechatUserInfo);
        server.handle(MY_SELF_INFO, this::mySelfInfo);
        server.handle(USER_ACCOUNT, this::userAccount);
        server.handle(USER_LOGOUT, this::userLogout);
    }

    // ---- the other side ----

    /** An account that can sign in by phone + password (and by SMS code). */
    public synchronized User addUser(String mobile, String password, String nickName) {
        return add(mobile, md5(password), null, nickName, "1", "1998-01-01", null, null);
    }

    /**
     * The user allows the app in WeChat: answers the authorization code that the WeChat app hands
     * WXEntryActivity (SendAuth.Resp.code).
     */
    public synchronized String authorizeWeChat(String unionId, String nickname, int sex, String headImgUrl) {
        String code = newToken();
        wechatCodes.put(code, new WeChatGrant(unionId, nickname, sex, headImgUrl));
        return code;
    }

    /** A session of the user started elsewhere, as a login would: answers its AccessToken. */
    public synchronized String signIn(User user) {
        return (String) tokenOf(user).get("AccessToken");
    }

    /** The SMS code the phone got last and that is still valid, or null. */
    public synchronized String codeFor(String mobile) {
        return codes.get(mobile);
    }

    public synchronized User userByMobile(String mobile) {
        for (User user : users) {
            if (mobile != null && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByNickName(String nickName) {
        for (User user : users) {
            if (nickName != null && nickName.equals(user.nickName)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userById(String userId) {
        for (User user : users) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** The user whose sign-in the token is, or null when it is unknown or signed out. */
    public synchronized User userByToken(String accessToken) {
        String userId = accessToken == null ? null : tokens.get(accessToken);
        for (User user : users) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    // ---- endpoints ----

    private synchronized Object sendCode(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String mobile = request.param("Mobile");
        if (mobile == null) {
            User me = userByToken(request.param("AccessToken"));
            mobile = me == null ? null : me.mobile;
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "手机号格式不正确");
        }
        if (!codes.containsKey(mobile)) {
            codes.put(mobile, String.format(Locale.US, "%04d", random.nextInt(10000)));
        }
        return "";
    }

    private synchronized Object login(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String type = request.param("LoginType");
        String mobile = request.param("Mobile");
        User user;
        if ("1".equals(type)) {
            user = userByMobile(mobile);
            if (user == null || user.passwordMd5 == null || !user.passwordMd5.equals(request.param("Password"))) {
                throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "手机号或密码错误");
            }
        } else if ("4".equals(type)) {
            checkCode(mobile, request.param("VerificationCode"));
            user = userByMobile(mobile);
            if (user == null) {
                // The code stays valid: the registration sends it again.
                throw new ApiStandInServer.ApiError(CODE_NOT_REGISTERED, "该手机号未注册");
            }
            codes.remove(mobile);
        } else if ("2".equals(type)) {
            String unionId = request.param("UnionId");
            user = null;
            for (User u : users) {
                if (unionId != null && unionId.equals(u.unionId)) {
                    user = u;
                }
            }
            if (user == null) {
                throw new ApiStandInServer.ApiError(CODE_NOT_REGISTERED, "该微信未注册");
            }
        } else {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "unknown LoginType: " + type);
        }
        return tokenOf(user);
    }

    private synchronized Object verifyNickName(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        checkNickName(request.param("NickName"));
        return null;
    }

    private synchronized Object signUp(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        String source = request.param("SignupSource");
        String mobile = null;
        String unionId = null;
        if ("1".equals(source)) {
            mobile = request.param("Mobile");
            checkCode(mobile, request.param("VerificationCode"));
            if (userByMobile(mobile) != null) {
                throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "该手机号已注册");
            }
        } else if ("2".equals(source)) {
            unionId = request.param("WxUnionId");
            if (unionId == null || unionId.isEmpty()) {
                throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "缺少微信unionid");
            }
        } else {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "unknown SignupSource: " + source);
        }
        checkNickName(request.param("NickName"));
        if (mobile != null) {
            codes.remove(mobile);
        }
        User user = add(mobile, request.param("Password"), unionId, request.param("NickName"), request.param("Gender"),
                request.param("Birthday"), request.param("PhotoKey"), request.param("InviteCode"));
        return tokenOf(user);
    }

    private synchronized Object wechatAccessToken(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        WeChatGrant grant = wechatCodes.remove(String.valueOf(request.param("code")));
        if (grant == null || !"authorization_code".equals(request.param("grant_type"))) {
            throw new ApiStandInServer.ApiError("40029", "invalid code");
        }
        String accessToken = newToken();
        wechatTokens.put(accessToken, grant);
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("access_token", accessToken);
        token.put("expires_in", 7200);
        token.put("refresh_token", newToken());
        token.put("openid", grant.openId);
        token.put("scope", "snsapi_userinfo");
        token.put("unionid", grant.unionId);
        return token;
    }

    private synchronized Object wechatUserInfo(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        WeChatGrant grant = wechatTokens.get(String.valueOf(request.param("access_token")));
        if (grant == null || !grant.openId.equals(request.param("openid"))) {
            throw new ApiStandInServer.ApiError("40001", "invalid credential, access_token is invalid");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("openid", grant.openId);
        info.put("unionid", grant.unionId);
        info.put("nickname", grant.nickname);
        info.put("sex", grant.sex);
        info.put("headimgurl", grant.headImgUrl);
        return info;
    }

    synchronized Object mySelfInfo(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        User user = me(request);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("UserId", user.userId);
        info.put("UserNo", String.valueOf(100000 + users.indexOf(user)));
        info.put("NickName", user.nickName);
        info.put("Avatar", user.photoKey == null ? "" : user.photoKey);
        info.put("Gender", user.gender);
        info.put("Birthday", user.birthday);
        info.put("Mobile", user.mobile);
        info.put("IsSetPassword", user.passwordMd5 == null ? "0" : "1");
        info.put("UserStatus", "0");
        return info;
    }

    /** New accounts hold nothing; recharges and exchanges pay in through WalletEndpoints. */
    private synchronized Object userAccount(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        User me = me(request);
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("DiamondBalance", String.valueOf(me.diamonds));
        account.put("RevenueBalance", String.valueOf(me.charm));
        account.put("RevenueCashAmount", String.format(Locale.US, "%.2f", me.charm / (double) WalletEndpoints.CHARM_PER_YUAN));
        return account;
    }

    private synchronized Object userLogout(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        me(request);
        tokens.remove(request.param("AccessToken"));
        return "";
    }

    // ---- rules ----

    /** Checks the phone's SMS code (as checkCode); a spent code is used up. */
    synchronized void checkCode(String mobile, String code, boolean spend) throws ApiStandInServer.ApiError {
        checkCode(mobile, code);
        if (spend) {
            codes.remove(mobile);
        }
    }

    private void checkCode(String mobile, String code) throws ApiStandInServer.ApiError {
        String expected = mobile == null ? null : codes.get(mobile);
        if (expected == null || !expected.equals(code)) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "验证码错误");
        }
    }

    private void checkNickName(String nickName) throws ApiStandInServer.ApiError {
        if (nickName == null || nickName.trim().isEmpty()) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "昵称不能为空");
        }
        if (userByNickName(nickName) != null) {
            throw new ApiStandInServer.ApiError(ApiStandInServer.CODE_BAD_REQUEST, "昵称已被使用");
        }
    }

    /** The caller whose token the request carries; an unknown or signed-out token is refused. */
    User me(ApiStandInServer.ApiRequest request) throws ApiStandInServer.ApiError {
        User user = userByToken(request.param("AccessToken"));
        if (user == null) {
            throw new ApiStandInServer.ApiError(CODE_TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return user;
    }

    private User add(String mobile, String passwordMd5, String unionId, String nickName, String gender,
            String birthday, String photoKey, String inviteCode) {
        User user = new User(String.valueOf(10001 + users.size()), mobile, passwordMd5, unionId, nickName, gender,
                birthday, photoKey, inviteCode);
        users.add(user);
        return user;
    }

    private Map<String, Object> tokenOf(User user) {
        String token = newToken();
        tokens.put(token, user.userId);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("AccessToken", token);
        return answer;
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
