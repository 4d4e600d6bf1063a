/*
 * Receives WeChat Pay results from the WeChat Open SDK. Both onCreate and onNewIntent pass the
 * intent to handleIntent, which calls onResp. A successful payment posts a PayEvent, built from
 * extData when present, followed by H5PayEvent "1". Any other error code shows the paymentFailure
 * toast and posts H5PayEvent "0". The activity finishes after every response, whether or not it is
 * a pay result.
 */
package com.welrirel.xingzuan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.entity.diamond.PayEvent;
import cn.fenlador.core.entity.wechat.H5PayEvent;

import com.welrirel.xingzuan.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest result when a running instance is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {//微信支付结果
			PayResp payResp = (PayResp) resp;
			int errCode = resp.errCode;
			if (errCode == 0){
				String extData = payResp.extData;
				if (!TextUtils.isEmpty(extData)){
					// extData "A|B" posts PayEvent("A", "B"). "A" or "A|B|C" posts no PayEvent,
					// though the H5 event below is still sent.
					String[] split = extData.split("\\|");
					if (split.length == 2){
						EventBus.getDefault().post(new PayEvent(split[0], split[1]));
					}
				}
				else {
					EventBus.getDefault().post(new PayEvent());
				}
				// Sent on every success, whatever extData held.
				EventBus.getDefault().post(H5PayEvent.createWxPay("1"));
			}
			else if (errCode == -2) {
				ToastUtil.show(this, getResources().getString(R.string.paymentFailure));

				EventBus.getDefault().post(H5PayEvent.createWxPay("0"));
			} else {
				ToastUtil.show(this, getResources().getString(R.string.paymentFailure));

				EventBus.getDefault().post(H5PayEvent.createWxPay("0"));
			}
		}
		// Also reached for response types other than pay, which are otherwise ignored.
		finish();
	}

}
