/*
 * Grid adapter that draws each tab name as a rounded, outlined label and highlights exactly one
 * position. The dialog calls setSelectedPosition when an item is clicked, and that call triggers a
 * rebind of every item.
 */
package cn.fenlador.chatroom.ui.tool;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.utils.DeviceInfo;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.entity.ChatRoomCreateTabModel;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

public class ChatRoomSelectTabAdapter extends BaseQuickAdapter<ChatRoomCreateTabModel, BaseViewHolder> {
    /**
     * Starts at 0 so the first tab is highlighted, matching the dialog's default choice of
     * tabs.get(0).
     */
    private int selectedPosition = 0;

    ChatRoomSelectTabAdapter(@Nullable List<ChatRoomCreateTabModel> data) {
        super(R.layout.item_template, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomCreateTabModel item) {
        TextView textView = (TextView) helper.getView(R.id.txvTemplate);
        // Views are recycled, so both branches set the text colour and the background. Otherwise a
        // recycled view could keep the selected styling. A new drawable is built per bind so items
        // never share one mutable background.
        if (helper.getAdapterPosition() == selectedPosition) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DeviceInfo.dp2px(4.0F));
            gradientDrawable.setStroke(1, ResourceUtils.getColor(R.color.mainThemeTextColor));
            gradientDrawable.setColor(ResourceUtils.getColor(R.color.blue_light_bg));
            textView.setTextColor(ResourceUtils.getColor(R.color.mainThemeTextColor));
            textView.setBackground(gradientDrawable);
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DeviceInfo.dp2px(4.0F));
            gradientDrawable.setStroke(1, ResourceUtils.getColor(R.color.mainThemeDisableColor));
            gradientDrawable.setColor(ResourceUtils.getColor(R.color.mainThemeViewContentColor));
            textView.setTextColor(ResourceUtils.getColor(R.color.mainThemeDescriptionColor));
            textView.setBackground(gradientDrawable);
        }
        textView.setText(item.TabName);
    }

    /**
     * notifyDataSetChanged rebinds all items, so the old selection loses its highlight and the new
     * one gains it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
