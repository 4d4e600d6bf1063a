/*
 * Holds one comment as the server sends it and carries it between screens as a Parcelable. The
 * like helpers parse the text count, change it and store it back as text, so the UI keeps reading
 * the same string fields the server filled. Replies are nested objects of this same type,
 * parcelled through the same CREATOR.
 */
package com.fenlador.timeline.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import cn.fenlador.baselib.utils.NumberConvertUtils;

/**
 * A comment on a timeline post, or a reply to a comment (SubReplyList holds the first replies,
 * SubReplyCount how many there are). ToReplierName / ToSubReplyId name the reply it answers.
 * IsPraised is "1" or "0"; counts are numbers as text.
 */
public class TimelineComment implements Parcelable {

    public String ReplyId;
    public String TimelineId;
    public String ReplierId;
    public String ReplierName;
    public String ReplierAvatar;
    public String ReplyContent;
    public String CreateTimeStr;
    public String ToReplierName;
    public String ToSubReplyId;
    public String PraisedCount;
    public String IsPraised;
    public String SubReplyCount;
    public List<TimelineComment> SubReplyList;

    public TimelineComment() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added to one method
     * without the other shifts every later read.
     */
    protected TimelineComment(Parcel in) {
        ReplyId = in.readString();
        TimelineId = in.readString();
        ReplierId = in.readString();
        ReplierName = in.readString();
        ReplierAvatar = in.readString();
        ReplyContent = in.readString();
        CreateTimeStr = in.readString();
        ToReplierName = in.readString();
        ToSubReplyId = in.readString();
        PraisedCount = in.readString();
        IsPraised = in.readString();
        SubReplyCount = in.readString();
        // Rebuilds the nested replies with this class's own CREATOR, so each reply is read by this
        // same constructor, recursively.
        SubReplyList = in.createTypedArrayList(CREATOR);
    }

    public boolean isPraised() {
        // Only the exact text "1" counts as liked; null, "0" or any other value reads as not
        // liked.
        return "1".equals(IsPraised);
    }

    public void setIsPraised(String isPraised) {
        IsPraised = isPraised;
    }

    /** The like count as text, "0" when unknown. */
    public String getPraisedCount() {
        return String.valueOf(NumberConvertUtils.toInt(PraisedCount));
    }

    /** One more like when increase, one less otherwise (never below 0). */
    public void changePraisedCount(boolean increase) {
        int count = NumberConvertUtils.toInt(PraisedCount);
        // For example "3" becomes "4" on increase and "2" otherwise, while "0" decreased stays "0"
        // because of Math.max.
        count = increase ? count + 1 : Math.max(0, count - 1);
        PraisedCount = String.valueOf(count);
    }

    public int getSubReplyCount() {
        return NumberConvertUtils.toInt(SubReplyCount);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReplyId);
        dest.writeString(TimelineId);
        dest.writeString(ReplierId);
        dest.writeString(ReplierName);
        dest.writeString(ReplierAvatar);
        dest.writeString(ReplyContent);
        dest.writeString(CreateTimeStr);
        dest.writeString(ToReplierName);
        dest.writeString(ToSubReplyId);
        dest.writeString(PraisedCount);
        dest.writeString(IsPraised);
        dest.writeString(SubReplyCount);
        // Written last, matching the createTypedArrayList read at the end of the Parcel
        // constructor.
        dest.writeTypedList(SubReplyList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimelineComment> CREATOR = new Creator<TimelineComment>() {
        @Override
        public TimelineComment createFromParcel(Parcel in) {
            return new TimelineComment(in);
        }

        @Override
        public TimelineComment[] newArray(int size) {
            return new TimelineComment[size];
        }
    };
}
