package cn.fenlador.core.main.search;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.core.R;
import cn.fenlador.core.entity.search.HomeSearchModel;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * @Description: 搜索结果-用户Adapter
 */
public class SearchResultUserAdapter extends BaseQuickAdapter<HomeSearchModel.SearchUserInfo, BaseViewHolder> {

    public SearchResultUserAdapter(int layoutResId, @Nullable List<HomeSearchModel.SearchUserInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSearchModel.SearchUserInfo item) {
        helper.setText(R.id.tvNickName, item.NickName);
        ImageView ivAvatar = (ImageView) helper.getView(R.id.ivAvatar);
        ImageLoader.displaySmallCircleImage(ivAvatar, item.Avatar);
    }
}
