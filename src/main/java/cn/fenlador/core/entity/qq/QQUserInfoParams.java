package cn.fenlador.core.entity.qq;

import android.text.TextUtils;

/**
 * What a QQ user-info request needs: the access token and open id from the QQ sign-in, and the
 * app's QQ app id (sent as oauth_consumer_key).
 */
public class QQUserInfoParams {

    private final String accessToken;
    private final String appKey;
    private final String openId;

    public QQUserInfoParams(String accessToken, String appKey, String openId) {
        this.accessToken = accessToken;
        this.appKey = appKey;
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * True when none of the three is empty.
     */
    public boolean isParamsValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(openId);
    }
}
