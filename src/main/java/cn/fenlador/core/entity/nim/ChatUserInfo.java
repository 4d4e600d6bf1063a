/*
 * Serializable chat user record holding gender and a VIP level status. VIP_STATUS_HIDDEN names the
 * status value "3" for comparisons.
 */
package cn.fenlador.core.entity.nim;

import java.io.Serializable;

public class ChatUserInfo implements Serializable {

    public static final String VIP_STATUS_HIDDEN = "3";

    private static final long serialVersionUID = -1624357921657880126L;

    public String gender;                           // 性别
    public String diamond_vip_level_v2;             // 等级信息 - 等级状态

}
