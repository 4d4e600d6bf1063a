/*
 * Single-select list adapter for `DispatchOrderSelectedModel` items. Each row shows the item's
 * `showContent` text. The selected row gets a theme-colored stroke and accent text, and every
 * other row gets a disabled stroke and description-colored text.
 */
package cn.fenlador.chatroom.ui.dispatchorder;

import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.model.DispatchOrderSelectedModel;

import com.fenlador.ui.baseadapter.BaseSingleSelectQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

public class DispatchOrderSelectedAdapter extends BaseSingleSelectQuickAdapter<DispatchOrderSelectedModel, BaseViewHolder> {
    public DispatchOrderSelectedAdapter(@Nullable List<DispatchOrderSelectedModel> data) {
        super(R.layout.item_dispatch_order_selected, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DispatchOrderSelectedModel item) {
        // The base `convert` runs first. `isCurrentSelected()` takes no item argument, so its
        // answer comes from state held by the base adapter.
        super.convert(helper, item);

        TextView view = helper.getView(R.id.tvContent);
        view.setText(item.showContent);
        // Both background and text color are set in each branch. This matters because recycled
        // rows must not keep the other state's look.
        if (isCurrentSelected()) {
            view.setBackgroundResource(R.drawable.common_round4_stroke_maintheme_color);
            view.setTextColor(ResourceUtils.getColor(R.color.colorAccent));
        } else {
            view.setBackgroundResource(R.drawable.common_round4_stroke_maintheme_disablecolor);
            view.setTextColor(ResourceUtils.getColor(R.color.mainThemeDescriptionColor));
        }
    }
}
