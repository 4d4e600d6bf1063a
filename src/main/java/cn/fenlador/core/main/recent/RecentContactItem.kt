package cn.fenlador.core.main.recent

import cn.fenlador.baselib.data.entity.user.VipIcon

/**
 * One row of the message tab: the peer of a conversation and its latest message, ready to show.
 *
 * @param userId the peer's IM account
 * @param isChatable whether a tap opens a P2P chat with the peer
 */
class RecentContactItem(
    val userId: String,
    var nickname: String?,
    var avatar: String?,
    var content: String?,
    var dateTime: String?,
    var unreadCount: Int,
    val isChatable: Boolean
) {
    /** Colour of the nickname (a resolved colour, not a resource id). */
    var nameColor: Int = 0

    /** Drawable resource of the latest message's status icon; 0 for none. */
    var msgStatusIcon: Int = 0

    /** Badges shown after the nickname; null or empty for none. */
    var userIcons: List<VipIcon>? = null

    /** Time of the latest message in milliseconds; the list is sorted by it. */
    var time: Long = 0
}
