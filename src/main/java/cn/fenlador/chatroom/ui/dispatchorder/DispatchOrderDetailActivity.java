/*
 * Shows a submitted dispatch order for a chat room, counts up how long it has been running, and
 * lets the user mark it complete or give it up. loadDetail fetches the order, and bindDetail fills
 * the views and starts a one-second Handler timer seeded from the server's PassedSeconds. Each
 * tick advances the shown time, and every fifth second reloads the detail, which passes through
 * bindDetail again. detailModel, the last loaded order, supplies the order id for the complete and
 * discard calls; both close the screen when they succeed.
 */
package cn.fenlador.chatroom.ui.dispatchorder;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.DateUtil;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.api.ChatRoomApi;
import cn.fenlador.chatroom.entity.DispatchOrderDetailModel;

import com.afollestad.materialdialogs.MaterialDialog;

public class DispatchOrderDetailActivity extends BaseActivity {

    @BindView(R2.id.layoutPlaceHolder)
    View layoutPlaceHolder;
    @BindView(R2.id.layoutContent)
    View layoutContent;
    @BindView(R2.id.layoutBottom)
    View layoutBottom;
    @BindView(R2.id.layoutRemark)
    View layoutRemark;

    @BindView(R2.id.tvDispatchSellerCount)
    TextView tvDispatchSellerCount;
    @BindView(R2.id.tvSkillName)
    TextView tvSkillName;
    @BindView(R2.id.tvGender)
    TextView tvGender;
    @BindView(R2.id.tvPrice)
    TextView tvPrice;
    @BindView(R2.id.tvRemark)
    TextView tvRemark;
    @BindView(R2.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R2.id.tvDispatchPassedTime)
    TextView tvDispatchPassedTime;

    private String chatRoomId;
    private DispatchOrderDetailModel detailModel;

    /**
     * Set by startTimer so that later bindDetail calls from the periodic reload neither reseed
     * elapsedSeconds nor post a second tick chain.
     */
    private boolean timerRunning = false;
    /**
     * The Handler is created while the activity is constructed on the main thread, so ticks run on
     * the UI thread and may update views.
     */
    private Handler handler = new Handler();
    private TimerRunnable timerRunnable = new TimerRunnable();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dispatch_order_detail;
    }

    @Override
    protected void initData() {
        // With no room id, nothing is requested and the placeholder stays on screen.
        if (TextUtils.isEmpty(chatRoomId)) {
            return;
        }
        loadDetail();
    }

    @Override
    protected void initView() {
        // The placeholder becomes clickable only after a failed load, when tapping it retries
        // through onPlaceHolderClicked.
        layoutPlaceHolder.setEnabled(false);
    }

    @OnClick(R2.id.btnBack)
    public void onBackClicked() {
        onBackPressed();
    }

    @OnClick(R2.id.layoutPlaceHolder)
    public void onPlaceHolderClicked() {
        loadDetail();
    }

    @OnClick(R2.id.tvCompleteDispatchOrder)
    public void onCompleteDispatchOrderClick() {
        showCompleteDialog();
    }

    @OnClick(R2.id.tvGiveupDispatchOrder)
    public void onGiveupDispatchOrderClick() {
        showGiveupDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick ends the timer chain, which would otherwise keep reposting
        // itself and calling loadDetail after the screen is gone.
        handler.removeCallbacks(timerRunnable);
    }

    public static void start(Context context, String chatRoomId) {
        Intent intent = new Intent(context, DispatchOrderDetailActivity.class);
        intent.putExtra("ChatRoomId", chatRoomId);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent == null) {
            return;
        }
        // With no extras, chatRoomId stays null and initData skips loading.
        if (intent.getExtras() == null) {
            return;
        }

        chatRoomId = intent.getStringExtra("ChatRoomId");
    }

    private void loadDetail() {
        register(ChatRoomApi.getChatroomDispatchOrderDetail(chatRoomId).subscribeWith(new ApiSubscriber<DispatchOrderDetailModel>() {
            @Override
            protected void onSuccess(DispatchOrderDetailModel model) {
                super.onSuccess(model);
                bindDetail(model);
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                // The toast asks the user to tap the blank area to retry; enabling the placeholder
                // makes that tap call loadDetail.
                ToastUtil.show("点击空白重新获取数据");
                layoutPlaceHolder.setEnabled(true);
            }
        }));
    }

    /**
     * Seconds shown by the timer, seeded once from the server and then increased by TimerRunnable.
     */
    private int elapsedSeconds;

    public void startTimer() {
        if (timerRunning) {
            return;
        }
        try {
            // PassedSeconds is a decimal string rounded down, so "125.7" gives 125. A missing or
            // unparsable value starts the count at 0.
            elapsedSeconds = (int) Math.floor(Float.parseFloat(detailModel.PassedSeconds));
        } catch (Exception e) {
            elapsedSeconds = 0;
        }

        // Shows the seed value at once, so the first tick a second later moves it up by one.
        showElapsedTime(elapsedSeconds);

        timerRunning = true;
        // Clearing any queued tick first leaves only one tick in the queue.
        handler.removeCallbacks(timerRunnable);
        handler.postDelayed(timerRunnable, 1000);
    }

    private void stopTimer() {
        if (handler != null && timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
        }
    }

    private void showCompleteDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content("派单已完成?");
        builder.positiveText(R.string.confirm);
        builder.onPositive((dialog, which) -> completeOrder());
        builder.negativeText(R.string.cancel);

        builder.positiveColorRes(R.color.mainThemeContentColor);
        builder.contentColorRes(R.color.mainThemeTextColor);
        builder.negativeColorRes(R.color.mainThemeDescriptionColor);

        builder.show();
    }

    private void showGiveupDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content("确定弃单吗?");
        builder.positiveText(R.string.confirm);
        builder.onPositive((dialog, which) -> giveUpOrder());
        builder.negativeText(R.string.cancel);

        builder.positiveColorRes(R.color.mainThemeContentColor);
        builder.contentColorRes(R.color.mainThemeTextColor);
        builder.negativeColorRes(R.color.mainThemeDescriptionColor);

        builder.show();
    }

    private void completeOrder() {
        // No order has been loaded yet, so there is no order id to send.
        if (detailModel == null) {
            return;
        }

        showLoadingDialog();
        register(ChatRoomApi.dispatchOrderFinish(chatRoomId, detailModel.DispatchOrderId).subscribeWith(new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                ToastUtil.show("派单已完成");
                closeLoadingDialog();

                stopTimer();

                finish();
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                closeLoadingDialog();
            }
        }));
    }

    private void bindDetail(DispatchOrderDetailModel model) {
        this.detailModel = model;
        if (detailModel != null) {
            layoutContent.setVisibility(View.VISIBLE);
            layoutPlaceHolder.setVisibility(View.GONE);

            tvDispatchSellerCount.setText(String.format(ResourceUtils.getString(R.string.dispatch_order_dispatch_seller_count), detailModel.DispatchUserCount));
            tvSkillName.setText(detailModel.SkillName);
            // Gender "1" shows as male, any other non-empty value as female, and an empty value as
            // unrestricted; these match the values DispatchOrderActivity uploads.
            String gender = TextUtils.isEmpty(detailModel.Gender) ? "不限" : (detailModel.Gender.equals("1") ? "男" : "女");
            tvGender.setText(gender);
            // An empty PriceRange means no price cap was chosen.
            String price = !TextUtils.isEmpty(detailModel.PriceRange) ?
                    String.format(ResourceUtils.getString(R.string.dispatch_order_zuan_below), detailModel.PriceRange)
                    : "不限";
            tvPrice.setText(price);

            // The remark row is hidden when the order has no customer requirement.
            if (TextUtils.isEmpty(detailModel.CustomerRequirement)) {
                layoutRemark.setVisibility(View.GONE);
            } else {
                layoutRemark.setVisibility(View.VISIBLE);
                tvRemark.setText(detailModel.CustomerRequirement);
            }
            tvOrderTime.setText(DateUtil.formatOrderTime(detailModel.OrderTime));

            // Called on every successful load, including the five-second reloads; timerRunning
            // makes those later calls return at once.
            startTimer();
        }
    }

    private void showElapsedTime(int totalSeconds) {
        // From one hour onward (3600 seconds or more), the text size is set to 24; nothing sets it
        // back for shorter times.
        if (totalSeconds >= 60 * 60) {
            tvDispatchPassedTime.setTextSize(24);
        }
        tvDispatchPassedTime.setText(DateUtil.getHourMinuteSecondTime(totalSeconds));
    }

    private class TimerRunnable implements Runnable {
        @Override
        public void run() {
            elapsedSeconds += 1;

            showElapsedTime(elapsedSeconds);

            // Reposts itself on each run, so the chain continues until onDestroy or stopTimer
            // removes it.
            handler.postDelayed(timerRunnable, 1000);

            //每5s刷新一次数据
            if (elapsedSeconds > 0 && elapsedSeconds % 5 == 0) {
                loadDetail();
            }
        }
    }

    private void giveUpOrder() {
        if (detailModel == null) {
            return;
        }

        showLoadingDialog();
        // Follows the same flow as completeOrder, but sends the discard call.
        register(ChatRoomApi.dispatchOrderDiscard(chatRoomId, detailModel.DispatchOrderId).subscribeWith(new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
                super.onSuccess(data);
                ToastUtil.show("已放弃派单");
                closeLoadingDialog();

                stopTimer();

                finish();
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                closeLoadingDialog();
            }
        }));
    }
}
