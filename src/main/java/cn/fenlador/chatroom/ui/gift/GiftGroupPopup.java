/*
 * Shows a popup of gift counts above an anchor view. The constructor inflates the layout, sizes
 * the window and fills the list from RoomUtils' gift groups, marking the given index. show sets
 * the listener and the item-click handler, then positions the window. Picking a row reports that
 * group's count, and the "other" entry reports onOtherClick; both then dismiss, which clears the
 * listener. show must run before any click, since both handlers call the listener.
 */
package cn.fenlador.chatroom.ui.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.entity.local.ChatRoomGiftGroup;
import cn.fenlador.chatroom.config.RoomUtils;

public class GiftGroupPopup {

    public interface OnGiftGroupSelectListener {
        void onCountSelected(int count);

        void onOtherClick();
    }

    private Context context;
    private GiftGroupAdapter adapter;
    private PopupWindow popupWindow;
    private int selectedIndex;
    private OnGiftGroupSelectListener listener;

    public static GiftGroupPopup create(Context context, int selectedIndex) {
        return new GiftGroupPopup(context, selectedIndex);
    }

    public GiftGroupPopup(Context context, int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        initPopup();
    }

    private void initPopup() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_gift_group, null);
        // As an example of the fixed height, at 3x density it is 8 × 90 + 54 = 774 px, whatever
        // the number of groups.
        int w = context.getResources().getDimensionPixelSize(R.dimen.dp_140);
        // room for eight items of dp_30 height
        int h = context.getResources().getDimensionPixelSize(R.dimen.dp_30) * 8 + ResourceUtils.getDimension(R.dimen.dp_18);
        // Focusable true lets the popup take touches and key events. Together with
        // setOutsideTouchable, a tap outside it closes it.
        popupWindow = new PopupWindow(view, w, h, true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gift_pop_bg));
        popupWindow.setOutsideTouchable(true);

        RecyclerView rv = view.findViewById(R.id.rvGiftGroup);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GiftGroupAdapter(RoomUtils.getGiftGroups(), selectedIndex);
        rv.setAdapter(adapter);

        TextView txvOtherCount = view.findViewById(R.id.txvOtherCount);
        txvOtherCount.setOnClickListener(v -> {
            listener.onOtherClick();
            dismiss();
        });
    }

    public void show(View anchor, PopupWindow.OnDismissListener dismissListener, OnGiftGroupSelectListener listener) {
        this.listener = listener;
        popupWindow.setOnDismissListener(dismissListener);
        // Marks the picked row as selected before reporting its count.
        adapter.setOnItemClickListener((ad, view, position) -> {
            ((GiftGroupAdapter) ad).setSelectedPosition(position);
            ChatRoomGiftGroup g = (ChatRoomGiftGroup) ad.getData().get(position);
            this.listener.onCountSelected(g.getCount());
            dismiss();
        });
        // Negative offsets shift the popup left by margin_thirty and up by its own height, the
        // anchor's height and margin_sixteen. This places it above the anchor instead of below it.
        int xOff = -context.getResources().getDimensionPixelSize(R.dimen.margin_thirty);
        int yOff = -(popupWindow.getHeight() + anchor.getHeight() + context.getResources().getDimensionPixelSize(R.dimen.margin_sixteen));
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void dismiss() {
        // The listener is cleared even when the window is not showing, so every show must pass a
        // listener again.
        listener = null;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
