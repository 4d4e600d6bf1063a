package cn.fenlador.core.launch

import cn.fenlador.baselib.net.ApiSubscriber

/*
 * 激活
 */
class ActiveSubscriber(isHideWaiting: Boolean) : ApiSubscriber<String>(isHideWaiting)
