/*
 * Receives the tab bar icon list from MainViewModel's request and stores it in
 * NavigationIconCache; a null list is ignored and nothing is cached.
 */
package cn.fenlador.core.main

import cn.fenlador.baselib.data.entity.user.NavigationIcon
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.core.cache.NavigationIconCache

internal class NavigationIconsSubscriber : ApiSubscriber<List<NavigationIcon>>() {

    override fun onSuccess(list: List<NavigationIcon>?) {
        if (list != null) NavigationIconCache.cacheNavigationIcons(list)
    }

}
