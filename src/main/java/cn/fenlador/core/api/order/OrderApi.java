package cn.fenlador.core.api.order;

import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.net.RequestParam;
import cn.fenlador.baselib.net.ResponseFunc;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.core.entity.order.OrderCenterModel;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Static wrapper of OrderApiService. Lists are paged: PageNo (from 1) and PageSize "20".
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
}
