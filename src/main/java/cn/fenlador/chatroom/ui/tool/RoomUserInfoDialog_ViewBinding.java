/*
 * Connects RoomUserInfoDialog to its inflated layout. The constructor finds every view the dialog
 * declares with @BindView, casts it to the field's type and stores it, and installs click
 * listeners that forward to the dialog's @OnClick handlers. The clickable views are also kept in
 * fields of this class so unbind can detach their listeners later. unbind clears every dialog
 * field and listener and may run only once per binding; a second call throws. Both kick-out
 * buttons share one handler, as do both blacklist buttons, matching the dialog's multi-id @OnClick
 * declarations.
 */
package cn.fenlador.chatroom.ui.tool;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.widget.UserInfoView;

public class RoomUserInfoDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound. unbind sets it to null, which is how a repeated unbind is detected.
     */
    private RoomUserInfoDialog target;

    /**
     * Each clickable view is held here only so unbind can remove its listener. The dialog's own
     * fields are cleared separately.
     */
    private View viewTvReward;
    private View viewBtnFollow;
    private View viewTvToHome;
    private View viewBtnMuteMsg;
    private View viewBtnKickOutRoom;
    private View viewBtnAddToBlack;
    private View viewBtnMuteVoice;
    private View viewBtnMakeUserLeaveSeat;
    private View viewBtnLockSeat;
    private View viewBtnKickOutRoom1;
    private View viewBtnAddToBlack1;
    private View viewBtnCountdown;

    /**
     * source is the root of the inflated dialog layout. Each lookup throws, with a message naming
     * the field, when the id is missing or the view has the wrong type, so the layout must contain
     * every bound id.
     */
    @UiThread
    public RoomUserInfoDialog_ViewBinding(RoomUserInfoDialog target, View source) {
        this.target = target;

        target.mTvReportUser = Utils.findRequiredViewAsType(source, R.id.tvReportUser, "field 'mTvReportUser'", TextView.class);
        target.mUserInfoView = Utils.findRequiredViewAsType(source, R.id.userInfoView, "field 'mUserInfoView'", UserInfoView.class);
        target.mVvSplit = Utils.findRequiredView(source, R.id.vvSplit, "field 'mVvSplit'");
        // Reused temporary for views that need both a field and a listener.
        View view;
        // The description names both the field and the handler, so a failed lookup reports which
        // binding broke.
        view = Utils.findRequiredView(source, R.id.tvReward, "field 'tvReward' and method 'onRewardClicked'");
        target.tvReward = Utils.castView(view, R.id.tvReward, "field 'tvReward'", Button.class);
        viewTvReward = view;
        // Butter Knife's debouncing listener ignores a click that arrives before the previous
        // click's re-enable post has run. A fast double tap therefore reaches onRewardClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRewardClicked();
            }
        });
        // The cast follows the field's declared type, so this follow control is checked as a
        // TextView, not a Button.
        view = Utils.findRequiredView(source, R.id.btnFollow, "field 'mBtnFollow' and method 'onMBtnFollowClicked'");
        target.mBtnFollow = Utils.castView(view, R.id.btnFollow, "field 'mBtnFollow'", TextView.class);
        viewBtnFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMBtnFollowClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvToHome, "field 'tvToHome' and method 'onToHomeClicked'");
        target.tvToHome = Utils.castView(view, R.id.tvToHome, "field 'tvToHome'", Button.class);
        viewTvToHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToHomeClicked();
            }
        });
        // Layout-only views like this row get a field but no listener, and no entry among the
        // listener fields.
        target.mLlCentre = Utils.findRequiredViewAsType(source, R.id.llCentre, "field 'mLlCentre'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnMuteMsg, "field 'mBtnMuteMsg' and method 'onMBtnMuteMsgClicked'");
        target.mBtnMuteMsg = Utils.castView(view, R.id.btnMuteMsg, "field 'mBtnMuteMsg'", Button.class);
        viewBtnMuteMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMBtnMuteMsgClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnKickOutRoom, "field 'mBtnKickOutRoom' and method 'onMBtnKickOutRoomClicked'");
        target.mBtnKickOutRoom = Utils.castView(view, R.id.btnKickOutRoom, "field 'mBtnKickOutRoom'", Button.class);
        viewBtnKickOutRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMBtnKickOutRoomClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAddToBlack, "field 'mBtnAddToBlack' and method 'onMBtnAddToBlackClicked'");
        target.mBtnAddToBlack = Utils.castView(view, R.id.btnAddToBlack, "field 'mBtnAddToBlack'", Button.class);
        viewBtnAddToBlack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMBtnAddToBlackClicked();
            }
        });
        // initView toggles this row and the host row, and the mute updates read their visibility,
        // so both must be bound before initView runs.
        target.mLlAdminOperation = Utils.findRequiredViewAsType(source, R.id.llAdminOperation, "field 'mLlAdminOperation'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnMuteVoice, "field 'mBtnMuteVoice' and method 'onMBtnMuteVoiceClicked'");
        target.mBtnMuteVoice = Utils.castView(view, R.id.btnMuteVoice, "field 'mBtnMuteVoice'", Button.class);
        viewBtnMuteVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMBtnMuteVoiceClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMakeUserLeaveSeat, "field 'mBtnMakeUserLeaveSeat' and method 'onMBtnMakeUserLeaveSeatClicked'");
        target.mBtnMakeUserLeaveSeat = Utils.castView(view, R.id.btnMakeUserLeaveSeat, "field 'mBtnMakeUserLeaveSeat'", Button.class);
        viewBtnMakeUserLeaveSeat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMBtnMakeUserLeaveSeatClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLockSeat, "field 'mBtnLockSeat' and method 'onMBtnLockSeatClicked'");
        target.mBtnLockSeat = Utils.castView(view, R.id.btnLockSeat, "field 'mBtnLockSeat'", Button.class);
        viewBtnLockSeat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMBtnLockSeatClicked();
            }
        });
        target.mSeatPersonLayout = Utils.findRequiredViewAsType(source, R.id.seat_person_layout, "field 'mSeatPersonLayout'", LinearLayout.class);
        // The second kick button forwards to the same handler as the first, so both trigger one
        // kickOutRoom callback path.
        view = Utils.findRequiredView(source, R.id.btnKickOutRoom1, "field 'mBtnKickOutRoom1' and method 'onMBtnKickOutRoomClicked'");
        target.mBtnKickOutRoom1 = Utils.castView(view, R.id.btnKickOutRoom1, "field 'mBtnKickOutRoom1'", Button.class);
        viewBtnKickOutRoom1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMBtnKickOutRoomClicked();
            }
        });
        // The second blacklist button likewise forwards to the shared blacklist handler.
        view = Utils.findRequiredView(source, R.id.btnAddToBlack1, "field 'mBtnAddToBlack1' and method 'onMBtnAddToBlackClicked'");
        target.mBtnAddToBlack1 = Utils.castView(view, R.id.btnAddToBlack1, "field 'mBtnAddToBlack1'", Button.class);
        viewBtnAddToBlack1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMBtnAddToBlackClicked();
            }
        });
        target.mSeatOperateLayout = Utils.findRequiredViewAsType(source, R.id.seat_operate_layout, "field 'mSeatOperateLayout'", LinearLayout.class);
        // Bound without a listener. The dialog only switches its visibility.
        target.mLlHostOperation = Utils.findRequiredViewAsType(source, R.id.llHostOperation, "field 'mLlHostOperation'", LinearLayout.class);
        target.viewSpace = Utils.findRequiredView(source, R.id.viewSpace, "field 'viewSpace'");
        // Clicks here go to onCountdownClicked, which reads the countdown state given at creation.
        view = Utils.findRequiredView(source, R.id.btnCountdown, "field 'btnCountdown' and method 'onCountdownClicked'");
        target.btnCountdown = Utils.castView(view, R.id.btnCountdown, "field 'btnCountdown'", Button.class);
        viewBtnCountdown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCountdownClicked();
            }
        });
        target.layoutSkill = Utils.findRequiredView(source, R.id.layoutSkill, "field 'layoutSkill'");
        // tvCreateOrder gets no listener here. The dialog attaches one itself in
        // updateSkillLayout, and only when skills are present.
        target.tvCreateOrder = Utils.findRequiredViewAsType(source, R.id.tvCreateOrder, "field 'tvCreateOrder'", TextView.class);
        target.tvSkillName = Utils.findRequiredViewAsType(source, R.id.tvSkillName, "field 'tvSkillName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied and cleared first, so a second unbind hits the null check and throws
        // instead of nulling fields again.
        RoomUserInfoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the dialog's fields drops its references to the destroyed view tree.
        target.mTvReportUser = null;
        target.mUserInfoView = null;
        target.mVvSplit = null;
        target.tvReward = null;
        target.mBtnFollow = null;
        target.tvToHome = null;
        target.mLlCentre = null;
        target.mBtnMuteMsg = null;
        target.mBtnKickOutRoom = null;
        target.mBtnAddToBlack = null;
        target.mLlAdminOperation = null;
        target.mBtnMuteVoice = null;
        target.mBtnMakeUserLeaveSeat = null;
        target.mBtnLockSeat = null;
        target.mSeatPersonLayout = null;
        target.mBtnKickOutRoom1 = null;
        target.mBtnAddToBlack1 = null;
        target.mSeatOperateLayout = null;
        target.mLlHostOperation = null;
        target.viewSpace = null;
        target.btnCountdown = null;
        target.layoutSkill = null;
        target.tvCreateOrder = null;
        target.tvSkillName = null;

        // The anonymous listeners capture the dialog, so removing them from the views breaks the
        // link from views back to the dialog. The held view references are cleared too.
        viewTvReward.setOnClickListener(null);
        viewTvReward = null;
        viewBtnFollow.setOnClickListener(null);
        viewBtnFollow = null;
        viewTvToHome.setOnClickListener(null);
        viewTvToHome = null;
        viewBtnMuteMsg.setOnClickListener(null);
        viewBtnMuteMsg = null;
        viewBtnKickOutRoom.setOnClickListener(null);
        viewBtnKickOutRoom = null;
        viewBtnAddToBlack.setOnClickListener(null);
        viewBtnAddToBlack = null;
        viewBtnMuteVoice.setOnClickListener(null);
        viewBtnMuteVoice = null;
        viewBtnMakeUserLeaveSeat.setOnClickListener(null);
        viewBtnMakeUserLeaveSeat = null;
        viewBtnLockSeat.setOnClickListener(null);
        viewBtnLockSeat = null;
        viewBtnKickOutRoom1.setOnClickListener(null);
        viewBtnKickOutRoom1 = null;
        viewBtnAddToBlack1.setOnClickListener(null);
        viewBtnAddToBlack1 = null;
        viewBtnCountdown.setOnClickListener(null);
        viewBtnCountdown = null;
    }
}
