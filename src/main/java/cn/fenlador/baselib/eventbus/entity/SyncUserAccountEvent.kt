package cn.fenlador.baselib.eventbus.entity

/**
 * The user's account (diamond balance) was fetched again: isSyncSuccess true after a fetch that
 * worked. A false event asks the main screen to fetch it.
 */
class SyncUserAccountEvent @JvmOverloads constructor(val isSyncSuccess: Boolean = false)
