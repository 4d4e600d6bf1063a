package cn.fenlador.baselib.eventbus.entity

/**
 * Another gift (or gift box) was picked in one of the gift dialog's pages.
 */
class ChangeSelectedGiftEvent(val giftId: String?, val boxId: String?)
