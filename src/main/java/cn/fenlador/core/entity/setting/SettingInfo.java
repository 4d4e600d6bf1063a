/*
 * Serializable settings payload carrying one string flag, IsViewChatroom.
 */
package cn.fenlador.core.entity.setting;

import java.io.Serializable;

public class SettingInfo implements Serializable {

    public String IsViewChatroom; // 是否可以查看大厅
}
