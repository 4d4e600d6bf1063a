/*
 * Callback telling the view to show a given relation type.
 */
package cn.fenlador.core.relation.contract;

import cn.fenlador.baselib.baseui.mvp.BaseView;

public interface FollowUserView extends BaseView {

    void changeRelationView(int relationType);
}
