/*
 * Sets the screen title to the sworn_follower string and passes each value from the sworn-follower
 * cache LiveData to showRelation.
 */
package cn.fenlador.core.affinity.relation

import androidx.lifecycle.Observer
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R

class SwornFollowerFragment : BaseAffinityFragment() {
    override fun initView() {
        super.initView()
        setRelationTitle(ResourceUtils.getString(R.string.sworn_follower))
        getRelationViewModel().getSwornFollowerCacheLiveData().observe(this, Observer { showRelation(it) })
    }
}
