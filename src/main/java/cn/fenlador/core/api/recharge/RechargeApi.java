package cn.fenlador.core.api.recharge;

import cn.fenlador.baselib.Config;
import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.net.RequestParam;
import cn.fenlador.baselib.net.ResponseFunc;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.core.entity.diamond.DiamondConfigBean;
import cn.fenlador.core.entity.diamond.DiamondDetailBean;
import cn.fenlador.core.entity.diamond.DiamondRechargeBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Static wrapper of RechargeApiService.
 */
public class RechargeApi {

    /**
     * The diamond packages on sale (amount and price).
     */
    public static Flowable<List<DiamondConfigBean>> getProductConfig() {
        return ApiServiceManager.getInstance().obtainService(RechargeApiService.class)
                .getProductConfig(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<List<DiamondConfigBean>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Creates a recharge order for a package. channel is the PayType (Alipay or WeChat Pay);
     * the answer carries the string or parameters that the payment SDK needs.
     */
    public static Flowable<DiamondRechargeBean> recharge(String productId, String orderSource, String channel) {
        return ApiServiceManager.getInstance().obtainService(RechargeApiService.class)
                .recharge(RequestParam.paramBuilder()
                        .putParam("ProductId", productId)
                        .putParam("OrderSource", orderSource)
                        .putParam("Channel", channel)
                        .build().getRequestBody())
                .map(new ResponseFunc<DiamondRechargeBean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Diamond journal of the current user, a page at a time (the consume detail screen passes its page).
     */
    public static Flowable<List<DiamondDetailBean>> getDiamondDetails(String pageIndex) {
        return ApiServiceManager.getInstance().obtainService(RechargeApiService.class)
                .getDiamondDetails(RequestParam.paramBuilder()
                        .putParam("PageNo", pageIndex)
                        .putParam("PageSize", String.valueOf(Config.PageSize))
                        .build().getRequestBody())
                .map(new ResponseFunc<List<DiamondDetailBean>>())
                .compose(RxSchedulers.toMain());
    }
}
