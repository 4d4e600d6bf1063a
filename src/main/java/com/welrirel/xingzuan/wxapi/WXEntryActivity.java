/*
 * Receives WeChat Open SDK callbacks. onCreate builds the API object and passes it the launching
 * intent, which leads to onResp. A login authorization result is posted on the default EventBus as
 * a WXLoginEvent carrying the code and transaction. Any other response posts a ShareEvent when
 * BussinessUtil accepts its transaction, and every response closes the activity.
 */
package com.welrirel.xingzuan.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.core.entity.login.WXLoginEvent;
import cn.fenlador.core.entity.wechat.ShareEvent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	private Handler handler = new Handler();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID",false);
        api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.getType()) {
			case ConstantsAPI.COMMAND_SENDAUTH: {
				// The COMMAND_SENDAUTH type is what makes this cast match the response object.
				SendAuth.Resp authResp = (SendAuth.Resp) resp;
				// errCode is not examined, so subscribers get whatever code the response carries.
				EventBus.getDefault().post(new WXLoginEvent("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", authResp.code, authResp.transaction));
				finish();
				break;
			}

			default:{
				String tranId =  resp.transaction;
				// A transaction that BussinessUtil rejects yields no ShareEvent, but the activity
				// still finishes.
				if (BussinessUtil.isValid(tranId)){
					EventBus.getDefault().post(new ShareEvent(tranId));
				}
				finish();
			}
		}
	}

}
