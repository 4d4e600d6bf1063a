package cn.fenlador.core.affinity

/**
 * Intimacy events that IntimacyManager passes on to the screen showing the relations.
 */
interface AffinityEventListener {

    /** The relations changed (e.g. an invitation was answered) and should be loaded again. */
    fun onRefreshRequested()

    /** The intimacy with userId changed by delta (e.g. after a gift). */
    fun onIntimacyChanged(userId: String, delta: Int)

    /** An invitation into a relation was sent to userId. */
    fun onInviteSent(userId: String)
}
