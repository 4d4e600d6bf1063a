/*
 * Shows the viewed user's constellation, hobbies and signature from the activity-scoped
 * UserHomePageViewModel. Every non-null update of userInfoLiveData goes to bindUserInfo.
 * bindUserInfo writes the three text views and switches each filled one to the main content
 * colour. Fields without data keep the layout's text and colour.
 */
package cn.fenlador.core.profile.fragment

import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.fenlador.baselib.baseui.BaseFragment
import cn.fenlador.baselib.data.entity.user.Hobby
import cn.fenlador.baselib.data.entity.user.MTUserInfo
import cn.fenlador.baselib.utils.DateUtil
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.core.R
import cn.fenlador.core.profile.home.UserHomePageViewModel
import kotlinx.android.synthetic.main.fragment_user_info.*

class HomeUserInfoFragment : BaseFragment() {

    private lateinit var viewModel: UserHomePageViewModel

    override fun getLayoutResId(): Int {
        return R.layout.fragment_user_info
    }

    override fun initView() {
        activity?.let {
            viewModel = ViewModelProvider(it).get(UserHomePageViewModel::class.java)
            // Observers owned by this fragment are cleared first, so running initView again does
            // not leave two observers binding the same data.
            viewModel.userInfoLiveData.removeObservers(this)
            viewModel.userInfoLiveData.observe(this, Observer {userInfo ->
                if (userInfo != null) {
                    bindUserInfo(userInfo)
                }
            })
        } ?: throw NullPointerException()
    }

    /**
     * 显示星座、爱好和个性签名
     */
    private fun bindUserInfo(userInfo: MTUserInfo) {
        var xingzuo = DateUtil.getXingzuo(userInfo.Birthday)
        txvXingZuo.text = xingzuo
        // The "未知" result is shown but keeps the default colour; any other constellation is
        // highlighted.
        if (!TextUtils.equals("未知", xingzuo)) {
            txvXingZuo.setTextColor(ResourceUtils.getColor(R.color.mainThemeContentColor))
        }

        //爱好列表
        var hobbies: List<Hobby>? = userInfo.Hobbies
        if (hobbies != null && hobbies.size > 0) {
            var builder = StringBuilder()
            // Joins the names with "/" and no trailing separator: hobbies A, B and C become
            // "A/B/C", and a single hobby gets no slash.
            for (index in 0 until hobbies.size) {
                builder.append(hobbies.get(index).HobbyName)
                builder.append(if (index == hobbies.size - 1) "" else "/")
            }
            txvHobby.text = builder
            txvHobby.setTextColor(ResourceUtils.getColor(R.color.mainThemeContentColor))
        }

        // 个性签名,trim()去掉首尾空格
        if (!TextUtils.isEmpty(userInfo.Sign)) {
            txvSign.text = userInfo.Sign.trim()
            txvSign.setTextColor(ResourceUtils.getColor(R.color.mainThemeContentColor))
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
