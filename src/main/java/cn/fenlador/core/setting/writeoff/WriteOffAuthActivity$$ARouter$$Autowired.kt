/*
 * Fills WriteOffAuthActivity.verificationCode from the intent's "verificationCode" string extra
 * when ARouter injection runs, using the same key ValidateMobileActivity puts. It also looks up
 * the SerializationService on each inject.
 */
package cn.fenlador.core.setting.writeoff

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WriteOffAuthActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as WriteOffAuthActivity
        substitute.verificationCode = substitute.intent.getStringExtra("verificationCode")
    }
}
