/*
 * Lays out a given list of RoomTool items in a five-column grid and handles taps on them. Two
 * toggle tools are handled in place. Tapping one flips either the stored gift-animation preference
 * or the music flag on ChatRoomMessageManager, then rebinds that one cell so RoomToolsAdapter
 * redraws it from the new value. Any other tool goes to the ToolClickListener supplied through
 * newInstance. Tools and listener must be set before initView, which builds the adapter from the
 * tools field.
 */
package cn.fenlador.chatroom.ui.tool;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseFragment;
import cn.fenlador.baselib.utils.GridItemDecoration;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.model.RoomTool;
import cn.fenlador.chatroom.ui.room.ChatRoomMessageManager;

import java.util.List;

public class RoomToolsFragment extends BaseFragment {
    @BindView(R2.id.rvTools)
    RecyclerView rvTools;

    private List<RoomTool> tools;
    private ToolClickListener listener;

    public static RoomToolsFragment newInstance(List<RoomTool> tools, ToolClickListener listener) {
        RoomToolsFragment fragment = new RoomToolsFragment();
        fragment.setTools(tools);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_room_tools;
    }

    @Override
    public void onDestroyView() {
        // Drops the reference to the host dialog once the view is gone, so the host can be
        // released.
        listener = null;
        super.onDestroyView();
    }

    public void setTools(List<RoomTool> tools) {
        this.tools = tools;
    }

    @Override
    protected void initView() {
        // Built from whatever list setTools stored, so newInstance has to run before the view is
        // created.
        RoomToolsAdapter adapter = new RoomToolsAdapter(tools);

        rvTools.setLayoutManager(new GridLayoutManager(getContext(), 5));
        int spacing = getResources().getDimensionPixelSize(R.dimen.margin_eight);
        int margin = getResources().getDimensionPixelSize(R.dimen.dp_16);
        rvTools.addItemDecoration(new GridItemDecoration(spacing, margin, 4));
        rvTools.setAdapter(adapter);
        adapter.setOnItemClickListener((adp, view, position) -> {
            RoomTool tool1 = (RoomTool)adp.getData().get(position);
            // A null entry in the data is ignored rather than handled as a toggle or forwarded.
            if (tool1 == null) {
                return;
            }

            // Toggle tools are handled here; all others go to the listener
            if (tool1 == RoomTool.SWITCH_GIFT_EFFECT) {
                // The default false means the animation is on; the first tap saves true, and the
                // rebound cell then shows the closed icon.
                boolean closeReward = PreferenceUtils.getInstance().getBoolean("ChatRoomCloseRewardAnimation", false);
                PreferenceUtils.getInstance().saveBoolean("ChatRoomCloseRewardAnimation", !closeReward);
                // Rebinding only this position makes the adapter's convert read the new preference
                // without redrawing the whole grid.
                adapter.notifyItemChanged(position);
                return;

            } else if (tool1 == RoomTool.SWITCH_ROOM_MUTE) {
                // closeMusic holds the current enabled flag and its inverse is stored, so true
                // becomes false and the rebound cell shows the closed-voice icon.
                boolean closeMusic = ChatRoomMessageManager.getInstance().isMusicEnabled();
                ChatRoomMessageManager.getInstance().setMusicEnabled(!closeMusic);
                adapter.notifyItemChanged(position);
                return;
            }

            // Only non-toggle tools reach here; with no listener set, the tap has no effect.
            if (listener != null) {
                listener.onToolClick(tool1);
            }
        });
    }

    protected void setListener(ToolClickListener listener) {
        this.listener = listener;
    }

    public interface ToolClickListener {
        void onToolClick(RoomTool tool);
    }
}
