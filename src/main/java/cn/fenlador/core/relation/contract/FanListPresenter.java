/*
 * Presenter contract for the fan list, typed to FanListView.
 */
package cn.fenlador.core.relation.contract;

import cn.fenlador.baselib.baseui.mvp.MyBasePresenter;

public interface FanListPresenter extends MyBasePresenter<FanListView> {
}
