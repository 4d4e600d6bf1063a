package cn.fenlador.core.entity.order;

import java.io.Serializable;

/**
 * One row of the order center (buyer or seller list). OrderClientStatus as in OrderConfig
 * ("4" completed, "7" cancelled ...); PayStatus "0" unpaid, "1" paid, "2" refunded; IsRate "1"
 * when the buyer has rated.
 */
public class OrderCenterModel implements Serializable {

    public String OrderId;
    public String UserSkillId;
    public String SkillName;
    public String SkillIcon;
    public String UnitName;
    public String OrderCount;
    public String OrderAmount;
    public String BeginTime;
    public String OrderClientStatus;
    public String PayStatus;
    public String IsRate;
    public String RateScore;
    public String BuyerUserId;
    public String BuyerNickName;
    public String SellerUserId;
    public String SellerNickName;
    public String SellerAvatar;

    public String getPayStatusDesc() {
        if ("1".equals(PayStatus)) {
            return "已支付";
        }
        if ("2".equals(PayStatus)) {
            return "已退款";
        }
        return "未支付";
    }

    /** A finished or cancelled order can be placed again with the same provider. */
    public boolean needShowOrderAgainButton() {
        return "4".equals(OrderClientStatus) || "7".equals(OrderClientStatus);
    }

    /** A finished order not rated yet. */
    public boolean needShowRateButton() {
        return "4".equals(OrderClientStatus) && !"1".equals(IsRate);
    }
}
