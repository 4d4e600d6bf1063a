/*
 * Submits reports on timelines, users and chat rooms, and adds users to the blacklist, each
 * through RelationApi. Callbacks go to this class's own reportView field, set in the constructor,
 * rather than to the inherited mView, which is not assigned here. Each request is registered with
 * addSubscribe. On failure only the base ApiSubscriber handling runs, so the view hears nothing
 * when a call fails.
 */
package cn.fenlador.core.relation.presenter;

import cn.fenlador.baselib.baseui.mvp.MyRxPresenter;
import cn.fenlador.baselib.data.entity.router.ReportContentModel;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.core.api.relation.RelationApi;
import cn.fenlador.core.relation.contract.ReportPresenter;
import cn.fenlador.core.relation.contract.ReportView;

public class ReportPresenterImpl extends MyRxPresenter<ReportView> implements ReportPresenter {
    /**
     * The view that receives every callback in this presenter.
     */
    private ReportView reportView;

    public ReportPresenterImpl(ReportView reportView) {
        super();
        this.reportView = reportView;
    }

    public void reportTimeline(ReportContentModel reportContentModel) {
        addSubscribe(RelationApi.reportTimeline(reportContentModel)
            .subscribeWith(new ApiSubscriber<Boolean>() {
                @Override
                protected void onSuccess(Boolean aBoolean) {
                    reportView.reportTimelineSuccess();
                }

                @Override
                protected void onFailure(Throwable e) {
                    // Only the base failure handling runs, and reportTimelineSuccess is not
                    // called.
                    super.onFailure(e);
                }
            }));
    }

    public void reportUser(ReportContentModel reportModel) {
        addSubscribe(RelationApi.reportUser(reportModel)
            .subscribeWith(new ApiSubscriber<Boolean>() {
                @Override
                protected void onSuccess(Boolean aBoolean) {
                    super.onSuccess(aBoolean);
                    // The Boolean result is ignored, so any emitted value counts as a successful
                    // report.
                    reportView.reportUserSuccess();
                }

                @Override
                protected void onFailure(Throwable e) {
                    super.onFailure(e);
                }
            }));
    }

    public void addToBlackList(String userId) {
        addSubscribe(RelationApi.addToBlackList(userId)
            .subscribeWith(new ApiSubscriber<Boolean>() {
                @Override
                protected void onSuccess(Boolean aBoolean) {
                    super.onSuccess(aBoolean);
                    // Unlike the report calls, this passes the server's Boolean through, so the
                    // view can tell true from false.
                    reportView.addToBlackListSuccess(aBoolean);
                }

                @Override
                protected void onFailure(Throwable e) {
                    super.onFailure(e);
                }
            }));
    }

    public void reportChatRoom(ReportContentModel model) {
        addSubscribe(RelationApi.reportChatroom(model)
            .subscribeWith(new ApiSubscriber<Boolean>() {
                @Override
                protected void onSuccess(Boolean aBoolean) {
                    // Any emitted value, true or false, reaches the view as success.
                    reportView.reportChatRoomSuccess();
                }

                @Override
                protected void onFailure(Throwable e) {
                    super.onFailure(e);
                }
            }));
    }
}
