/*
 * Binds each timeline entry to a list row with one image and optional text. The image view is
 * stretched to the full screen width, and its height is scaled from the first width-by-height
 * entry in the size list, so the row has its final height before the picture arrives. Only the
 * first comma-separated URL is loaded.
 */
package cn.fenlador.core.timeline.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.data.entity.timeline.TimeLineModel;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.utils.DensityUtil;
import cn.fenlador.core.R;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

public class UserTimeLineListAdapter extends BaseQuickAdapter<TimeLineModel, BaseViewHolder> {

    public UserTimeLineListAdapter(@Nullable List<TimeLineModel> data) {
        super(R.layout.item_user_timeline_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeLineModel item) {
        ImageView ivTimeLine = helper.getView(R.id.ivTimeLine);
        TextView tvTimeLine = helper.getView(R.id.tvTimeLine);

        // The height defaults to the screen width, giving a square image whenever the size list is
        // empty, has no "x", does not split into exactly two parts, or fails to parse.
        int screenWidth = DensityUtil.getwidthPixels(mContext);
        int imageHeight = screenWidth;
        if (!TextUtils.isEmpty(item.ImgSizes)) {
            String[] imgSizeArray = item.ImgSizes.split(",");
            if (imgSizeArray.length > 0) {
                String imgSize = imgSizeArray[0];
                if (!TextUtils.isEmpty(imgSize) && imgSize.contains("x")) {
                    String[] imgSizeInfo = imgSize.split("x");
                    if (imgSizeInfo.length == 2) {
                        try {
                            int imgWidth = Integer.valueOf(imgSizeInfo[0]);
                            int imgRealHeight = Integer.valueOf(imgSizeInfo[1]);
                            // Keeps the source aspect ratio at screen width, e.g. screen 1080 and
                            // "600x900" gives 1080 * 900 / 600 = 1620; a width of 0 throws
                            // ArithmeticException, which the catch turns into the default height.
                            imageHeight = screenWidth * imgRealHeight / imgWidth;
                        } catch (Exception e) {
                            // 尺寸无法解析时保持默认高度（与屏幕宽度相同）
                        }
                    }
                }
            }
        }

        // The cast requires the image view's parent in the row layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivTimeLine.getLayoutParams();
        params.width = screenWidth;
        params.height = imageHeight;
        ivTimeLine.setLayoutParams(params);

        if (TextUtils.isEmpty(item.TextContent)) {
            tvTimeLine.setVisibility(View.GONE);
        } else {
            tvTimeLine.setVisibility(View.VISIBLE);
            tvTimeLine.setText(item.TextContent);
        }

        // Clearing first stops a recycled row from showing the previous entry's picture while the
        // new one loads, or when this entry has no URL.
        ivTimeLine.setImageDrawable(null);
        if (item.ImgUrls != null && item.ImgUrls.length() > 0) {
            String[] urlArray = item.ImgUrls.split(",");
            if (urlArray.length > 0) {
                ImageLoader.displayImage(ivTimeLine, urlArray[0]);
            }
        }
    }
}
