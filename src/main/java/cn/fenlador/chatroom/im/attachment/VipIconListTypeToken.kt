/*
 * Captures List<VipIcon> as a runtime type for parsing VipIconList.
 */
package cn.fenlador.chatroom.im.attachment

import cn.fenlador.baselib.data.entity.user.VipIcon
import com.google.gson.reflect.TypeToken

internal class VipIconListTypeToken : TypeToken<List<VipIcon>>() {}
