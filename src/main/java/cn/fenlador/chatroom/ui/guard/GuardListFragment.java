/*
 * Shows the guard list for the current room's host and lets a viewer who is not the host open or
 * renew a guard seat. initView sets whether the apply area is visible, then starts two independent
 * requests. One checks whether the current user already holds seats and relabels the button. The
 * other fetches the host's guard list and binds it to the RecyclerView through GuardUserAdapter.
 * Tapping the button opens RadioGuardInfoDialog, whose confirm callback feeds applyForSeat, which
 * buys through ChatRoomPresenter2 and reports the outcome; each subscription is handed to the base
 * fragment through register.
 */
package cn.fenlador.chatroom.ui.guard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseFragment;
import cn.fenlador.baselib.eventbus.entity.UpdateUserInfoEvent;
import cn.fenlador.baselib.net.ApiException;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.chatroom.ChatRoomUserUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.api.ChatRoomApi;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.entity.ChatRoomSeatInfo;
import cn.fenlador.chatroom.entity.RadioRankModel;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GuardListFragment extends BaseFragment {

    @BindView(R2.id.layout_apply)
    FrameLayout layoutApply;
    @BindView(R2.id.rvGuard)
    RecyclerView rvGuard;
    @BindView(R2.id.btnApply)
    Button btnApply;

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static GuardListFragment newInstance() {
        Bundle args = new Bundle();
        GuardListFragment fragment = new GuardListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_guard_list;
    }

    @Override
    protected void initView() {
        String hostId = RoomUtils.getCurrentRoomUserId();
        // Only a viewer who is not the host gets the apply area made visible; for the host it
        // keeps the visibility set by the layout.
        if (!ChatRoomUserUtils.isCurrentUser(hostId)) {
            layoutApply.setVisibility(View.VISIBLE);
        }
        // The two loads are started together and neither depends on the other's result.
        loadMySeatState();
        loadGuardList(hostId);
    }

    /**
     * Asks for the seats the current user holds in this room; any non-empty result switches the
     * button to the "my guard seat" text, while a null or empty result keeps the layout's label.
     */
    private void loadMySeatState() {
        register(ChatRoomApi.getUserGuardSeat(RoomUtils.getCurrentRoomUserId()).subscribeWith(new ApiSubscriber<List<ChatRoomSeatInfo>>() {
            @Override
            public void onSuccess(List<ChatRoomSeatInfo> model) {
                if (model != null && !model.isEmpty()) {
                    btnApply.setText(R.string.my_guard_seat);
                }
            }
        }));
    }

    private void loadGuardList(String roomId) {
        // With no host id the request is skipped and the list stays empty.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        register(ChatRoomApi.getHostGuardList(RoomUtils.getCurrentRoomUserId()).subscribeWith(new ApiSubscriber<List<RadioRankModel>>() {
            @Override
            protected void onSuccess(List<RadioRankModel> model) {
                showGuardList(model);
            }
        }));
    }

    private void showGuardList(List<RadioRankModel> data) {
        // A null or empty result leaves the RecyclerView without an adapter, so no rows are drawn;
        // every successful load builds a new adapter.
        if (data == null || data.isEmpty()) {
            return;
        }
        GuardUserAdapter mAdapter = new GuardUserAdapter(data);
        rvGuard.setAdapter(mAdapter);
    }

    @OnClick(R2.id.btnApply)
    public void onApply() {
        // The dialog opens on the Gold tier; on confirm it passes the chosen config id, the tier,
        // and whether that tier is already owned, which becomes isRenew.
        RadioGuardInfoDialog.newInstance(SeatRole.Gold, (configId, seatRole, isRenew) -> applyForSeat(configId, seatRole, isRenew))
                .show(getFragmentManager());
    }

    /**
     * 开通主播守护
     *
     * @param configId 配置id
     * @param role     守护等级
     */
    private void applyForSeat(String configId, SeatRole role, boolean isRenew) {
        register(ChatRoomPresenter2.getInstance().buyGuardSeat(configId, role, isRenew)
                .subscribeWith(new ApiSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean model) {
                        // Posts UpdateUserInfoEvent so subscribers refresh user data, then shows
                        // the success tip worded for a purchase or a renewal.
                        EventBus.getDefault().post(new UpdateUserInfoEvent());
                        RoomUtils.showRadioSeatTip(true, isRenew);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // API errors are handled apart from other failures: code "8050" shows the
                        // recharge prompt and any other API error shows nothing, so only non-API
                        // failures reach the failure tip.
                        if (e instanceof ApiException) {
                            if (TextUtils.equals("8050", ((ApiException) e).getCode())) {
                                RoomUtils.showRechargePrompt(getContext());
                            }
                            return;
                        }
                        RoomUtils.showRadioSeatTip(false, isRenew);
                    }
                }));
    }
}
