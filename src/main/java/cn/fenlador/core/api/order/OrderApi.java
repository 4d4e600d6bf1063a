package cn.fenlador.core.api.order;

import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.net.RequestParam;
import cn.fenlador.baselib.net.ResponseFunc;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.core.entity.order.OrderCenterModel;
import cn.fenlador.core.entity.order.OrderDetailModel;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Static wrapper of OrderApiService. Lists are paged: PageNo (from 1) and PageSize "20".
 * Placing, paying and rating give back the order as it then stands.
 */
public class OrderApi {

    private static final String PAGE_SIZE = "20";

    /**
     * Orders the current user placed (as buyer), one page.
     */
    public static Flowable<List<OrderCenterModel>> getBuyerOrderList(int page) {
        return ApiServiceManager.getInstance().obtainService(OrderApiService.class)
                .getBuyerOrderList(RequestParam.paramBuilder()
                        .putParam("PageNo", String.valueOf(page))
                        .putParam("PageSize", PAGE_SIZE)
                        .build().getRequestBody())
                .map(new ResponseFunc<List<OrderCenterModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Orders the current user received (as seller), one page.
     */
    public static Flowable<List<OrderCenterModel>> getSellerOrderList(int page) {
        return ApiServiceManager.getInstance().obtainService(OrderApiService.class)
                .getSellerOrderList(RequestParam.paramBuilder()
                        .putParam("PageNo", String.valueOf(page))
                        .putParam("PageSize", PAGE_SIZE)
                        .build().getRequestBody())
                .map(new ResponseFunc<List<OrderCenterModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Places an order for count units of a user's skill, starting at beginTime
     * ("yyyy-MM-dd HH:mm:ss"). chatRoomId and dispatchOrderId name the room and the dispatch the
     * order came from; both may be empty.
     */
    public static Flowable<OrderDetailModel> createOrder(String userSkillId, int count, String beginTime,
                                                         String buyerMemo, String chatRoomId,
                                                         String dispatchOrderId) {
        return ApiServiceManager.getInstance().obtainService(OrderApiService.class)
                .createOrder(RequestParam.paramBuilder()
                        .putParam("UserSkillId", userSkillId)
                        .putParam("OrderCount", String.valueOf(count))
                        .putParam("BeginTime", beginTime)
                        .putParam("BuyerMemo", buyerMemo)
                        .putParam("ChatroomId", chatRoomId)
                        .putParam("DispatchOrderId", dispatchOrderId)
                        .build().getRequestBody())
                .map(new ResponseFunc<OrderDetailModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Pays an order from the diamond balance.
     */
    public static Flowable<OrderDetailModel> payOrder(String orderId) {
        return ApiServiceManager.getInstance().obtainService(OrderApiService.class)
                .payOrder(RequestParam.paramBuilder()
                        .putParam("OrderId", orderId)
                        .build().getRequestBody())
                .map(new ResponseFunc<OrderDetailModel>())
                .compose(RxSchedulers.toMain());
    }

    public static Flowable<OrderDetailModel> getOrderDetail(String orderId) {
        return ApiServiceManager.getInstance().obtainService(OrderApiService.class)
                .getOrderDetail(RequestParam.paramBuilder()
                        .putParam("OrderId", orderId)
                        .build().getRequestBody())
                .map(new ResponseFunc<OrderDetailModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * The buyer's rating of a finished order: a score from 1 to 5 and a text.
     */
    public static Flowable<OrderDetailModel> rateOrder(String orderId, int rateScore, String rateContent) {
        return ApiServiceManager.getInstance().obtainService(OrderApiService.class)
                .rateOrder(RequestParam.paramBuilder()
                        .putParam("OrderId", orderId)
                        .putParam("RateScore", String.valueOf(rateScore))
                        .putParam("RateContent", rateContent)
                        .build().getRequestBody())
                .map(new ResponseFunc<OrderDetailModel>())
                .compose(RxSchedulers.toMain());
    }
}
