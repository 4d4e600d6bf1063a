/*
 * Bottom-anchored dialog that lists online members and shows a head count in its title. initView
 * creates an OnlineMemberListFragment in dialog mode with the same presenter, registers this
 * dialog as that fragment's count listener, and adds the fragment to the flContainer child
 * container. Each member update from the fragment then calls onIndexSelected, which rewrites the
 * title. The presenter must be set through newInstance or setPresenter before the view is created,
 * because initView passes it straight to the child fragment.
 */
package cn.fenlador.chatroom.ui.onlinelist;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.baselib.utils.DeviceInfo;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.helper.ChatRoomUtils;
import cn.fenlador.chatroom.helper.FragmentUtilsKt;
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2;
import cn.fenlador.chatroom.ui.room.RoomViewContract;
import cn.fenlador.chatroom.ui.room.listener.IndexCallback;

/**
 * describe:在线用户列表
 */

public class OnlineListDialog extends BaseDialogFragment implements IndexCallback {

    @BindView(R2.id.txvTitle)
    TextView txvTitle;

    private OnlineMemberListFragment memberFragment;
    private RoomViewContract        presenter;

    /**
     * The presenter lives only in a field, not in the empty arguments bundle, so a dialog the
     * system recreates from its arguments has a null presenter.
     */
    public static OnlineListDialog newInstance(RoomViewContract presenter) {
        Bundle bundle = new Bundle();
        OnlineListDialog instance = new OnlineListDialog();
        instance.setPresenter(presenter);
        instance.setArguments(bundle);
        return instance;
    }

    public void setPresenter(RoomViewContract presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_online_list;
    }

    @Override
    protected void initView() {
        memberFragment = OnlineMemberListFragment.newInstance(presenter, true);
        memberFragment.setCountChangeListener(this);
        FragmentUtilsKt.addFragment(getChildFragmentManager(), memberFragment, R.id.flContainer);
        // The title shows a count of 1 until the first member update arrives.
        txvTitle.setText(ResourceUtils.getString(R.string.online_dialog_title, 1));
    }

    @Override
    protected float dimAmount() {
        return 0;
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initWindowSize(WindowManager.LayoutParams windowParams) {
        windowParams.width = DeviceInfo.getScreenWidth();
        // Width fills the screen, and height is three quarters of the screen height in integer
        // math: a 1920-pixel-high screen gives 1920 * 3 / 4 = 1440.
        windowParams.height = DeviceInfo.getScreenHeight() * 3 / 4;
    }

    @Override
    public void onIndexSelected(int index) {
        // The title count is the room's RobotCount plus the member count passed in, so "3" robots
        // and 5 members give 8. If any step of that lookup throws, the title shows the member
        // count alone.
        try {
            int robot = ChatRoomUtils.parseIntSafe(ChatRoomPresenter2.getInstance().getCreateModel().RobotCount);
            txvTitle.setText(ResourceUtils.getString(R.string.online_dialog_title, robot + index));
        } catch (Exception e) {
            txvTitle.setText(ResourceUtils.getString(R.string.online_dialog_title, index));
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the child's listener stops later member updates from writing to this dialog's
        // title.
        memberFragment.setCountChangeListener(null);
        presenter = null;
        super.onDestroyView();
    }

    @Override
    protected int windowFlag() {
        return WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    }
}
