/*
 * Maps order status codes "1" to "9" to a display label and a matching text color, with status 4
 * split by whether the order is rated.
 */
package cn.fenlador.core.entity.order

import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R

object OrderConfig {

    /**
     * A null, empty or unlisted status yields 未知. For status 4, isRate "1" gives 已评价 and any other
     * value gives 已完成.
     */
    @JvmStatic
    fun getOrderStatusDesc(orderStatus: String?, isRate: String): String {
        if (orderStatus.isNullOrEmpty()) return "未知"
        when (orderStatus) {
            "1" -> return "待支付"
            "2" -> return "待接单"
            "3" -> return "已接单"
            "4" -> {
                return if (isRate == "1") {
                    "已评价"
                } else {
                    "已完成"
                }
            }
            "5" -> return "退款中"
            "6" -> return "申诉中"
            "7" -> return "已取消"
            "8" -> return "待服务"
            "9" -> return "进行中"
        }
        return "未知"
    }

    /**
     * Uses the same codes as getOrderStatusDesc and must stay in step with it. Null, empty or
     * unlisted codes get mainThemeDescriptionColor. Status 4 gets color_rate only when isRate is
     * "1", otherwise colorAccent.
     */
    @JvmStatic
    fun getOrderStatusDescColor(orderStatus: String?, isRate: String): Int {
        if (orderStatus.isNullOrEmpty()) return ResourceUtils.getColor(R.color.mainThemeDescriptionColor)
        when (orderStatus) {
            "1" -> return ResourceUtils.getColor(R.color.color_D0021B)
            "2" -> return ResourceUtils.getColor(R.color.color_order_wait)
            "3" -> return ResourceUtils.getColor(R.color.colorAccent)
            "4" -> {
                return if (isRate == "1") {
                    ResourceUtils.getColor(R.color.color_rate)
                } else {
                    ResourceUtils.getColor(R.color.colorAccent)
                }
            }

            "5" -> return ResourceUtils.getColor(R.color.color_D0021B)
            "6" -> return ResourceUtils.getColor(R.color.color_D0021B)
            "7" -> return ResourceUtils.getColor(R.color.mainThemeDescriptionColor)
            "8" -> return ResourceUtils.getColor(R.color.color_order_wait)
            "9" -> return ResourceUtils.getColor(R.color.colorAccent)
        }
        return ResourceUtils.getColor(R.color.mainThemeDescriptionColor)
    }

}
