package cn.fenlador.core.api.order;

import cn.fenlador.baselib.net.ResponseResult;
import cn.fenlador.core.entity.order.OrderCenterModel;
import cn.fenlador.core.entity.order.OrderDetailModel;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of the orders: the order center lists, placing, paying and rating an order
 * and one order's detail. Placing, paying and rating answer with the order as it then stands.
 */
public interface OrderApiService {

    //我下的订单
    @POST("api/order/getBuyerOrderList")
    Flowable<ResponseResult<List<OrderCenterModel>>> getBuyerOrderList(@Body RequestBody body);

    //我接的订单
    @POST("api/order/getSellerOrderList")
    Flowable<ResponseResult<List<OrderCenterModel>>> getSellerOrderList(@Body RequestBody body);

    //下单
    @POST("api/order/createOrder")
    Flowable<ResponseResult<OrderDetailModel>> createOrder(@Body RequestBody body);

    //支付订单
    @POST("api/order/payOrder")
    Flowable<ResponseResult<OrderDetailModel>> payOrder(@Body RequestBody body);

    //订单详情
    @POST("api/order/getOrderDetail")
    Flowable<ResponseResult<OrderDetailModel>> getOrderDetail(@Body RequestBody body);

    //评价订单
    @POST("api/order/rateOrder")
    Flowable<ResponseResult<OrderDetailModel>> rateOrder(@Body RequestBody body);
}
