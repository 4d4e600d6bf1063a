/*
 * Renders a user's skill list. Each row shows the certificate image with small rounded corners,
 * the name, a price string built from Price and UnitName, the order count, the level icon and the
 * audio length. Taps on the audio view and the order button are registered as child clicks so the
 * adapter's listener handles them, and the order button is hidden on the viewer's own skills.
 */
package cn.fenlador.core.profile.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.core.R;
import cn.fenlador.core.view.SkillAudioView;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * Description:基本资料-技能列表
 */
public class UserInfoSkillAdapter extends BaseQuickAdapter<MTUserInfo.UserInfoSkillModel, BaseViewHolder> {

    public UserInfoSkillAdapter(@Nullable List<MTUserInfo.UserInfoSkillModel> data) {
        super(R.layout.item_userinfo_skill, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MTUserInfo.UserInfoSkillModel item) {
        ImageView ivCover = (ImageView) helper.getView(R.id.ivSkillCert);
        ImageLoader.displayRoundCornerImage(ivCover, item.SkillCertImg, ImageLoader.ROUND_RADIUS_SMALL);
        helper.setText(R.id.tvSkillName, item.SkillName);
        String price = ResourceUtils.getString(R.string.skill_price_zuan_unit, item.Price, item.UnitName);
        helper.setText(R.id.tvSkillPrice, price);
        helper.setText(R.id.tvSkillOrderCount, ResourceUtils.getString(R.string.skill_ordercount, item.TotalOrderCount));
        ImageLoader.displayImageNoDefault((ImageView) helper.getView(R.id.tvSkillLevel), item.SkillLevelIcon);
        ((SkillAudioView) helper.getView(R.id.ivSkillAudio)).setAudioDuration(item.AudioTime);
        helper.addOnClickListener(R.id.ivSkillAudio);
        helper.addOnClickListener(R.id.btn_make_order);
        // This is set on every bind, not only to hide the button, so a recycled row that held the
        // viewer's own skill shows the button again for another user's skill.
        helper.setVisible(R.id.btn_make_order, !LoginUserManager.getInstance().userIsMyself(item.UserId));
    }


}
