package cn.fenlador.core.im.msg.session;

import android.content.Context;

import cn.fenlador.baselib.baseui.mvp.MyRxPresenter;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.core.api.relation.RelationApi;
import cn.fenlador.core.chat.contract.RelationView;
import cn.fenlador.core.chat.relation.contract.RelationPresenter;
import cn.fenlador.core.entity.nim.UserChatRelationModel;

/**
 * Relation of the one-to-one chat: loads how the current user and the partner follow or block
 * each other, and follows the partner. Results go to the view while it is attached.
 */
public class P2PRelationPresenter extends MyRxPresenter<RelationView> implements RelationPresenter {

    private final Context context;

    public P2PRelationPresenter(Context context, RelationView view) {
        this.context = context;
        attachView(view);
    }

    @Override
    public void loadRelation(String userId) {
        if (userId == null) {
            return;
        }
        addSubscribe(RelationApi.getUserChatRelation(userId)
                .subscribeWith(new ApiSubscriber<UserChatRelationModel>(false) {
                    @Override
                    protected void onSuccess(UserChatRelationModel model) {
                        if (mView != null && model != null) {
                            mView.loadRelationResult(model);
                        }
                    }
                }));
    }

    /**
     * A successful follow reports true, a refused or failed one false (the error is shown).
     */
    @Override
    public void follow(String userId) {
        if (userId == null) {
            return;
        }
        addSubscribe(RelationApi.followUser(userId)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean done) {
                        if (mView != null) {
                            mView.followResult(Boolean.TRUE.equals(done));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (mView != null) {
                            mView.followResult(false);
                        }
                    }
                }));
    }
}
