/*
 * Bottom sheet that asks the user to pay an order total from the diamond balance. newInstance
 * stores the total in the arguments. initView reads it and compares it with the current account
 * balance, then shows either the pay button or the recharge button. Pay, recharge and a confirmed
 * close each report to OnOrderPayListener before dismissing. onDismiss then drops the listener, so
 * no callback arrives afterwards.
 */
package cn.fenlador.core.order.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.baselib.manager.DiamondAccountManager;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;

import com.afollestad.materialdialogs.MaterialDialog;

public class OrderPayDialog extends BaseDialogFragment {
    OnOrderPayListener payListener;

    @BindView(R2.id.tvPayOrder)
    TextView tvPayOrder;
    @BindView(R2.id.tvRecharge)
    TextView tvRecharge;
    @BindView(R2.id.tvBalance)
    TextView tvBalance;
    @BindView(R2.id.ivClose)
    ImageView ivClose;

    /**
     * Amount to pay, read from the arguments in initView. It is 0 when none was given, which makes
     * any non-negative balance enough.
     */
    int totalPay;

    public static OrderPayDialog newInstance(int totalPay){
        OrderPayDialog payDialog = new OrderPayDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("TotalPay", totalPay);
        payDialog.setArguments(bundle);
        return payDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_order_pay;
    }

    @Override
    protected void initView() {
        if(getArguments() != null && getArguments().containsKey("TotalPay")){
            totalPay = getArguments().getInt("TotalPay");
        }else{
            totalPay = 0;
        }
        try{
            // With no account loaded, the balance text and both buttons keep their layout
            // defaults.
            if(DiamondAccountManager.getInstance().getDiamondAccount() != null){
                String balance = DiamondAccountManager.getInstance().getDiamondAccount().DiamondBalance;
                // The balance arrives as a string. A non-numeric value throws here, before any
                // view is touched, and is caught below.
                long balanceValue = Long.valueOf(balance);

                tvBalance.setText(ResourceUtils.getString(R.string.pay_order_balance, balance));

                // Example: a balance of "150" with totalPay 200 shows only the recharge button and
                // uses the disabled color for the balance. With totalPay 150 the pay button shows
                // instead, since an equal balance is enough.
                if(balanceValue >= totalPay){
                    tvPayOrder.setVisibility(View.VISIBLE);
                    tvRecharge.setVisibility(View.GONE);
                    tvBalance.setTextColor(ResourceUtils.getColor(R.color.mainThemeContentColor));
                }else {
                    tvPayOrder.setVisibility(View.GONE);
                    tvRecharge.setVisibility(View.VISIBLE);
                    tvBalance.setTextColor(ResourceUtils.getColor(R.color.mainThemeDisableColor));
                }
            }
        }catch (Exception e){
            // balance not readable: leave the views as they are
        }
    }

    /**
     * Closing asks for confirmation first. Confirming notifies onCloseConfirm and dismisses;
     * cancelling closes only the confirmation and leaves the pay dialog open.
     */
    @OnClick(R2.id.ivClose)
    public void onCloseClick(){
        // The confirmation needs a live activity context, so nothing happens once the host is gone
        // or finishing.
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }

        final String msg = "还差一步,确定要离开吗";
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.content(msg);
        builder.positiveText(R.string.confirm);
        builder.onPositive((dialog, which) -> {
            if (payListener != null) {
                payListener.onCloseConfirm();
            }
            dismiss();
        });
        builder.negativeText(R.string.cancel);
        builder.positiveColorRes(R.color.mainThemeContentColor);
        builder.contentColorRes(R.color.mainThemeTextColor);
        builder.negativeColorRes(R.color.mainThemeDescriptionColor);
        builder.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        payListener = null;
    }

    @OnClick(R2.id.tvPayOrder)
    public void onPayOrderClick(){
        if(payListener != null){
            payListener.onPayOrder();
        }
        dismiss();
    }

    @OnClick(R2.id.tvRecharge)
    public void onRechargeClick(){
        if(payListener != null){
            payListener.onRecharge();
        }
        dismiss();
    }

    public void setOnPayOrderListener(OnOrderPayListener listener){
        payListener = listener;
    }

    /**
     * Taps outside the sheet do not close it; the user leaves through the buttons or the confirmed
     * close.
     */
    @Override
    protected boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean needSetFullWidth() {
        return true;
    }

    public interface OnOrderPayListener{
        void onPayOrder();
        void onRecharge();
        void onCloseConfirm();
    }
}
