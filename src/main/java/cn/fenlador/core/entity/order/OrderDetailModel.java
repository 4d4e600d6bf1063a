/*
 * Serializable order detail with buyer, seller and rating sub-models plus string fields.
 * getStatusTextColor turns OrderClientStatus into a color resolved through ResourceUtils.
 */
package cn.fenlador.core.entity.order;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.core.R;

import java.io.Serializable;
import java.util.List;

public class OrderDetailModel implements Serializable {

    public OrderUserModel BuyerUserDTO; // 下单用户信息
    public OrderUserModel SellerUserDTO; // 接单用户信息
    public OrderRateModel OrderRate; // 评价

    public String BeginTime; // 开始时间
    public String BuyerMemo; // 订单页面备注
    public String IsRate; // 是否评价
    public String OrderAmount; // 订单总价
    public String OrderClientStatus; // 订单状态
    public String OrderCount; // 订单数
    public String OrderId;
    public String OrderNo; // 订单编号
    public String OrderPrice; // 单价
    public String SkillId;
    public String SkillName; // 技能名称
    public String SysMemo; // 系统备注
    public String UnitName; // 技能价格单位名
    public String UserSkillId;
    public List<String> BuyerActionList; // 下单用户可以执行的操作列表
    public List<String> SellerActionList; // 接单用户可以执行的操作列表

    /**
     * Maps the status in two steps: first to an index from 0 to 4 or -1, then that index to a
     * color. For example "8" becomes 1 and shares the waiting color with "2", while "7" falls to
     * -1 and gets color_333333.
     */
    public int getStatusTextColor() {
        int color;
        // A switch on a String throws NullPointerException for null, so OrderClientStatus must be
        // set before this is called.
        switch (OrderClientStatus) {
            case "2":
                color = 0;
                break;

            case "8":
                color = 1;
                break;

            case "4":
                color = 2;
                break;

            case "5":
                color = 3;
                break;

            case "6":
                color = 4;
                break;

            default:
                color = -1;
                break;
        }

        // Indexes 0 and 1 share one color and 3 and 4 share another. This leaves four possible
        // results for five known statuses plus the default.
        switch (color) {
            case 0:
            case 1:
                // 等待
                return ResourceUtils.getColor(R.color.color_order_wait);

            case 2:
                // 完成
                return ResourceUtils.getColor(R.color.color_order_complete);

            case 3:
            case 4:
                // 申诉
                return ResourceUtils.getColor(R.color.color_order_appeal);

            default:
                // 通用-深灰色
                return ResourceUtils.getColor(R.color.color_333333);
        }
    }

}
