/*
 * Sets the title to the lover string, then redraws through showRelation whenever the view model's
 * lover cache LiveData emits a value.
 */
package cn.fenlador.core.affinity.relation

import androidx.lifecycle.Observer
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R

class LoverFragment : BaseAffinityFragment() {
    override fun initView() {
        super.initView()
        setRelationTitle(ResourceUtils.getString(R.string.lover))
        getRelationViewModel().getLoverCacheLiveData().observe(this, Observer { showRelation(it) })
    }
}
