/*
 * Binds each followed user to one list row by filling the avatar, active-time hint, age badge and
 * nickname. When VipConfig is present, the nickname is coloured with the VIP name colour. Rows
 * have no follow button or click target here.
 */
package cn.fenlador.core.relations.adapter

import cn.fenlador.baselib.utils.ColorUtils
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.view.ViewUserAge
import cn.fenlador.core.R
import cn.fenlador.core.entity.share.FollowUserBean
import cn.fenlador.core.view.ViewUserAvatar
import cn.fenlador.core.view.ViewUserDistance

import com.fenlador.ui.baseadapter.BaseQuickAdapter
import com.fenlador.ui.baseadapter.BaseViewHolder

class FollowAdapter(layoutResId: Int, list: List<FollowUserBean>?) : BaseQuickAdapter<FollowUserBean, BaseViewHolder>(layoutResId, list) {
    override fun convert(helper: BaseViewHolder, item: FollowUserBean) {
        val avatar = helper.getView<ViewUserAvatar>(R.id.ivUser)
        val mDistance = helper.getView<ViewUserDistance>(R.id.userDistance)
        val mAge = helper.getView<ViewUserAge>(R.id.itemUserAge)
        //初始化数据
        avatar.showAvatar(item.Avatar, "", 15)
        mDistance.setActiveTimeHint(item.ActiveTimeHint)
        // Unlike the fan list, the age view gets only the VIP icon list, which is null when
        // VipConfig is null.
        mAge.initializeData(item.Gender,
                item.Birthday,
                item.VipConfig?.VipIconList)

        helper.setText(R.id.tvUserName, item.NickName)

        // Same colour rule as the fan list: parse NameColor, falling back to color_333333.
        item.VipConfig?.apply {
            helper.setTextColor(R.id.tvUserName,
                    ColorUtils.parseColor(NameColor, ResourceUtils.getColor(R.color.color_333333)))
        }
    }
}
