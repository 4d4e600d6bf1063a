/*
 * Callbacks for starting the code countdown and reporting a successful change.
 */
package cn.fenlador.core.setting.contract;

import cn.fenlador.baselib.baseui.mvp.BaseView;

public interface ChangeMobileView extends BaseView<ChangeMobilePresenter> {

    void startTimer();

    void onChangetSuccess();
}
