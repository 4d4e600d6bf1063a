/*
 * Listens for a successful diamond balance response and posts a SyncUserAccountEvent built with
 * true on the default EventBus.
 */
package cn.fenlador.core.main

import cn.fenlador.baselib.data.entity.user.DiamondBalanceBean
import cn.fenlador.baselib.eventbus.entity.SyncUserAccountEvent
import cn.fenlador.baselib.net.ApiSubscriber

import org.greenrobot.eventbus.EventBus

class AccountSyncSubscriber : ApiSubscriber<DiamondBalanceBean>() {
    override fun onSuccess(entity: DiamondBalanceBean) {
        EventBus.getDefault().post(SyncUserAccountEvent(true))
    }
}
