/*
 * Opens the "/user/login" route through ARouter and passes the caller's logout reason, one of the
 * LOGOUT_TYPE_* values, as an int extra under LOGOUT_TYPE.
 */
package cn.fenlador.baselib.utils.router;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * description:路由管理
 */
public class MTRouterManager {
    public static void startLogout(Context context, int kickType) {
        // NEW_TASK lets a non-Activity context navigate, and CLEAR_TOP removes screens stacked
        // above an existing login screen.
        ARouter.getInstance().build("/user/login")
                .withInt(LOGOUT_TYPE, kickType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(context);
    }

    public static final String LOGOUT_TYPE = "logout_type";
    public static final int LOGOUT_TYPE_KICK = 1;
    public static final int LOGOUT_TYPE_TOKEN_INVALID = 2;
    public static final int LOGOUT_TYPE_FROZEN_USER = 3;
}
