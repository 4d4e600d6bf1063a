/*
 * Fills AlbumActivity.mediaType from its launching intent.
 */
package com.fenlador.album

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 如果在Activity（包括Fragment）中使用了`@Autowired`注解标注了字段，那么就该Activity(Fragment)就会生成`**(Activity/Fragment)名字$$ARouter$$Autowired`这样的类文件。
 */
open class `AlbumActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be an AlbumActivity or the cast throws; the int extra "mediaType" wins
        // when present, otherwise the field keeps its current value.
        val substitute = target as AlbumActivity
        substitute.mediaType = substitute.intent.getIntExtra("mediaType", substitute.mediaType)
    }
}
