/*
 * Presenter contract for reporting and blocking, typed to ReportView.
 */
package cn.fenlador.core.relation.contract;

import cn.fenlador.baselib.baseui.mvp.MyBasePresenter;

public interface ReportPresenter extends MyBasePresenter<ReportView> {
}
