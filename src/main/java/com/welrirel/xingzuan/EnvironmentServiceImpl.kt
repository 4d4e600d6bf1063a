/*
 * Holds the application context given to init; getContext returns null before init or after a null
 * context.
 */
package com.welrirel.xingzuan

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.fenlador.environmentservice.IEnvironmentService

@Route(path = "/environment/service")
class EnvironmentServiceImpl : IEnvironmentService {

    private var appContext: Context? = null

    override fun init(context: Context?) {
        // Storing the application context avoids holding an activity.
        appContext = context?.applicationContext
    }

    override fun getContext(): Context? {
        return appContext
    }

}
