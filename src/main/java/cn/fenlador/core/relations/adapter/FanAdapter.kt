/*
 * Binds each fan entry to one list row by pushing the avatar, the age view (gender, birthday and
 * VIP config), the active-time hint and the nickname into the row's views. The follow button is
 * registered through addOnClickListener, so its taps are not handled inside this adapter. When
 * VipConfig is present, the nickname takes the VIP name colour.
 */
package cn.fenlador.core.relations.adapter

import android.text.TextUtils

import cn.fenlador.baselib.utils.ColorUtils
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.view.ViewUserAge
import cn.fenlador.core.R
import cn.fenlador.core.entity.relation.FanUserModel
import cn.fenlador.core.view.ViewUserAvatar
import cn.fenlador.core.view.ViewUserDistance

import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

class FanAdapter(layoutResId: Int, list: List<FanUserModel>?) : BaseQuickAdapter<FanUserModel, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, item: FanUserModel) {

        val mUserAvatar = helper.getView<ViewUserAvatar>(R.id.ivUser)
        val mUserAge = helper.getView<ViewUserAge>(R.id.mUserAge)
        val mUserDistance = helper.getView<ViewUserDistance>(R.id.mUserDistance)

        mUserAvatar.showAvatar(item.Avatar, "", 15)
        mUserAge.initializeDataWithVipConfig(item.Gender, item.Birthday, item.VipConfig)
        mUserDistance.setActiveTimeHint(item.ActiveTimeHint)

        helper.setText(R.id.tvUserName, item.NickName)
        // the follow button is only shown for users not followed yet
        helper.setVisible(R.id.userFollow, TextUtils.equals(item.IsFollowTa, "0"))
        helper.addOnClickListener(R.id.userFollow)
        // NameColor is parsed with color_333333 as the fallback colour; without VipConfig the text
        // colour call is skipped entirely.
        item.VipConfig?.apply {
            helper.setTextColor(R.id.tvUserName,
                    ColorUtils.parseColor(NameColor, ResourceUtils.getColor(R.color.color_333333)))
        }
    }
}
