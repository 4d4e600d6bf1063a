/*
 * Binds each gift-wall entry from the user info to one row of the item_gift_wall layout: the gift
 * image loaded through ImageLoader, the gift name and the received count.
 */
package cn.fenlador.core.profile.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.core.R;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * Description:礼物墙
 */
public class GiftWallAdapter extends BaseQuickAdapter<MTUserInfo.GiftWallBean, BaseViewHolder> {

    public GiftWallAdapter(@Nullable List<MTUserInfo.GiftWallBean> data) {
        super(R.layout.item_gift_wall, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MTUserInfo.GiftWallBean item) {
        ImageView ivCover = (ImageView) helper.getView(R.id.ivGift);
        ImageLoader.displayImage(ivCover, item.GiftImgUrl);
        helper.setText(R.id.tvGiftName, item.GiftName);
        // The count gets an "x " prefix, so a ReceivedCount of 3 reads as "x 3".
        helper.setText(R.id.tvGiftCount, "x " + item.ReceivedCount);
    }

}
