package cn.fenlador.core.affinity.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 亲密好友: a friend ranked by intimacy. state is CANT_INVITE while the intimacy is under the
 * invite threshold, CAN_INVITE once it is reached, INVITED after an invitation was sent, and
 * RELATED once the two are in a relation.
 */
@Keep
class RelationFriend : Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }

    @SerializedName("UserId")
    var userId: String? = ""

    @SerializedName("Avatar")
    var avatar: String? = ""

    @SerializedName("NickName")
    var nickname: String? = ""

    /** 亲密值, as text */
    @SerializedName("Intimacy")
    var intimacy: String? = "0"

    @SerializedName("State")
    var state: String? = "CANT_INVITE"

    fun canInvite(): Boolean = state == "CAN_INVITE"

    fun cantInvite(): Boolean = state == "CANT_INVITE"
}
