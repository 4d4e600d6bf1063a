/*
 * Recharge presenter contract that adds no methods to MyBasePresenter of Object.
 */
package cn.fenlador.core.recharge.contract;

import cn.fenlador.baselib.baseui.mvp.MyBasePresenter;

public interface RechargePresenter extends MyBasePresenter<Object> {


}
