/*
 * Sets the screen title to the bosom_friend string, then passes every value from the view model's
 * bosom-friend cache LiveData to showRelation.
 */
package cn.fenlador.core.affinity.relation

import androidx.lifecycle.Observer
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R

class BosomFriendFragment : BaseAffinityFragment() {
    override fun initView() {
        super.initView()
        setRelationTitle(ResourceUtils.getString(R.string.bosom_friend))
        getRelationViewModel().getBosomFriendCacheLiveData().observe(this, Observer { showRelation(it) })
    }
}
