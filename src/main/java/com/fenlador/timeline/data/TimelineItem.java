package com.fenlador.timeline.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import cn.fenlador.baselib.baseui.dialog.ShareBean;
import cn.fenlador.baselib.data.entity.user.UserVipConfig;
import cn.fenlador.baselib.utils.NumberConvertUtils;

/**
 * A timeline post as the server sends it (list, user list and detail). Flags are the strings "1"
 * and "0"; counts are numbers as text (LoveCount likes, ReplyCount comments). A post holds either
 * pictures (ImgDTOList) or a video (VideoDTO).
 */
public class TimelineItem implements Serializable {

    private static final long serialVersionUID = 1;

    public String TimelineId;
    public String UserId;
    public String NickName;
    public String Avatar;
    public String Gender;
    public String Birthday;
    public UserVipConfig VipConfig;
    /** "1" while the publisher is online. */
    public String IsOnline;
    public String TextContent;
    /** Where the post was published (the place picked when publishing), may be empty. */
    public String Address;
    public String CreateTimeStr;
    public List<ImageInfo> ImgDTOList;
    public VideoInfo VideoDTO;
    public String UserSkillId;
    public String SkillName;
    public String PriceStr;
    public String LoveCount;
    public String ReplyCount;
    /** "1" when the current user liked the post. */
    public String IsPraised;
    /** "1" when the current user follows the publisher. */
    public String IsFollowed;
    public ShareBean ShareData;

    public boolean isPraised() {
        return "1".equals(IsPraised);
    }

    public void setPraised() {
        IsPraised = "1";
    }

    public void cancelPraised() {
        IsPraised = "0";
    }

    public boolean isFollowed() {
        return "1".equals(IsFollowed);
    }

    public void setFollowed() {
        IsFollowed = "1";
    }

    public void follow() {
        setFollowed();
    }

    public boolean userIsOnline() {
        return "1".equals(IsOnline);
    }

    /** A post tied to one of the publisher's skills shows that skill with its price. */
    public boolean hasSkill() {
        return !TextUtils.isEmpty(UserSkillId);
    }

    /** Never null. */
    public String getAddress() {
        return Address == null ? "" : Address;
    }

    public int getLikeCount() {
        return NumberConvertUtils.toInt(LoveCount);
    }

    public void addLikeCount() {
        LoveCount = String.valueOf(getLikeCount() + 1);
    }

    /** Stops at 0. */
    public void decreaseLikeCount() {
        LoveCount = String.valueOf(Math.max(0, getLikeCount() - 1));
    }

    public int getReplyCount() {
        return NumberConvertUtils.toInt(ReplyCount);
    }

    public void addReplyCount() {
        ReplyCount = String.valueOf(getReplyCount() + 1);
    }

    public int getPhotoCount() {
        return ImgDTOList == null ? 0 : ImgDTOList.size();
    }
}
