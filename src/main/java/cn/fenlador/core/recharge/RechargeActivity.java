/*
 * Diamond recharge screen: it shows the balance, a set of product packages and two payment
 * methods, and submits the selected pair to the presenter. initData builds the payment list,
 * initPresenter creates the presenter and requests the balance and the product config, and the
 * productConfig callback attaches both adapters and selects the first item of each. onSubmitPay
 * sends the product id, its price and the pay type. Completion arrives as EventBus events, which
 * refresh the balance and open DiamondRechargeSuccessActivity. productConfig relies on
 * payTypeAdapter, which initData creates.
 */
package cn.fenlador.core.recharge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.data.entity.user.DiamondBalanceBean;
import cn.fenlador.baselib.eventbus.entity.SyncUserAccountEvent;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.utils.FastClickLimitUtil;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.entity.diamond.DiamondConfigBean;
import cn.fenlador.core.entity.diamond.DiamondDetailBean;
import cn.fenlador.core.entity.diamond.PayEvent;
import cn.fenlador.core.entity.diamond.PayModel;
import cn.fenlador.core.entity.diamond.PayType;
import cn.fenlador.core.recharge.adapter.DiamondTagAdapter;
import cn.fenlador.core.recharge.adapter.PayTypeAdapter;
import cn.fenlador.core.recharge.presenter.RechargePresenterImpl;
import cn.fenlador.core.recharge.contract.RechargeView;
import cn.fenlador.core.view.autofittextview.DynamicFlexboxLayout;
import cn.fenlador.core.view.autofittextview.DynamicLinearlayout;
import cn.fenlador.core.webpage.WebViewActivity;
import cn.fenlador.res.ApiConstants;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/recharge")
public class RechargeActivity extends BaseActivity implements RechargeView {

    @BindView(R2.id.txv_diamond) TextView txvDiamondCount;
    @BindView(R2.id.fl_rechargelayout) DynamicFlexboxLayout mFlRechargelayout;
    @BindView(R2.id.dl_recharge_type_layout) DynamicLinearlayout mDlRechargeTypeLayout;
    @BindView(R2.id.tvSubmit) Button tvSubmit;
    @BindView(R2.id.tvReload) TextView mTvReload;
    @BindView(R2.id.rlErrorPage) RelativeLayout rlErrorPage;

    /**
     * Shown as "0" until the "bundle:diamond" extra or a balance response replaces it; empty or
     * null also displays as "0".
     */
    private String diamondCount = "0";
    private RechargePresenterImpl presenter;
    private DiamondTagAdapter productAdapter;
    private PayTypeAdapter payTypeAdapter;

    private void loadRechargeData() {
        if (presenter == null) {
            return;
        }
        requestRechargeData();
    }

    /**
     * Compares the checked pay type's string value with ALI's; a null value counts as not
     * selected.
     */
    private boolean isAliPaySelected() {
        String checkedType = payTypeAdapter.getCheckedItem().payType.getValue();
        return checkedType != null && checkedType.equals(PayType.ALI.getValue());
    }

    /**
     * Requests both the balance and the product list; does nothing without a presenter or a
     * LoginUserManager instance.
     */
    private void requestRechargeData() {
        if (presenter == null || LoginUserManager.getInstance() == null) {
            return;
        }
        presenter.fetchBalance();
        presenter.fetchProductConfig();

    }

    /**
     * Refreshes only the balance; skipped when LoginUserManager has no instance.
     */
    private void refreshBalance() {
        if (LoginUserManager.getInstance() != null) {
            presenter.fetchBalance();
        }
    }

    /**
     * Of the two extras, parseIntent reads only "bundle:diamond".
     */
    public static void start(Context context, String money, String diamond) {
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("bundle:money", money);
        intent.putExtra("bundle:diamond", diamond);
        context.startActivity(intent);
    }

    @Override
    public void balanceSuccess(DiamondBalanceBean response) {
        if (response != null) {
            txvDiamondCount.setText(response.DiamondBalance);
            diamondCount = response.DiamondBalance;
            // The second setText replaces the first with a "0" fallback for an empty balance.
            txvDiamondCount.setText(TextUtils.isEmpty(diamondCount) ? "0" : diamondCount);
        }
    }

    @OnClick(R2.id.txv_diamond_help)
    public void diamondHelp() {
        // FastClickLimitUtil drops a tap that follows another one too quickly.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        WebViewActivity.startWebViewActivity(RechargeActivity.this, ApiConstants.StaticWeb.Diamond_Help.getUrl(), false);
    }

    @Override
    public void fetchDiamondSuccess(List<DiamondDetailBean> dataList) {

    }

    @Override
    protected boolean fullScreen() {
        return true;
    }

    @Override
    protected boolean lightModelStatusBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_diamond_recharge;
    }

    @Override
    protected void initData() {
        // buildPayModels(2) yields both methods in fixed order: index 0 is ALI and index 1 is WX.
        payTypeAdapter = new PayTypeAdapter(this, buildPayModels(2));
        txvDiamondCount.setText(TextUtils.isEmpty(diamondCount) ? "0" : diamondCount);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new RechargePresenterImpl(this, this, RechargeActivity.class.getSimpleName());
        // Data loading starts as soon as the presenter exists.
        loadRechargeData();//加载数据
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(getString(R.string.diamond_recharge_label), ResourceUtils.getColor(R.color.color_accent_text))
                .rightText(getString(R.string.diamond_detail_label), v -> {
                    // Opens the detail list with DIAMOND_DETAIL so it shows the diamond title.
                    ConsumeDetailActivity.start(RechargeActivity.this, ConsumeDetailActivity.DIAMOND_DETAIL);
                })
                .showNavIcon(R.drawable.icon_back_white);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public void notifyShowErrorPage() {
        // The error page stays visible until productConfig receives a non-empty list; tvReload
        // requests the data again.
        rlErrorPage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        if (event == null) {
            return;
        }

        refreshBalance();
        showSuccessPage();
    }

    @Override
    public void onRechargeEnd() {
        closeLoadingDialog();
    }

    @OnClick(R2.id.tvSubmit)
    public void onSubmitPay() {
        // productAdapter exists only after a non-empty product list has arrived, so a tap before
        // that does nothing.
        if (productAdapter == null || payTypeAdapter == null) {
            return;
        }

        if (payTypeAdapter.getCheckedItem() == null) {
            return;
        }

        if (FastClickLimitUtil.isFastClick()) { // 快速点击拦截
            return;
        }

        // The dialog is closed in onRechargeEnd.
        showLoadingDialog();

        String id = productAdapter.getCheckedItem().Id;

        String money = productAdapter.getCheckedItem().Price;

        String payType = payTypeAdapter.getCheckedItem().payType.getValue();

        if (LoginUserManager.getInstance() == null) {
            return;
        }

        // Sends the product Id, its Price as the amount and the pay type's string value.
        presenter.recharge(id, money, payType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncUserAccountEvent(SyncUserAccountEvent event) {
        if (event == null) {
            return;
        }

        // Acted on only when ALI is not the checked type, so with ALI checked only a PayEvent
        // leads to the success screen.
        if (payTypeAdapter.getCheckedItem().payType != PayType.ALI) {
            refreshBalance();
            showSuccessPage();
        }
    }

    @Override
    protected void parseIntent(Intent intent) {
        // Replaces the "0" default with the extra, which may be null; the displays above handle
        // that case.
        diamondCount = getIntent().getStringExtra("bundle:diamond");
    }

    @Override
    public void productConfig(List<DiamondConfigBean> response) {//产品配置列表
        // A null or empty list leaves the screen and any error page unchanged.
        if (response == null || response.size() <= 0) {
            return;
        }

        rlErrorPage.setVisibility(View.GONE);

        productAdapter = new DiamondTagAdapter(this, response);
        productAdapter.setOnCheckedChangedListener(diamondConfigBean -> {
            // Each product change re-applies the payment selection by index: ALI checked gives
            // refreshSelection(0), WX gives 1, matching their positions from buildPayModels.
            payTypeAdapter.refreshSelection(!isAliPaySelected() ? 1 : 0);
            tvSubmit.setText(getResources().getString(R.string.diamond_recharge_submit, diamondConfigBean.Price));
        });

        mFlRechargelayout.setAdapter(productAdapter);

        mDlRechargeTypeLayout.setAdapter(payTypeAdapter);

        // The pay type is selected before the product, so a checked pay item exists if selecting
        // the product fires the change listener above.
        payTypeAdapter.selectItem(0);

        productAdapter.selectItem(0);

        // Sets the button text for the initial product directly instead of relying on the change
        // listener.
        tvSubmit.setText(getResources().getString(R.string.diamond_recharge_submit, productAdapter.getCheckedItem().Price));
    }

    @OnClick(R2.id.tvReload)
    public void reLoadRequest() {
        requestRechargeData();
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * Builds count models from three parallel arrays of length 2, so count must be between 0 and
     * 2.
     */
    private ArrayList<PayModel> buildPayModels(int count) {
        int[] labelIcons = new int[]{R.drawable.zhifubao_pay_icon, R.drawable.weixin_pay_icon};
        String[] labelNames = new String[]{"支付宝支付", "微信支付"};
        PayType[] payTypes = new PayType[]{PayType.ALI, PayType.WX};

        ArrayList<PayModel> models = new ArrayList<>();

        for (int idx = 0; idx < count; idx++) {
            int labelIcon = labelIcons[idx];
            String labelName = labelNames[idx];
            PayModel payModel = new PayModel();
            payModel.payType = payTypes[idx];
            payModel.labelIcon = labelIcon;
            payModel.labelName = labelName;

            models.add(payModel);
        }
        return models;
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void showSuccessPage() {
        // Passes the checked product's Price as money, the pay type value and NormalAmount as the
        // count extra.
        DiamondRechargeSuccessActivity.start(this, productAdapter.getCheckedItem().Price, payTypeAdapter.getCheckedItem().payType.getValue(), productAdapter.getCheckedItem().NormalAmount);
    }
}
