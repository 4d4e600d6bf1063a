package cn.fenlador.chatroom.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * State of the user's skewer game: whether it has shaken this round ("1"), the icon shown before a
 * shake, and the result images of the shake.
 */
public class RockSkewerModel extends ChatRoomModel {

    @SerializedName("IsRocked")
    public String isRocked;

    @SerializedName("DefaultSkewerIcon")
    public String defaultSkewerIcon;

    @SerializedName("SkewerResult")
    public List<String> skewerResult;
}
