package cn.fenlador.baselib.data.entity.router;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the report screen (/report/entry, extra "report_content") reports and what the user
 * filled in. reportType is "person", "chat" (a person met in a chat), "chat_room" or
 * "timeline"; targetId is the reported user, room or post.
 */
public class ReportContentModel implements Serializable {

    private static final long serialVersionUID = 1;

    public static final String TYPE_PERSON = "person";
    public static final String TYPE_CHAT_ROOM = "chat_room";
    public static final String TYPE_TIMELINE = "timeline";

    public String reportType;
    /** Id of the reported user, room or post. */
    public String targetId;
    /** The user concerned: the reported user, or for a room the user the report was opened from. */
    public String targetUserId;
    /** Name shown in the screen's subhead. */
    public String reportName;
    public String reportReason;
    public String reportContent;
    /** Uploaded evidence pictures (URLs). */
    public ArrayList<String> reportPictures;

    public static ReportContentModel createReportPerson(String userId, String nickName) {
        ReportContentModel model = new ReportContentModel();
        model.reportType = TYPE_PERSON;
        model.targetId = userId;
        model.targetUserId = userId;
        model.reportName = nickName;
        return model;
    }

    public static ReportContentModel createReportChatRoom(String chatRoomId, String userId) {
        ReportContentModel model = new ReportContentModel();
        model.reportType = TYPE_CHAT_ROOM;
        model.targetId = chatRoomId;
        model.targetUserId = userId;
        return model;
    }

    public static ReportContentModel createReportTimeline(String timelineId, String nickName) {
        ReportContentModel model = new ReportContentModel();
        model.reportType = TYPE_TIMELINE;
        model.targetId = timelineId;
        model.reportName = nickName;
        return model;
    }
}
