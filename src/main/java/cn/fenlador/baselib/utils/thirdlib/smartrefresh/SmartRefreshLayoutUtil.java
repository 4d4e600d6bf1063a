/*
 * Registers app-wide default creators, so a SmartRefreshLayout that sets no header or footer of
 * its own gets a CommonRefreshHeader of 80 dp with a 400 ms rebound and a CommonLoadFooter of 50
 * dp.
 */
package cn.fenlador.baselib.utils.thirdlib.smartrefresh;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartRefreshLayoutUtil {

    /**
     * 初始化SmartRefreshLayout
     */
    public static void init() {

        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {// 设置全局Header样式
            layout.setHeaderHeight(80f);
            layout.setReboundDuration(400); //回弹动画时长
            return new CommonRefreshHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            layout.setFooterHeight(50f);
            return new CommonLoadFooter(context);
        });
    }
}
