/*
 * Titles the screen with the gay string and sends every value from getBilibiliCacheLiveData to
 * showRelation while this fragment's lifecycle allows.
 */
package cn.fenlador.core.affinity.relation

import androidx.lifecycle.Observer
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R

class GayFragment : BaseAffinityFragment() {
    override fun initView() {
        super.initView()
        setRelationTitle(ResourceUtils.getString(R.string.gay))
        getRelationViewModel().getBilibiliCacheLiveData().observe(this, Observer { showRelation(it) })
    }
}
