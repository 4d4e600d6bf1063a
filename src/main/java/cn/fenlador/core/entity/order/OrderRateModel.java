package cn.fenlador.core.entity.order;

import java.io.Serializable;

/**
 * A buyer's rating of an order (score and text).
 */
public class OrderRateModel implements Serializable {

    public String BuyerAvatar;
    public String BuyerNickName;
    public String CreateTime;
    public String RateContent;
    public String RateScore;
}
