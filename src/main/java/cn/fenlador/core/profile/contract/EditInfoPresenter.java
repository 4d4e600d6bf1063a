/*
 * Presenter contract for profile editing, bound to EditInfoView callbacks.
 */
package cn.fenlador.core.profile.contract;

import cn.fenlador.baselib.baseui.mvp.MyBasePresenter;

public interface EditInfoPresenter extends MyBasePresenter<EditInfoView> {
}
