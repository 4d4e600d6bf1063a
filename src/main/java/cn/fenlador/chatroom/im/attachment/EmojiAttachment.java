/*
 * Carries an animated emoji sent in a chat room, in two directions. For sending,
 * parseData(ChatRoomEmojiModel) fills sender fields from the current user's ChatRoomUserInfo and
 * emoji fields from the model, then packData writes them to JSON. For receiving,
 * parseData(JSONObject) reads every key into the public string fields. The two directions differ:
 * packData omits ChatroomId and SuperManager, and within this class the JSON reader is the only
 * place ChatroomId, NameColor, GameType, ResultArray, vipIconString and SuperManager are set.
 */
package cn.fenlador.chatroom.im.attachment;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.baselib.utils.JsonUtil;
import cn.fenlador.chatroom.ChatRoomUserInfo;
import cn.fenlador.chatroom.ChatRoomUserUtils;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.entity.ChatRoomEmojiModel;
import cn.fenlador.chatroom.helper.ChatRoomUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EmojiAttachment extends CustomAttachment {

    // UserId           发送表情的用户 ID
    // NickName         发送表情的用户昵称
    // Avatar           发送表情的用户头像地址
    // Gender           发送表情的用户性别
    // Birthday         发送表情的用户生日
    // VipLevel         发送表情的用户 VIP 等级
    // IsHost           是否房主
    // EmojiId          动态表情 ID
    // EmojiUrl         动态表情图片地址
    // EmojiType        表情类型
    // GameType
    // ResultArray
    // IsAdmin          是否房管
    // VipIconList      VIP 图标
    // NameColor        用户昵称颜色
    public String Avatar;
    public String Birthday;
    public String ChatroomId;
    public String EmojiId;
    public String EmojiType;
    public String EmojiUrl;
    public String GameType;
    public String Gender;
    public String IsAdmin;
    public String IsHost;
    public String NameColor;
    public String NickName;
    public String ResultArray;
    public String SuperManager;
    public String UserId;
    public String VipLevel;
    public String vipIconString;

    public EmojiAttachment() {
        super(316);
    }

    /**
     * Deserializes the ResultArray text, which holds a JSON array, into a list of strings through
     * JsonUtil, using a Gson TypeToken for ArrayList<String>. What comes back for null or
     * malformed text depends on JsonUtil.
     */
    public List<String> getResultArray() {
        Type type = new TypeToken<ArrayList<String>>() {

        }.getType();
        return JsonUtil.toObject(ResultArray, type);
    }

    /**
     * Only the exact string "1" counts; null, "0" or any other text gives false.
     */
    public boolean isSuperManager() {
        return "1".equals(SuperManager);
    }

    /**
     * The VipIconList key is fed from vipIconString, the same field parseData fills from that key,
     * so a received icon list is forwarded as its stored text.
     */
    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();

        object.put("UserId", UserId);
        object.put("NickName", NickName);
        object.put("Avatar", Avatar);
        object.put("Gender", Gender);
        object.put("Birthday", Birthday);
        object.put("VipLevel", VipLevel);
        object.put("IsHost", IsHost);

        object.put("EmojiId", EmojiId);
        object.put("EmojiUrl", EmojiUrl);
        object.put("EmojiType", EmojiType);
        object.put("GameType", GameType);
        object.put("ResultArray", ResultArray);
        object.put("IsAdmin", IsAdmin);

        object.put("VipIconList", vipIconString);
        object.put("NameColor", NameColor);

        return object;
    }

    /**
     * Builds an outgoing emoji from the local user. Identity comes from ChatRoomUserUtils, and the
     * emoji id, type and URL (from DynimacImgUrl) come from the model. IsAdmin and IsHost are
     * encoded as "1" or "0". IsHost is computed after UserId is assigned because
     * RoomUtils.isOperator is given that UserId.
     */
    public void parseData(ChatRoomEmojiModel data) {
        ChatRoomUserInfo userInfo = ChatRoomUserUtils.getChatRoomUserInfo();
        UserId = userInfo.userId;
        Avatar = userInfo.avatar;
        Birthday = userInfo.birthday;
        Gender = userInfo.gender;
        NickName = userInfo.nickname;
        VipLevel = userInfo.vipLevel;

        EmojiId = data.EmojiId;
        EmojiUrl = data.DynimacImgUrl;
        EmojiType = data.EmojiType;

        IsAdmin = RoomUtils.isCurrentUserAdmin() ? "1" : "0";
        IsHost = RoomUtils.isOperator(UserId) ? "1" : "0";
    }


    /**
     * A null payload returns early and leaves all fields as they were.
     */
    @Override
    protected void parseData(JSONObject data) {
        if (data == null) {
            return;
        }

        ChatroomId = ChatRoomUtils.getJsonString(data, "ChatroomId");
        UserId = ChatRoomUtils.getJsonString(data, "UserId");
        NickName = ChatRoomUtils.getJsonString(data, "NickName");
        NameColor = ChatRoomUtils.getJsonString(data, "NameColor");
        Avatar = ChatRoomUtils.getJsonString(data, "Avatar");
        Gender = ChatRoomUtils.getJsonString(data, "Gender");
        Birthday = ChatRoomUtils.getJsonString(data, "Birthday");
        VipLevel = ChatRoomUtils.getJsonString(data, "VipLevel");
        IsAdmin = ChatRoomUtils.getJsonString(data, "IsAdmin");
        IsHost = ChatRoomUtils.getJsonString(data, "IsHost");

        EmojiId = ChatRoomUtils.getJsonString(data, "EmojiId");
        EmojiUrl = ChatRoomUtils.getJsonString(data, "EmojiUrl");
        EmojiType = ChatRoomUtils.getJsonString(data, "EmojiType");
        GameType = ChatRoomUtils.getJsonString(data, "GameType");
        ResultArray = ChatRoomUtils.getJsonString(data, "ResultArray");
        vipIconString = ChatRoomUtils.getJsonString(data, "VipIconList");
        SuperManager = ChatRoomUtils.getJsonString(data, "SuperManager");
    }
}
