/*
 * Callbacks for timeline results: one takes a loaded list of TimeLineModel entries, the other
 * takes the id of a deleted entry.
 */
package cn.fenlador.core.timeline.contract;

import cn.fenlador.baselib.baseui.mvp.BaseView;
import cn.fenlador.baselib.data.entity.timeline.TimeLineModel;

import java.util.List;

public interface UserTimelineView extends BaseView<UserTimelinePresenter> {

    void getUserTimeLineListSuccess(List<TimeLineModel> list);

    void deleteUserTimeSuccess(String timeId);
}
