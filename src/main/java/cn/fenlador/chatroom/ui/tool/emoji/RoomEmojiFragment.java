package cn.fenlador.chatroom.ui.tool.emoji;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.fenlador.chatroom.config.EmojiUnlockHelper;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.entity.ChatRoomEmojiModel;
import cn.fenlador.chatroom.helper.ChatImageHelper;
import cn.fenlador.chatroom.helper.ToastUtils;

import com.fenlador.ui.baseadapter.BaseQuickAdapter;
import com.fenlador.ui.baseadapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of room emojis in a 4-column grid. Tapping one sends it to the room and tells the
 * listener (which closes the panel); a paid emoji the user hasn't unlocked only shows its unlock
 * price. Sending follows the room's message rules (RoomUtils.canSendMessage).
 */
public class RoomEmojiFragment extends Fragment {

    /**
     * Told after an emoji was sent.
     */
    public interface EmojiSendListener {
        void onEmojiSend();
    }

    private static final int COLUMNS = 4;
    private static final int ID_ICON = 1;
    private static final int ID_NAME = 2;

    private final List<ChatRoomEmojiModel> emojis = new ArrayList<>();
    private EmojiSendListener listener;

    /**
     * The list and the listener are kept on the instance, not in arguments.
     */
    public static RoomEmojiFragment newInstance(List<ChatRoomEmojiModel> emojis, EmojiSendListener listener) {
        RoomEmojiFragment fragment = new RoomEmojiFragment();
        if (emojis != null) {
            fragment.emojis.addAll(emojis);
        }
        fragment.listener = listener;
        return fragment;
    }

    public void setListener(EmojiSendListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), COLUMNS));
        EmojiAdapter adapter = new EmojiAdapter(emojis);
        adapter.setOnItemClickListener((adp, view, position) -> onEmojiClick((ChatRoomEmojiModel) adp.getData().get(position)));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    private void onEmojiClick(ChatRoomEmojiModel emoji) {
        if (emoji == null) {
            return;
        }
        if (!TextUtils.isEmpty(emoji.EmojiPrice) && !emoji.isEmojiIsPaid()) {
            ToastUtils.showToast(EmojiUnlockHelper.getUnlockTip(emoji));
            return;
        }
        if (!RoomUtils.canSendMessage()) {
            ToastUtils.showToast(RoomUtils.getSendMessageHint());
            return;
        }
        RoomUtils.sendEmojiMessage(emoji);
        if (listener != null) {
            listener.onEmojiSend();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        listener = null;
        super.onDestroy();
    }

    private static class EmojiAdapter extends BaseQuickAdapter<ChatRoomEmojiModel, BaseViewHolder> {

        EmojiAdapter(List<ChatRoomEmojiModel> data) {
            super(0, data);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            float density = parent.getResources().getDisplayMetrics().density;
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = (int) (8 * density);
            cell.setPadding(0, padding, 0, padding);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView icon = new ImageView(parent.getContext());
            icon.setId(ID_ICON);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int size = (int) (48 * density);
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));

            TextView name = new TextView(parent.getContext());
            name.setId(ID_NAME);
            name.setTextColor(Color.argb(0xB3, 0xFF, 0xFF, 0xFF));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            name.setSingleLine(true);
            name.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.topMargin = (int) (4 * density);
            cell.addView(name, nameParams);
            return createBaseViewHolder(cell);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatRoomEmojiModel item) {
            ChatImageHelper.displayNoDefault((ImageView) helper.getView(ID_ICON), item.DynimacImgUrl);
            String name = item.EmojiName == null ? "" : item.EmojiName;
            // A locked paid emoji shows its price under the name.
            if (!TextUtils.isEmpty(item.EmojiPrice) && !item.isEmojiIsPaid()) {
                name = name + " " + item.EmojiPrice + "钻";
            }
            helper.setText(ID_NAME, name);
        }
    }
}
