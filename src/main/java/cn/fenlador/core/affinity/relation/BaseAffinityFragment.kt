package cn.fenlador.core.affinity.relation

import androidx.lifecycle.ViewModelProvider
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.core.R
import cn.fenlador.core.affinity.AffinityMemberAdapter
import cn.fenlador.core.affinity.AffinityViewModel
import cn.fenlador.core.affinity.model.RelationUser
import kotlinx.android.synthetic.main.fragment_affinity_relation.*

/**
 * One relation page of AffinityActivity: the relation's title over its members. Subclasses set the
 * title and observe their relation's members in the activity's AffinityViewModel.
 */
abstract class BaseAffinityFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_affinity_relation

    override fun initView() {
        showRelation(null)
    }

    protected fun setRelationTitle(title: String) {
        txv_relation_title.text = title
    }

    /** The activity's view model, shared by all the relation pages. */
    protected fun getRelationViewModel(): AffinityViewModel {
        return ViewModelProvider(requireActivity()).get(AffinityViewModel::class.java)
    }

    /** Null shows no members, as before the relations are loaded. */
    protected fun showRelation(members: List<RelationUser>?) {
        rv_my_member.adapter = AffinityMemberAdapter(requireContext(), members)
    }
}
