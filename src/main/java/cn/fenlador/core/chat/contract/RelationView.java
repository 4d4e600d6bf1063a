package cn.fenlador.core.chat.contract;

import cn.fenlador.baselib.baseui.mvp.BaseView;
import cn.fenlador.core.chat.relation.contract.RelationPresenter;
import cn.fenlador.core.entity.nim.UserChatRelationModel;

/**
 * Screen that shows the relation between the current user and a chat partner, and lets the user
 * follow the partner.
 */
public interface RelationView extends BaseView<RelationPresenter> {

    /**
     * The relation loaded by RelationPresenter.loadRelation; null is never passed.
     */
    void loadRelationResult(UserChatRelationModel model);

    /**
     * @param resultFinished true when the follow went through
     */
    void followResult(boolean resultFinished);
}
