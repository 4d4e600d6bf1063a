/*
 * Holds one entry of a room ranking or staff list: the user's ids, profile strings, contribution
 * and charm, all as strings, plus a VIP configuration object. It adds no behavior to ChatRoomModel
 * and keeps a fixed serialVersionUID for serialization.
 */
package cn.fenlador.chatroom.entity;

import cn.fenlador.baselib.data.entity.user.UserVipConfig;

import java.io.Serializable;

/**
 * 语音房间贡献榜或榜单管家(房间贡献榜、房间房主贡献榜、须知官、麦上管理)
 */
public class ChatRoomRankModel extends ChatRoomModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 贡献
     */
    public String Consume;

    /**
     * 头像
     */
    public String Avatar;

    /**
     * 用户名
     */
    public String NickName;

    /**
     * 用户性别
     */
    public String Gender;

    /**
     * 魅力值
     */
    public String Charm;

    /**
     * 生日
     */
    public String Birthday;

    /**
     * 签名
     */
    public String Sign;

    public String ViewFlag;

    /**
     * 会员等级
     */
    public String VipLevel;

    public String UserId;

    public String UserNo;

    public UserVipConfig VipConfig;

}
