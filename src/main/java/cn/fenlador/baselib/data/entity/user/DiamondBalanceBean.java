package cn.fenlador.baselib.data.entity.user;

import java.io.Serializable;

/**
 * The user's account (api/account/getUserAccount). Amounts arrive as decimal strings.
 */
public class DiamondBalanceBean implements Serializable {

    private static final long serialVersionUID = 1;

    public String DiamondBalance;       // 钻石余额
    public String RevenueBalance;       // 魅力值(收益)余额
    public String RevenueCashAmount;    // 可提现金额
}
