/*
 * Binds each RoomTool to a grid cell that shows its icon and name, with state-dependent overrides
 * for three tools. The dispatch-order cell changes its label while RoomUtils reports a current
 * order id. The gift-effect and room-mute cells switch icon and label based on the stored
 * animation preference and the music flag, which RoomToolsFragment toggles before calling
 * notifyItemChanged.
 */
package cn.fenlador.chatroom.ui.tool;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.helper.ChatImageHelper;
import cn.fenlador.chatroom.model.RoomTool;
import cn.fenlador.chatroom.ui.room.ChatRoomMessageManager;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.List;

public class RoomToolsAdapter extends BaseQuickAdapter<RoomTool, BaseViewHolder> {

    RoomToolsAdapter(@Nullable List<RoomTool> data) {
        super(R.layout.item_room_tool, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomTool item) {
        // The default icon and name are set on every bind before the overrides, so a reused view,
        // or a cell whose toggle was switched back, returns to the defaults.
        ChatImageHelper.displayNoDefault((ImageView) helper.getView(R.id.ivIcon), Integer.valueOf(item.getToolIcon()));
        helper.setText(R.id.txvName, item.getToolName());

        if (item == RoomTool.DISPATCH_ORDER) {
            String orderId = RoomUtils.getCurrentOrderId();
            if (!TextUtils.isEmpty(orderId)) {
                // The label is replaced by a fixed text only while an order id is present;
                // otherwise the tool name set above stays.
                helper.setText(R.id.txvName, "派单中");
            }
        } else if (item == RoomTool.SWITCH_GIFT_EFFECT){
            // Same preference key that RoomToolsFragment flips; true means the reward animation is
            // off, and the default false keeps the normal icon.
            boolean closeReward = PreferenceUtils.getInstance().getBoolean("ChatRoomCloseRewardAnimation", false);
            if (closeReward){
                ChatImageHelper.displayNoDefault((ImageView) helper.getView(R.id.ivIcon), Integer.valueOf(R.drawable.room_tool_gift_effect_close));
                helper.setText(R.id.txvName, "打开动效");
            }

        } else if (item == RoomTool.SWITCH_ROOM_MUTE) {
            boolean closeMusic = !ChatRoomMessageManager.getInstance().isMusicEnabled();
            if (closeMusic){
                ChatImageHelper.displayNoDefault((ImageView) helper.getView(R.id.ivIcon), Integer.valueOf(R.drawable.room_tool_room_voice_close));
                helper.setText(R.id.txvName, "打开声音");
            }
        }
    }
}
