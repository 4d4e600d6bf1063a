package cn.fenlador.core.affinity.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 亲密关系成员: a user in one of the current user's relations; relationType tells which one.
 */
@Keep
class RelationUser {

    companion object {
        const val TYPE_LOVER = "LOVER"                      // 恋人
        const val TYPE_GAY = "GAY"                          // 基友
        const val TYPE_BOSOM_FRIEND = "BOSOM_FRIEND"        // 知己
        const val TYPE_SWORN_FOLLOWER = "SWORN_FOLLOWER"    // 死党
    }

    @SerializedName("Avatar")
    var avatar: String? = ""

    @SerializedName("NickName")
    var nickname: String? = ""

    @SerializedName("RelationType")
    var relationType: String? = ""
}
