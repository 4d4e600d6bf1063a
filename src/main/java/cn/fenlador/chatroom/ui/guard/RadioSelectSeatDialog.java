/*
 * Bottom sheet listing the gold, silver and bronze seats. For each tier the user already holds, it
 * shows the remaining days and marks the tier as owned. Tapping a tier reports it to
 * SeatSelectListener as owned or to buy, based on that mark, then dismisses; cancel only
 * dismisses. Seats and listener come in through setData, called by newInstance, before initView
 * reads them.
 */
package cn.fenlador.chatroom.ui.guard;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.dialog.BaseBottomSheetFragment;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.entity.ChatRoomSeatInfo;
import cn.fenlador.chatroom.model.SeatRole;

import java.util.List;

public class RadioSelectSeatDialog extends BaseBottomSheetFragment {

    @BindView(R2.id.rl_gold)
    RelativeLayout rlGold;
    @BindView(R2.id.rl_silver)
    RelativeLayout rlSilver;
    @BindView(R2.id.rl_copper)
    RelativeLayout rlCopper;
    @BindView(R2.id.txv_cancel)
    TextView txvCancel;
    @BindView(R2.id.txv_title)
    TextView txvTitle;
    @BindView(R2.id.txv_gold_surplus_time)
    TextView txvGoldSurplusTime;
    @BindView(R2.id.txv_silver_surplus_time)
    TextView txvSilverSurplusTime;
    @BindView(R2.id.txv_copper_surplus_time)
    TextView txvCopperSurplusTime;

    /**
     * Held seats from the caller; if null or empty, every tier counts as unowned and the
     * remaining-days texts keep their layout visibility.
     */
    private List<ChatRoomSeatInfo> seatInfos;
    private boolean hasGold, hasSilver, hasBronze;

    private SeatSelectListener listener;

    /**
     * The bundle stays empty; seats and listener are stored directly through setData.
     */
    public static RadioSelectSeatDialog newInstance(List<ChatRoomSeatInfo> seatInfos, SeatSelectListener listener) {
        Bundle args = new Bundle();
        RadioSelectSeatDialog fragment = new RadioSelectSeatDialog();
        fragment.setData(seatInfos,listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_radio_select_seat;
    }

    @Override
    protected void initView() {
        showSurplusTimes();
    }

    private void showSurplusTimes() {
        if (seatInfos != null && !seatInfos.isEmpty()) {
            // Each held seat reveals its tier's remaining-days text filled with SurplusDays and
            // sets that tier's flag; seat types mapping to none of the three tiers are skipped. If
            // two entries share a tier, the later one's days are shown.
            for (ChatRoomSeatInfo info : seatInfos) {
                SeatRole role = SeatRole.getSeatRole(info.SeatType);
                switch (role) {
                    case Gold:
                        hasGold = true;
                        txvGoldSurplusTime.setVisibility(View.VISIBLE);
                        txvGoldSurplusTime.setText(ResourceUtils.getString(R.string.guard_status_wait_time, info.SurplusDays));
                        break;
                    case Silver:
                        hasSilver = true;
                        txvSilverSurplusTime.setVisibility(View.VISIBLE);
                        txvSilverSurplusTime.setText(ResourceUtils.getString(R.string.guard_status_wait_time, info.SurplusDays));
                        break;
                    case Bronze:
                        hasBronze = true;
                        txvCopperSurplusTime.setVisibility(View.VISIBLE);
                        txvCopperSurplusTime.setText(ResourceUtils.getString(R.string.guard_status_wait_time, info.SurplusDays));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @OnClick(R2.id.txv_cancel)
    public void onCancelItemClicked() {
        // Cancel closes without calling the listener.
        dismiss();
    }

    @OnClick(R2.id.rl_copper)
    public void onCopperItemClicked() {
        // An owned tier goes to onSeatOwnedSelected and an unowned one to onSeatBuySelected; the
        // dialog dismisses after either call. The gold and silver handlers follow the same rule.
        if (hasBronze) {
            listener.onSeatOwnedSelected(SeatRole.Bronze);
        } else {
            listener.onSeatBuySelected(SeatRole.Bronze);
        }
        dismiss();
    }

    @OnClick(R2.id.rl_gold)
    public void onGoldItemClicked() {
        if (hasGold) {
            listener.onSeatOwnedSelected(SeatRole.Gold);
        } else {
            listener.onSeatBuySelected(SeatRole.Gold);
        }
        dismiss();
    }

    @OnClick(R2.id.rl_silver)
    public void onSilverItemClicked() {
        if (hasSilver) {
            listener.onSeatOwnedSelected(SeatRole.Silver);
        } else {
            listener.onSeatBuySelected(SeatRole.Silver);
        }
        dismiss();
    }

    /**
     * Must run before the view is built, because showSurplusTimes reads seatInfos once, in
     * initView.
     */
    public void setData(List<ChatRoomSeatInfo> seatInfos, SeatSelectListener listener) {
        this.seatInfos = seatInfos;
        this.listener = listener;
    }

    /**
     * Implemented by the caller; each tier tap fires exactly one of these two methods.
     */
    public interface SeatSelectListener {

        /**
         * 选择已拥有的坐席
         */
        void onSeatOwnedSelected(SeatRole selectedRole);

        /**
         * 选择购买坐席
         */
        void onSeatBuySelected(SeatRole selectedRole);
    }
}
