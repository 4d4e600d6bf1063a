package cn.fenlador.core.entity.login;

/**
 * Posted by WXEntryActivity when WeChat answers a sign-in request: the app's WeChat id and secret,
 * the authorization code (empty when the user refused) and the transaction the request was sent
 * with ("login" for the login screen).
 */
public class WXLoginEvent {

    private final String appId;
    private final String secret;
    private final String code;
    private final String transaction;

    public WXLoginEvent(String appId, String secret, String code, String transaction) {
        this.appId = appId;
        this.secret = secret;
        this.code = code;
        this.transaction = transaction;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecret() {
        return secret;
    }

    public String getCode() {
        return code;
    }

    public String getTransaction() {
        return transaction;
    }
}
