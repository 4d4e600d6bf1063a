/*
 * Bottom sheet for picking a guard tier of the current room's host and confirming a purchase or
 * renewal. initView chains two requests: the user's held seats are stored first, and only then is
 * the seat config list fetched, after which refreshViews fills the title and the three tier tabs.
 * Each bind*Tab method restyles the tabs for one tier, shows that tier's price and sets
 * selectedConfig and selectedRole. The action button hands these to SeatConfirmListener along with
 * whether the tier is owned. Pending requests sit in a CompositeDisposable that is disposed on
 * dismiss.
 */
package cn.fenlador.chatroom.ui.guard;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.dialog.BaseBottomSheetFragment;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.DeviceInfo;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.baselib.utils.SpanUtils;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.api.ChatRoomApi;
import cn.fenlador.chatroom.config.RoomUtils;
import cn.fenlador.chatroom.entity.ChatRoomSeatConfigModel;
import cn.fenlador.chatroom.entity.ChatRoomSeatInfo;
import cn.fenlador.chatroom.model.SeatRole;
import cn.fenlador.chatroom.ui.room.ChatRoomPresenter2;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class RadioGuardInfoDialog extends BaseBottomSheetFragment {

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_gold)
    TextView mTvGold;
    @BindView(R2.id.tv_silver)
    TextView mTvSilver;
    @BindView(R2.id.tv_copper)
    TextView mTvCopper;
    @BindView(R2.id.tv_guardian_identify_tips)
    TextView mTvGuardianIdentifyTips;
    @BindView(R2.id.tv_guardian_identify)
    TextView mTvGuardianIdentify;
    @BindView(R2.id.tv_guard_medal)
    TextView tvGuardMedal;
    @BindView(R2.id.tv_diamond)
    TextView mTvDiamond;
    @BindView(R2.id.btn_action)
    Button mBtnAction;

    /**
     * Held seats from the first request; if it is still null when refreshViews runs, the user is
     * treated as owning no tier.
     */
    private List<ChatRoomSeatInfo> seatInfos;
    private List<ChatRoomSeatConfigModel> seatConfigs;
    /**
     * Set while refreshViews scans seatInfos and only ever set to true; they decide the title, the
     * button label and the isRenew value sent on confirm.
     */
    private boolean hasGold, hasSilver, hasBronze;

    /**
     * Config of the tier last bound by a bind*Tab method; its ConfigId is what the confirm button
     * sends.
     */
    private ChatRoomSeatConfigModel selectedConfig;
    /**
     * Starting tier, overwritten by setup; every bind*Tab call then updates it so it follows the
     * tab on screen.
     */
    private SeatRole selectedRole = SeatRole.Gold;
    private SeatConfirmListener listener;

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Role and listener go straight into fields through setup; the arguments bundle stays empty.
     */
    public static RadioGuardInfoDialog newInstance(SeatRole role, SeatConfirmListener listener) {
        Bundle args = new Bundle();
        RadioGuardInfoDialog fragment = new RadioGuardInfoDialog();
        fragment.setup(role, listener);
        fragment.setArguments(args);
        return fragment;
    }

    public void setup(SeatRole role, SeatConfirmListener listener) {
        selectedRole = role;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_radio_guard_info;
    }

    @Override
    protected void initView() {
        loadUserGuardSeat();
    }

    // Load seat info
    private void loadUserGuardSeat() {
        // loadGuardConfig is called only from this success path, so refreshViews always runs with
        // seatInfos already assigned.
        disposables.add(ChatRoomApi.getUserGuardSeat(RoomUtils.getCurrentRoomUserId())
                .subscribeWith(new ApiSubscriber<List<ChatRoomSeatInfo>>() {
                    @Override
                    public void onSuccess(List<ChatRoomSeatInfo> model) {
                        seatInfos = model;
                        loadGuardConfig();
                    }
                }));
    }

    // Load guard config
    private void loadGuardConfig() {
        disposables.add(ChatRoomApi.getChatroomGuardConfig()
                .subscribeWith(new ApiSubscriber<List<ChatRoomSeatConfigModel>>() {
                    @Override
                    public void onNext(List<ChatRoomSeatConfigModel> data) {
                        // A null config list is ignored, so refreshViews does not run and the
                        // views keep their layout defaults.
                        if (data == null) {
                            return;
                        }
                        seatConfigs = data;
                        refreshViews();
                    }
                }));
    }

    // Fill the views
    private void refreshViews() {
        // Each rights text stays null unless a held seat of that tier is found; a null one falls
        // back to the plain tier name further down.
        CharSequence goldRights = null, silverRights = null, copperRights = null;
        if (seatInfos != null) {
            for (ChatRoomSeatInfo info : seatInfos) {
                // If two held seats map to the same tier, the later one sets that tier's text.
                SeatRole role = SeatRole.getSeatRole(info.SeatType);
                switch (role) {
                    case Gold:
                        hasGold = true;
                        // Owned-tier label: the tier name at 16sp, then on a new line the
                        // wait-time string at 12sp filled with SurplusDays, e.g. 5.
                        goldRights = new SpanUtils()
                                .append(ResourceUtils.getString(R.string.gold_guard))
                                .setFontSize(DeviceInfo.sp2px(16))
                                .appendLine()
                                .append(ResourceUtils.getString(R.string.guard_status_wait_time, info.SurplusDays))
                                .setFontSize(DeviceInfo.sp2px(12))
                                .create();
                        break;
                    case Silver:
                        hasSilver = true;
                        silverRights = new SpanUtils()
                                .append(ResourceUtils.getString(R.string.silver_guard))
                                .setFontSize(DeviceInfo.sp2px(16))
                                .appendLine()
                                .append(ResourceUtils.getString(R.string.guard_status_wait_time, info.SurplusDays))
                                .setFontSize(DeviceInfo.sp2px(12))
                                .create();
                        break;
                    case Bronze:
                        hasBronze = true;
                        copperRights = new SpanUtils()
                                .append(ResourceUtils.getString(R.string.copper_guard))
                                .setFontSize(DeviceInfo.sp2px(16))
                                .appendLine()
                                .append(ResourceUtils.getString(R.string.guard_status_wait_time, info.SurplusDays))
                                .setFontSize(DeviceInfo.sp2px(12))
                                .create();
                        break;
                    default:
                        break;
                }
            }
        }

        // With no tier owned, the title names the host through the presenter's current member;
        // otherwise it reads "my guard seat".
        if (!hasBronze && !hasSilver && !hasGold) {
            mTvTitle.setText(ResourceUtils.getString(R.string.open_host_guard, ChatRoomPresenter2.getInstance().getCurrentMember().getNickName()));
        } else {
            mTvTitle.setText(R.string.my_guard_seat);
        }

        // set the owned guard rights
        mTvGold.setText(goldRights == null ? ResourceUtils.getString(R.string.gold_guard) : goldRights);
        mTvSilver.setText(silverRights == null ? ResourceUtils.getString(R.string.silver_guard) : silverRights);
        mTvCopper.setText(copperRights == null ? ResourceUtils.getString(R.string.copper_guard) : copperRights);

        // Binds the tier chosen through setup; this first bind also sets selectedConfig, which the
        // action button reads.
        switch (selectedRole) {
            case Gold:
                bindGoldTab(getContext(), seatConfigs, mTvGold, mTvSilver, mTvCopper, mTvGuardianIdentifyTips, mTvGuardianIdentify, tvGuardMedal, mTvDiamond, mBtnAction);
                break;
            case Silver:
                bindSilverTab(getContext(), seatConfigs, mTvGold, mTvSilver, mTvCopper, mTvGuardianIdentifyTips, mTvGuardianIdentify, tvGuardMedal, mTvDiamond, mBtnAction);
                break;
            case Bronze:
                bindBronzeTab(getContext(), seatConfigs, mTvGold, mTvSilver, mTvCopper, mTvGuardianIdentifyTips, mTvGuardianIdentify, tvGuardMedal, mTvDiamond, mBtnAction);
                break;
            default:
                break;
        }

        // switch guard level
        mTvGold.setOnClickListener(v -> bindGoldTab(getContext(), seatConfigs, mTvGold, mTvSilver, mTvCopper, mTvGuardianIdentifyTips, mTvGuardianIdentify, tvGuardMedal, mTvDiamond, mBtnAction));
        mTvSilver.setOnClickListener(v -> bindSilverTab(getContext(), seatConfigs, mTvGold, mTvSilver, mTvCopper, mTvGuardianIdentifyTips, mTvGuardianIdentify, tvGuardMedal, mTvDiamond, mBtnAction));
        mTvCopper.setOnClickListener(v -> bindBronzeTab(getContext(), seatConfigs, mTvGold, mTvSilver, mTvCopper, mTvGuardianIdentifyTips, mTvGuardianIdentify, tvGuardMedal, mTvDiamond, mBtnAction));

        // apply for guard
        mBtnAction.setOnClickListener(v -> {
            if (listener != null) {
                // isSelectedOwned supplies the isRenew flag; the dialog dismisses after the click
                // whether or not a listener is set.
                listener.onConfirm(selectedConfig.ConfigId, selectedRole, isSelectedOwned());
            }
            dismiss();
        });
    }

    // 选中身份是否已购买过
    private boolean isSelectedOwned() {
        // True only when the selected tier is one found in seatInfos; e.g. holding Silver and
        // selecting Gold gives false, so the purchase counts as new.
        boolean selectOwned = false;
        if (hasGold && selectedRole == SeatRole.Gold) {
            selectOwned = true;
        } else if (hasSilver && selectedRole == SeatRole.Silver) {
            selectOwned = true;
        } else if (hasBronze && selectedRole == SeatRole.Bronze) {
            selectOwned = true;
        }
        return selectOwned;
    }

    // 金榜守护
    private void bindGoldTab(Context context, List<ChatRoomSeatConfigModel> seatConfigs, TextView tvGold, TextView tvSilver, TextView tvBronze, TextView tvGuardTips, TextView tvGuardRights, TextView tvGuardMedal, TextView tvDiamond, Button btnAction) {
        // The selected tab gets its tier background and white text; the other two get the normal
        // background and 80% white text.
        tvGold.setBackgroundResource(R.drawable.bg_guard_gold);
        tvSilver.setBackgroundResource(R.drawable.bg_guard_normal);
        tvBronze.setBackgroundResource(R.drawable.bg_guard_normal);
        tvGold.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvSilver.setTextColor(ContextCompat.getColor(context, R.color.common_white_alpha80));
        tvBronze.setTextColor(ContextCompat.getColor(context, R.color.common_white_alpha80));
        tvGuardRights.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.icon_guard_rights_gold), null, null);
        tvGuardRights.setText(R.string.gold_guard_seat);
        tvGuardTips.setText(R.string.chatroom_radio_gold_tips);
        tvGuardMedal.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.icon_guard_medal_gold), null, null);
        // 守护坐席价格
        for (ChatRoomSeatConfigModel config : seatConfigs) {
            if (SeatRole.getSeatRole(config.SeatType) == SeatRole.Gold) {
                tvDiamond.setText(buildPriceText(context, config));
                selectedConfig = config;
                break;
            }
        }
        // The button reads renew when Gold is owned, otherwise open.
        btnAction.setText(ResourceUtils.getString(hasGold ? R.string.renew : R.string.open_guard));
        // Set last so the confirm click and isSelectedOwned see this tier.
        selectedRole = SeatRole.Gold;
    }

    private SpannableStringBuilder buildPriceText(Context context, ChatRoomSeatConfigModel config) {
        // Diamond icon, then the price in light blue, then "/" plus TimeSpan plus 天 in grey; e.g.
        // Price 100 and TimeSpan 30 give "  100 /30天".
        return new SpanUtils()
                .appendImage(R.drawable.icon_diamond, 1)
                .append("  " + config.Price + " ")
                .setForegroundColor(ContextCompat.getColor(context, R.color.blue_light))
                .append("/" + config.TimeSpan + "天")
                .setForegroundColor(ContextCompat.getColor(context, R.color.middle_gray))
                .create();
    }

    // 银榜守护
    private void bindSilverTab(Context context, List<ChatRoomSeatConfigModel> seatConfigs, TextView tvGold, TextView tvSilver, TextView tvBronze, TextView tvGuardTips, TextView tvGuardRights, TextView tvGuardMedal, TextView tvDiamond, Button btnAction) {
        // Same steps as bindGoldTab, with Silver highlighted and the Silver config, label and
        // ownership flag.
        tvGold.setBackgroundResource(R.drawable.bg_guard_normal);
        tvSilver.setBackgroundResource(R.drawable.bg_guard_silver);
        tvBronze.setBackgroundResource(R.drawable.bg_guard_normal);
        tvGold.setTextColor(ContextCompat.getColor(context, R.color.common_white_alpha80));
        tvSilver.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvBronze.setTextColor(ContextCompat.getColor(context, R.color.common_white_alpha80));
        tvGuardRights.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.icon_guard_rights_silver), null, null);
        tvGuardRights.setText(R.string.silver_guard_seat);
        tvGuardTips.setText(R.string.chatroom_radio_silver_tips);
        tvGuardMedal.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.icon_guard_medal_silver), null, null);
        // 守护坐席价格
        for (ChatRoomSeatConfigModel config : seatConfigs) {
            if (SeatRole.getSeatRole(config.SeatType) == SeatRole.Silver) {
                tvDiamond.setText(buildPriceText(context, config));
                selectedConfig = config;
                break;
            }
        }
        btnAction.setText(ResourceUtils.getString(hasSilver ? R.string.renew : R.string.open_guard));
        selectedRole = SeatRole.Silver;
    }

    // 铜榜守护
    private void bindBronzeTab(Context context, List<ChatRoomSeatConfigModel> seatConfigs, TextView tvGold, TextView tvSilver, TextView tvBronze, TextView tvGuardTips, TextView tvGuardRights, TextView tvGuardMedal, TextView tvDiamond, Button btnAction) {
        // Bronze version of the same steps; its labels use the copper strings.
        tvGold.setBackgroundResource(R.drawable.bg_guard_normal);
        tvSilver.setBackgroundResource(R.drawable.bg_guard_normal);
        tvBronze.setBackgroundResource(R.drawable.bg_guard_bronze);
        tvGold.setTextColor(ContextCompat.getColor(context, R.color.common_white_alpha80));
        tvSilver.setTextColor(ContextCompat.getColor(context, R.color.common_white_alpha80));
        tvBronze.setTextColor(ContextCompat.getColor(context, R.color.white));
        tvGuardRights.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.icon_guard_rights_bronze), null, null);
        tvGuardRights.setText(R.string.copper_guard_seat);
        tvGuardTips.setText(R.string.chatroom_radio_bronze_tips);
        tvGuardMedal.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.icon_guard_medal_bronze), null, null);
        // 守护坐席价格
        for (ChatRoomSeatConfigModel config : seatConfigs) {
            if (SeatRole.getSeatRole(config.SeatType) == SeatRole.Bronze) {
                tvDiamond.setText(buildPriceText(context, config));
                selectedConfig = config;
                break;
            }
        }
        btnAction.setText(ResourceUtils.getString(hasBronze ? R.string.renew : R.string.open_guard));
        selectedRole = SeatRole.Bronze;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Disposing here stops pending requests from delivering results to this dialog's views
        // after it closes.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Implemented by the caller to act on the confirmed tier; isRenew is true when that tier is
     * already held.
     */
    public interface SeatConfirmListener {

        /**
         * @param configId seat config id
         * @param role     seat role
         * @param isRenew  is seat purchased
         */
        void onConfirm(String configId, SeatRole role, boolean isRenew);
    }
}
