/*
 * Fetches a user's timeline and deletes timeline entries through UserApi, passing results to
 * UserTimelineView and tracking each subscription with addSubscribe.
 */
package cn.fenlador.core.timeline.presenter;

import cn.fenlador.baselib.baseui.mvp.MyRxPresenter;
import cn.fenlador.baselib.data.entity.timeline.TimeLineModel;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.core.api.user.UserApi;
import cn.fenlador.core.timeline.contract.UserTimelinePresenter;
import cn.fenlador.core.timeline.contract.UserTimelineView;

import java.util.ArrayList;
import java.util.List;

public class UserTimelinePresenterImpl extends MyRxPresenter<UserTimelineView> implements UserTimelinePresenter {

    public UserTimelinePresenterImpl(UserTimelineView view) {
        mView = view;
    }

    public void loadTimeLine(String userId, int nextIndex) {
        // userId and nextIndex are passed to UserApi unchanged.
        addSubscribe(UserApi.getUserTimeLineList(userId, nextIndex).subscribeWith(new ApiSubscriber<List<TimeLineModel>>() {
            @Override
            protected void onSuccess(List<TimeLineModel> result) {
                super.onSuccess(result);
                // A null or empty result is replaced with a new empty list, so the view always
                // gets a non-null list and there is no separate empty callback.
                if (result != null && result.size() > 0) {
                    mView.getUserTimeLineListSuccess(result);
                } else {
                    mView.getUserTimeLineListSuccess(new ArrayList<TimeLineModel>());
                }
            }
        }));
    }

    public void deleteTimeline(final String timelineId) {
        addSubscribe(UserApi.deleteTimeline(timelineId).subscribeWith(new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String result) {
                super.onSuccess(result);
                // Echoes the id that was sent rather than anything from the server result.
                mView.deleteUserTimeSuccess(timelineId);
            }
        }));
    }
}
