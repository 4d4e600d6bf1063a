package cn.fenlador.baselib.eventbus.entity

/**
 * The user's real-name certification was submitted or changed.
 */
class UserInfoAuthEvent
