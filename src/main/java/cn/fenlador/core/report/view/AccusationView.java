package cn.fenlador.core.report.view;

/**
 * Results of the report screen's requests (report a user, a timeline or a chat room; block a user).
 */
public interface AccusationView {

    void reportUserSuccess();

    void reportTimelineSuccess();

    void reportChatRoomSuccess();

    void addToBlackListSuccess(Boolean result);
}
