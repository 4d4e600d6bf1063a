package cn.fenlador.core.report.presenter;

import cn.fenlador.baselib.baseui.mvp.MyRxPresenter;
import cn.fenlador.baselib.data.entity.router.ReportContentModel;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.core.api.relation.RelationApi;
import cn.fenlador.core.report.view.AccusationView;

/**
 * Sends the reports of the report screen. Failures are shown by ApiSubscriber's default handling;
 * the view only hears of successes.
 */
public class AccusationPresenter extends MyRxPresenter<AccusationView> {

    public AccusationPresenter(AccusationView view) {
        super();
        attachView(view);
    }

    public void reportUser(ReportContentModel model) {
        addSubscribe(RelationApi.reportUser(model)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean result) {
                        super.onSuccess(result);
                        if (mView != null) {
                            mView.reportUserSuccess();
                        }
                    }
                }));
    }

    public void reportTimeline(ReportContentModel model) {
        addSubscribe(RelationApi.reportTimeline(model)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean result) {
                        super.onSuccess(result);
                        if (mView != null) {
                            mView.reportTimelineSuccess();
                        }
                    }
                }));
    }

    public void reportChatRoom(ReportContentModel model) {
        addSubscribe(RelationApi.reportChatroom(model)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean result) {
                        super.onSuccess(result);
                        if (mView != null) {
                            mView.reportChatRoomSuccess();
                        }
                    }
                }));
    }

    public void addToBlackList(String userId) {
        addSubscribe(RelationApi.addToBlackList(userId)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean result) {
                        super.onSuccess(result);
                        if (mView != null) {
                            mView.addToBlackListSuccess(result);
                        }
                    }
                }));
    }
}
