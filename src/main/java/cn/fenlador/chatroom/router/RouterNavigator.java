/*
 * Opens other pages through ARouter by route path: report, recharge, user homepage and order
 * creation. Each method builds the route, attaches its extras under the key names the target page
 * reads, and navigates with the given context.
 */
package cn.fenlador.chatroom.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.fenlador.baselib.data.entity.router.ReportContentModel;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Description: 页面跳转封装类
 */
public class RouterNavigator {


    /**
     * 举报
     */
    public static void openReport(Context context, String chatRoomId, String userId) {
        // The report content is passed as a Serializable under "report_content" inside a Bundle,
        // rather than as plain strings.
        Bundle bundle = new Bundle();
        bundle.putSerializable("report_content",
                ReportContentModel.createReportChatRoom(chatRoomId, userId));

        ARouter.getInstance()
                .build("/report/entry")
                .with(bundle)
                .navigation(context);
    }

    /**
     * 充值
     */
    public static void openRecharge(Context context) {
        ARouter.getInstance()
                .build("/user/recharge")
                .navigation(context);
    }

    /**
     * 开启个人主页
     */
    public static void openHomepage(Context context, String userId) {
        // A null or empty userId does nothing.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        ARouter.getInstance()
                .build("/user/homepage")
                .withString("userId", userId)
                .navigation(context);
    }

    /**
     * 开启创建订单
     */
    public static void openOrderCreate(Context context, String userId, String chatRoomId, String dispatchOrderId) {
        // Only userId is required. chatRoomId and dispatchOrderId are passed even when they are
        // empty or null.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        ARouter.getInstance()
                .build("/order/create")
                .withString("targetUserId", userId)
                .withString("chatRoomId", chatRoomId)
                .withString("dispatchOrderId", dispatchOrderId)
                .navigation(context);
    }


}
