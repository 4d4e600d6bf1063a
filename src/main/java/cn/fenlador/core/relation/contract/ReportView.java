/*
 * Callbacks for the results of reporting a timeline, a user or a chat room, and of blacklisting.
 */
package cn.fenlador.core.relation.contract;

import cn.fenlador.baselib.baseui.mvp.BaseView;

public interface ReportView extends BaseView {
    void reportTimelineSuccess();

    void reportUserSuccess();

    void addToBlackListSuccess(Boolean success);

    void reportChatRoomSuccess();
}
