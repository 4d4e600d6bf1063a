/*
 * Shows timeline thumbnails. An empty entry shows a bundled "more" drawable; any other entry loads
 * its first image at middle size with small rounded corners.
 */
package cn.fenlador.core.user.adapter;

import android.widget.ImageView;

import cn.fenlador.baselib.data.entity.timeline.TimeLineModel;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.core.R;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

public class UserInfoTimeLineAdapter extends BaseQuickAdapter<TimeLineModel, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, TimeLineModel item) {
        ImageView imageView = helper.getView(R.id.ivTimeLine);
        // An empty item never reaches ImageLoader, so no image request is made for it.
        if (item.isEmpty()) {
            imageView.setImageResource(R.drawable.hp_timeline_more);
        } else {
            ImageLoader.displayRoundCornerImage(imageView, ImageLoader.formatterMiddleSize(item.getFirstImage()), ImageLoader.ROUND_RADIUS_SMALL);
        }
    }

    protected UserInfoTimeLineAdapter() {
        super(0);
    }
}
