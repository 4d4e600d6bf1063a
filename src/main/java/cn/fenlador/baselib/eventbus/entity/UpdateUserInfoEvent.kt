package cn.fenlador.baselib.eventbus.entity

/**
 * The signed-in user's profile changed; screens showing it reload it.
 */
class UpdateUserInfoEvent
