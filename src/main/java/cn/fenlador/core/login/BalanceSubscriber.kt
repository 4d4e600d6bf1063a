package cn.fenlador.core.login

import cn.fenlador.baselib.data.entity.user.DiamondBalanceBean
import cn.fenlador.baselib.manager.DiamondAccountManager
import cn.fenlador.baselib.net.ApiSubscriber

/**
 * Keeps the account balance fetched right after a login, so the wallet screens start from it.
 */
class BalanceSubscriber(toastError: Boolean) : ApiSubscriber<DiamondBalanceBean?>(toastError) {

    override fun onSuccess(bean: DiamondBalanceBean?) {
        if (bean != null) {
            DiamondAccountManager.getInstance().saveDiamondAccount(bean)
        }
    }
}
