/*
 * Callbacks the recharge presenter delivers to the screen: the balance, the diamond detail list,
 * the product options, the end of each recharge request whatever its outcome, and an error page
 * when config or detail loading fails.
 */
package cn.fenlador.core.recharge.contract;

import cn.fenlador.baselib.baseui.mvp.BaseView;
import cn.fenlador.baselib.data.entity.user.DiamondBalanceBean;
import cn.fenlador.core.entity.diamond.DiamondConfigBean;
import cn.fenlador.core.entity.diamond.DiamondDetailBean;

import java.util.List;

public interface RechargeView extends BaseView {

    void balanceSuccess(DiamondBalanceBean data);

    void fetchDiamondSuccess(List<DiamondDetailBean> data);

    void productConfig(List<DiamondConfigBean> data);

    void onRechargeEnd();

    void notifyShowErrorPage();

}
