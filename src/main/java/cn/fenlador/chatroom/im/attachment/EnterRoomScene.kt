/*
 * Holds entry-scene display strings; @Keep preserves member names so JSON mapping by name still
 * works.
 */
package cn.fenlador.chatroom.im.attachment

import androidx.annotation.Keep

@Keep
class EnterRoomScene {

    var BriefText: String = ""
    var SceneId: String = ""
    var BriefTextColor: String = ""
    var EnterTextColor: String = ""
    var EnterText: String = ""
    var BgImgUrl: String = ""
    var SceneNameColor: String = ""

}
