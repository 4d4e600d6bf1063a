package cn.fenlador.core.api.relation;

import cn.fenlador.baselib.data.entity.router.ReportContentModel;
import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.net.RequestParam;
import cn.fenlador.baselib.net.ResponseFunc;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.core.entity.nim.UserChatRelationModel;
import cn.fenlador.core.entity.relation.FanUserModel;
import cn.fenlador.core.entity.share.FollowUserBean;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import java.util.List;

/**
 * Static wrapper of RelationApiService. The acting user is the one of the AccessToken that
 * RequestParam adds; TargetUserId names the other user. Lists are paged with PageNo (from 0)
 * and PageSize (the fans' "20").
 */
public class RelationApi {

    private static final String PAGE_SIZE = "20";

    private static RelationApiService service() {
        return ApiServiceManager.getInstance().obtainService(RelationApiService.class);
    }

    private static RequestBody target(String userId) {
        return RequestParam.paramBuilder()
                .putParam("TargetUserId", userId)
                .build().getRequestBody();
    }

    public static Flowable<Boolean> followUser(String userId) {
        return service().followUser(target(userId))
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * How the current user and userId follow and block each other ("1" set, "0" not), for the
     * one-to-one chat.
     */
    public static Flowable<UserChatRelationModel> getUserChatRelation(String userId) {
        return service().getUserChatRelation(target(userId))
                .map(new ResponseFunc<UserChatRelationModel>())
                .compose(RxSchedulers.toMain());
    }

    public static Flowable<Boolean> unFollowUser(String userId) {
        return service().unFollowUser(target(userId))
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    public static Flowable<Boolean> addToBlackList(String userId) {
        return service().addToBlackList(target(userId))
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    public static Flowable<Boolean> removeFromBlackList(String userId) {
        return service().removeFromBlackList(target(userId))
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Users who follow the current user, one page.
     */
    public static Flowable<List<FanUserModel>> getFanUserList(int pageIndex) {
        return service().getFanUserList(RequestParam.paramBuilder()
                        .putParam("PageNo", String.valueOf(pageIndex))
                        .putParam("PageSize", PAGE_SIZE)
                        .build().getRequestBody())
                .map(new ResponseFunc<List<FanUserModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Users whom the current user follows, one page of pageSize.
     */
    public static Flowable<List<FollowUserBean>> getFollowUserList(int pageIndex, int pageSize) {
        return service().getFollowUserList(RequestParam.paramBuilder()
                        .putParam("PageNo", String.valueOf(pageIndex))
                        .putParam("PageSize", String.valueOf(pageSize))
                        .build().getRequestBody())
                .map(new ResponseFunc<List<FollowUserBean>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Followed users whose nickname or number matches the keyword.
     */
    public static Flowable<List<FollowUserBean>> searchFollowUser(String keyword) {
        return service().searchFollowUser(RequestParam.paramBuilder()
                        .putParam("Keyword", keyword)
                        .build().getRequestBody())
                .map(new ResponseFunc<List<FollowUserBean>>())
                .compose(RxSchedulers.toMain());
    }

    public static Flowable<Boolean> reportUser(ReportContentModel model) {
        return service().reportUser(report(model))
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    public static Flowable<Boolean> reportChatroom(ReportContentModel model) {
        return service().reportChatroom(report(model))
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    public static Flowable<Boolean> reportTimeline(ReportContentModel model) {
        return service().reportTimeline(report(model))
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * One body for the three reports: what is reported (TargetId: user, room or post, and the
     * user concerned), the reason, the text and the uploaded pictures.
     */
    private static RequestBody report(ReportContentModel model) {
        return RequestParam.paramBuilder()
                .putParam("ReportType", model.reportType)
                .putParam("TargetId", model.targetId)
                .putParam("TargetUserId", model.targetUserId)
                .putParam("ReportReason", model.reportReason)
                .putParam("ReportContent", model.reportContent)
                .putParam("ReportPictures", model.reportPictures)
                .build().getRequestBody();
    }
}
