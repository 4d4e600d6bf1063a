package cn.fenlador.core.api.affinity;

import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.net.RequestParam;
import cn.fenlador.baselib.net.ResponseFunc;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.core.affinity.model.MyRelationModel;
import cn.fenlador.core.affinity.model.RelationFriend;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Static wrapper of AffinityApiService. The acting user is the one of the AccessToken that
 * RequestParam adds; TargetUserId names the other user. The friend list is paged with PageNo
 * (from 1) and PageSize {@link #PAGE_SIZE}.
 */
public class AffinityApi {

    public static final int PAGE_SIZE = 20;

    private static AffinityApiService service() {
        return ApiServiceManager.getInstance().obtainService(AffinityApiService.class);
    }

    /**
     * The current user's relations (every member with its RelationType) and whether relation
     * notifications are unread.
     */
    public static Flowable<MyRelationModel> getMyRelation() {
        return service().getMyRelation(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<MyRelationModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * One page of friends ranked by intimacy, each with its intimacy value and invite state.
     */
    public static Flowable<List<RelationFriend>> getIntimacyFriendList(int pageNo) {
        return service().getIntimacyFriendList(RequestParam.paramBuilder()
                        .putParam("PageNo", String.valueOf(pageNo))
                        .putParam("PageSize", String.valueOf(PAGE_SIZE))
                        .build().getRequestBody())
                .map(new ResponseFunc<List<RelationFriend>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Sends count gifts to userId; the answer is the intimacy value the gifts added, as text.
     */
    public static Flowable<String> presentGift(String userId, int count) {
        return service().presentGift(RequestParam.paramBuilder()
                        .putParam("TargetUserId", userId)
                        .putParam("GiftCount", String.valueOf(count))
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Invites userId into a relation of relationType (RelationUser.TYPE_*); the other side has
     * to accept it.
     */
    public static Flowable<Boolean> sendRelationInvite(String userId, String relationType) {
        return service().sendRelationInvite(RequestParam.paramBuilder()
                        .putParam("TargetUserId", userId)
                        .putParam("RelationType", relationType)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }
}
