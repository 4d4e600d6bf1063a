/*
 * On a successful account fetch, ignores the returned balance and posts SyncUserAccountEvent(true)
 * on the default EventBus for any subscribers of that event.
 */
package cn.fenlador.core.main.mine

import cn.fenlador.baselib.data.entity.user.DiamondBalanceBean
import cn.fenlador.baselib.eventbus.entity.SyncUserAccountEvent
import cn.fenlador.baselib.net.ApiSubscriber

import org.greenrobot.eventbus.EventBus

class UserAccountSubscriber : ApiSubscriber<DiamondBalanceBean>() {
    override fun onSuccess(bean: DiamondBalanceBean?) {
        EventBus.getDefault().post(SyncUserAccountEvent(true))
    }

}
