package cn.fenlador.core.api.recharge;

import cn.fenlador.baselib.net.ResponseResult;
import cn.fenlador.core.entity.diamond.DiamondConfigBean;
import cn.fenlador.core.entity.diamond.DiamondDetailBean;
import cn.fenlador.core.entity.diamond.DiamondRechargeBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of diamond recharge.
 */
public interface RechargeApiService {

    //充值档位
    @POST("api/recharge/getProductConfig")
    Flowable<ResponseResult<List<DiamondConfigBean>>> getProductConfig(@Body RequestBody body);

    //下单充值（返回支付宝/微信支付参数）
    @POST("api/recharge/recharge")
    Flowable<ResponseResult<DiamondRechargeBean>> recharge(@Body RequestBody body);

    //钻石明细
    @POST("api/recharge/getDiamondDetails")
    Flowable<ResponseResult<List<DiamondDetailBean>>> getDiamondDetails(@Body RequestBody body);
}
