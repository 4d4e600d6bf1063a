/*
 * Callbacks for the fan list: a page of fans, or the empty state.
 */
package cn.fenlador.core.relation.contract;

import cn.fenlador.baselib.baseui.mvp.BaseView;
import cn.fenlador.core.entity.relation.FanUserModel;

import java.util.List;

public interface FanListView extends BaseView {

    void loadFanUserList(List<FanUserModel> fanUserModels);

    void showEmpty();
}
