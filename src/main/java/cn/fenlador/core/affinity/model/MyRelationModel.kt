package cn.fenlador.core.affinity.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 我的亲密关系: every member of the current user's relations, and whether relation notifications
 * (invitations and answers) are unread ("1") or not.
 */
@Keep
class MyRelationModel {

    @SerializedName("Relations")
    var relations: List<RelationUser>? = null

    @SerializedName("HasNewNotice")
    var hasNewNotice: String? = "0"
}
