/*
 * Presenter contract bound to QiNiuView, adding nothing to MyBasePresenter.
 */
package cn.fenlador.core.qiniu;

import cn.fenlador.baselib.baseui.mvp.MyBasePresenter;

public interface QiNiuPresenter extends MyBasePresenter<QiNiuView> {
}
