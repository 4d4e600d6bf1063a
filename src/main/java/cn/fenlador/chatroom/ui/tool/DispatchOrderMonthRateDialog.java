/*
 * Fills the monthly dispatch-order statistics dialog from RoomUtils.getDispatchOrder. When there
 * is no data, it shows fixed defaults instead.
 */
package cn.fenlador.chatroom.ui.tool;

import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.chatroom.R;
import cn.fenlador.chatroom.R2;
import cn.fenlador.chatroom.entity.DispatchOrderDataModel;
import cn.fenlador.chatroom.config.RoomUtils;

public class DispatchOrderMonthRateDialog extends BaseDialogFragment {

  @BindView(R2.id.rbOrderScore)
  RatingBar rbOrderScore;
  @BindView(R2.id.tvDispatchAvageTime)
  TextView tvDispatchAvageTime;
  @BindView(R2.id.tvDispatchFailureRate)
  TextView tvDispatchFailureRate;
  @BindView(R2.id.tvDispatchOrderCount)
  TextView tvDispatchOrderCount;
  @BindView(R2.id.tvDispatchSuccessRate)
  TextView tvDispatchSuccessRate;
  @BindView(R2.id.tvOrderScore)
  TextView tvOrderScore;

  public static DispatchOrderMonthRateDialog newInstance() {
    return new DispatchOrderMonthRateDialog();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_dispatch_order_month_rateinfo;
  }

  @Override
  protected void initView() {
    DispatchOrderDataModel data = RoomUtils.getDispatchOrder();
    // Without data the dialog shows an empty month: 0 orders, a full 5-star score shown as "5.0",
    // "00:00" average time, 100% success and 0% failure.
    if (data == null) {
      tvDispatchOrderCount.setText("0");
      rbOrderScore.setRating(5);
      tvOrderScore.setText("5.0");
      tvDispatchAvageTime.setText("00:00");
      tvDispatchSuccessRate.setText("100%");
      tvDispatchFailureRate.setText("0%");
      return;
    }

    tvDispatchOrderCount.setText(data.OrderCount);
    // AvgRateScore is a numeric string used twice: parsed for the stars and shown as is. For
    // example, "4.5" gives four and a half stars and the text "4.5".
    rbOrderScore.setRating(Float.valueOf(data.AvgRateScore));
    tvOrderScore.setText(data.AvgRateScore);
    tvDispatchAvageTime.setText(data.DispatchOrderDuration);
    tvDispatchSuccessRate.setText(data.SuccessRate);
    tvDispatchFailureRate.setText(data.FailRate);
  }

  @OnClick(R2.id.ivClose)
  public void onClose() {
    dismiss();
  }
}
