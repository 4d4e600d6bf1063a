/*
 * Holds string constants for third-party app keys, package names, the authorization scope and the
 * default channel, plus one mutable static app state.
 */
package cn.fenlador.baselib;

public class MTConfig {

    public static final String WX_APPKEY = "YOUR_WX_APP_ID";
    public static final String WX_SECRET = "YOUR_WX_APP_SECRET";

    public static final String DEFAULT_CHANNEL = "xingzuan";
    public static final String AUTHSTATUS = "xingzuan";
    public static final String AUTHSCOPE = "snsapi_userinfo,snsapi_base";

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "";
    public static final String QQ_APPID = "";

    public static final int APP_INIT_STATE = -1;
    /**
     * Starts at APP_INIT_STATE (-1); it is not final, so any code can change it at runtime.
     */
    public static int sAppState = APP_INIT_STATE;

    public static final String NIM_KEY_PRO = "YOUR_NIM_APP_KEY";
}
