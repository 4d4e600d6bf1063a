/*
 * Subscribes to the reply-delete request's String result and adds no handling of its own.
 */
package com.fenlador.timeline.detail

import cn.fenlador.baselib.net.ApiSubscriber

class DeleteReplySubscriber internal constructor() : ApiSubscriber<String>()
