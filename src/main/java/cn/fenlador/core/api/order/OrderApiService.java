package cn.fenlador.core.api.order;

import cn.fenlador.baselib.net.ResponseResult;
import cn.fenlador.core.entity.order.OrderCenterModel;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of the order center.
 */
public interface OrderApiService {

    //我下的订单
    @POST("api/order/getBuyerOrderList")
    Flowable<ResponseResult<List<OrderCenterModel>>> getBuyerOrderList(@Body RequestBody body);

    //我接的订单
    @POST("api/order/getSellerOrderList")
    Flowable<ResponseResult<List<OrderCenterModel>>> getSellerOrderList(@Body RequestBody body);
}
