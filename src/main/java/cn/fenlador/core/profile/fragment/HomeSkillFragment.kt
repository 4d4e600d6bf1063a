/*
 * Lists the viewed user's skills from the shared, activity-scoped UserHomePageViewModel and
 * handles taps on them. Each non-null update of userInfoLiveData replaces the adapter data with
 * UserSkillList. A row tap opens the skill detail route, and the order button opens
 * CreateOrderActivity. The audio icon toggles playback of the skill's clip through the
 * AudioPlayUtil singleton. playingAudioView remembers which row's animation to reset when playback
 * is stopped.
 */
package cn.fenlador.core.profile.fragment

import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.data.entity.user.MTUserInfo
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.view.BottomDividerItemDecoration
import cn.fenlador.core.R
import cn.fenlador.core.cache.AudioPlayUtil
import cn.fenlador.core.order.activity.CreateOrderActivity
import cn.fenlador.core.profile.adapter.UserInfoSkillAdapter
import cn.fenlador.core.profile.home.UserHomePageViewModel
import cn.fenlador.core.view.SkillAudioView
import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

class HomeSkillFragment : BaseFragment() {


    private lateinit var viewModel: UserHomePageViewModel
    private lateinit var skillAdapter: UserInfoSkillAdapter
    /**
     * The audio view started last; kept so that a later tap, even on another row, can reset its
     * animation.
     */
    private var playingAudioView: SkillAudioView? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_home_skill
    }

    override fun initView() {
        activity?.let {
            viewModel = ViewModelProvider(it).get(UserHomePageViewModel::class.java)
            viewModel.userInfoLiveData.observe(viewLifecycleOwner, Observer {userInfo ->
                if (userInfo != null) {
                    // The observer reads skillAdapter when it fires, so initRecyclerView must have
                    // assigned it by then.
                    skillAdapter.setNewData(userInfo.UserSkillList)
                }
            })
        } ?: throw NullPointerException()

        initRecyclerView()

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    private fun initRecyclerView() {
        skillAdapter = UserInfoSkillAdapter(null)
        this.view!!.findViewById<RecyclerView>(R.id.rv_skill).adapter = skillAdapter
        // The divider is built from the dp_half and dp_16 dimension resources.
        this.view!!.findViewById<RecyclerView>(R.id.rv_skill).addItemDecoration(BottomDividerItemDecoration(
                ResourceUtils.getDimension(R.dimen.dp_half), ResourceUtils.getDimension(R.dimen.dp_16)))
        skillAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Every adapter item is taken to be a UserInfoSkillModel; the cast throws for any
                // other type.
                val model = skillAdapter.data[position] as MTUserInfo.UserInfoSkillModel
                // Opens the "/skill/detail" route with the tapped row's UserSkillId as the
                // "userSkillId" extra.
                ARouter.getInstance().build("/skill/detail").withString("userSkillId", model.UserSkillId).navigation(activity)
            }

        })
        skillAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val model = adapter.data[position] as MTUserInfo.UserInfoSkillModel
                when(view.id) {
                    R.id.ivSkillAudio -> {
                        // Any tap while audio plays only stops it. With row 1 playing, tapping row
                        // 3 stops row 1's clip and resets both animations without starting row 3,
                        // so a second tap is needed.
                        if (AudioPlayUtil.getInstance().isPlaying()) {
                            AudioPlayUtil.getInstance().stop()
                            playingAudioView?.resetAnimation()
                            (view as SkillAudioView).resetAnimation()
                        } else {
                            // The completion listener resets the tapped view when the clip ends on
                            // its own; the countdown animation starts right after play is
                            // requested.
                            AudioPlayUtil.getInstance().setOnCompletionListener(MediaPlayer.OnCompletionListener {
                                (view as SkillAudioView).resetAnimation()
                            }).play(model.SkillAudioUrl)
                            (view as SkillAudioView).startCountdown()
                            playingAudioView = view
                        }
                    }
                    R.id.btn_make_order -> {
                        // Passes the skill owner's UserId and the UserSkillId taken from the
                        // tapped row.
                        CreateOrderActivity.start(context, model.UserId, model.UserSkillId)
                    }
                }
            }

        })
        showEmptyView()
    }

    private fun showEmptyView() {

        val empty: View = LayoutInflater.from(context).inflate(R.layout.layout_empty_no_skill, null)
        skillAdapter.setEmptyView(empty)
    }
}
