/*
 * Wraps the user endpoints of UserApiService (password, mobile, identity check, account and
 * withdrawals, profile, timeline, privacy, hobbies and location) as static methods that each
 * return a Flowable. Retrofit's Flowables are cold, so nothing is sent until a caller subscribes,
 * and each new subscription sends the request again. Every method looks the service up through
 * ApiServiceManager anew and follows one shape: build the body, call, unwrap, switch threads. Four
 * steps depart from it: getUserAccount stores the result in DiamondAccountManager before the
 * switch, getMySelfInfo maps through UserInfoMapper after it, getHobbyList sends no body, and
 * reportLocation reads LocationStore when it is called. The class keeps no state of its own.
 */
package cn.fenlador.core.api.user;

import cn.fenlador.baselib.Config;
import cn.fenlador.baselib.data.entity.qiniu.QiniuToken;
import cn.fenlador.baselib.data.entity.timeline.TimeLineModel;
import cn.fenlador.baselib.data.entity.user.DiamondBalanceBean;
import cn.fenlador.baselib.data.entity.user.Hobby;
import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.manager.DiamondAccountManager;
import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.net.RequestParam;
import cn.fenlador.baselib.net.ResponseFunc;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.core.entity.diamond.DiamondDetailBean;
import cn.fenlador.core.entity.order.OrderRateModel;
import cn.fenlador.core.entity.profile.UserProfileChatRoomModel;
import cn.fenlador.core.entity.setting.BlackModel;
import cn.fenlador.core.entity.setting.SettingInfo;
import cn.fenlador.core.entity.setting.VersionModel;
import cn.fenlador.core.entity.user.AuthModel;
import cn.fenlador.core.entity.user.BankModel;
import cn.fenlador.core.entity.user.MoreFuncItem;
import cn.fenlador.core.entity.user.ProductConfigModel;
import cn.fenlador.core.entity.user.UserBankModel;
import cn.fenlador.core.entity.user.UserSkillDetailModel;

import com.fenlador.locationservice.LocationStore;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * Static wrapper of UserApiService: each call builds the JSON body (RequestParam adds the
 * AccessToken), unwraps the answer through ResponseFunc and delivers it on the main thread.
 */
public class UserApi {

    /**
     * 修改登录密码; both arguments are already MD5 hashed by the caller
     */
    public static Flowable<String> changePassword(String oldPassword, String newPassword) {
        // Both strings go into the body unchanged; no hashing happens here, so a caller that
        // passes plain text sends plain text.
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .changePassword(RequestParam.paramBuilder()
                        .putParam("OldPassword", oldPassword)
                        .putParam("NewPassword", newPassword)
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * 首次设置密码; the argument is already MD5 hashed. The service method is spelled firstSetpPassword
     */
    public static Flowable<String> firstSetPassword(String password) {
        // Sends one key, Password, unlike changePassword's OldPassword/NewPassword pair.
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .firstSetpPassword(RequestParam.paramBuilder()
                        .putParam("Password", password)
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * The body is identical to the one updateMobile builds (Mobile plus VerificationCode); only
     * the endpoint differs, so the caller picks the method and this code does not check which case
     * applies.
     */
    public static Flowable<Boolean> firstBindMobile(String mobile, String verificationCode) {
        // The verification code travels in the same body as the number, so both must come from the
        // same code request.
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .firstBindMobile(RequestParam.paramBuilder()
                        .putParam("Mobile", mobile)
                        .putParam("VerificationCode", verificationCode)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Same keys as firstBindMobile; the answer is only the Boolean the endpoint returns.
     */
    public static Flowable<Boolean> updateMobile(String mobile, String verificationCode) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .updateMobile(RequestParam.paramBuilder()
                        .putParam("Mobile", mobile)
                        .putParam("VerificationCode", verificationCode)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Sends the name, the ID number and two picture URLs; the URLs must already point to uploaded
     * images, since nothing is uploaded here.
     */
    public static Flowable<AuthModel> userCertifyApply(String trueName, String idCard, String portraitUrl, String handUrl) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .userCertifyApply(RequestParam.paramBuilder()
                        .putParam("TrueName", trueName)
                        .putParam("IdCard", idCard)
                        .putParam("PortraitUrl", portraitUrl)
                        .putParam("HandUrl", handUrl)
                        .build().getRequestBody())
                .map(new ResponseFunc<AuthModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * The argument order (idCard, trueName) is the reverse of userCertifyApply's (trueName,
     * idCard). Both are Strings, so swapping them at a call site compiles and sends the values
     * under the wrong keys.
     */
    public static Flowable<AuthModel> userCertifyApplyAli(String idCard, String trueName) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .userCertifyApplyAli(RequestParam.paramBuilder()
                        .putParam("IdCard", idCard)
                        .putParam("TrueName", trueName)
                        .build().getRequestBody())
                .map(new ResponseFunc<AuthModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Sends only BizNo.
     */
    public static Flowable<String> userCertifyConfirmAli(String bizNo) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .userCertifyConfirmAli(RequestParam.paramBuilder()
                        .putParam("BizNo", bizNo)
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /** The account as fetched is kept in DiamondAccountManager, which the balance's screens redraw from on a sync. */
    public static Flowable<DiamondBalanceBean> getUserAccount() {
        // With no parameters put, the builder still produces a body, the same as in every other
        // empty-parameter call here.
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getUserAccount(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<DiamondBalanceBean>())
                .doOnNext(DiamondAccountManager.getInstance()::saveDiamondAccount)
                .compose(RxSchedulers.toMain());
    }

    /**
     * The page number becomes a string (page 2 is sent as "2"), and the page size is always
     * Config.PageSize, so the caller cannot change it.
     */
    public static Flowable<List<DiamondDetailBean>> getUserCharmJournal(int pageIndex) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getUserCharmJournal(RequestParam.paramBuilder()
                        .putParam("PageNo", String.valueOf(pageIndex))
                        .putParam("PageSize", String.valueOf(Config.PageSize))
                        .build().getRequestBody())
                .map(new ResponseFunc<List<DiamondDetailBean>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * The flow's value is passed to UserInfoMapper.INSTANCE, and that step comes after
     * RxSchedulers.toMain(), so the mapping runs on the delivery thread.
     */
    public static Flowable<MTUserInfo> getMySelfInfo() {
        // Unlike getUserDetail, which hands the MTUserInfo over as parsed, this result always goes
        // through UserInfoMapper before subscribers see it.
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getMySelfInfo(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<MTUserInfo>())
                .compose(RxSchedulers.toMain())
                .map(UserInfoMapper.INSTANCE);
    }

    /**
     * The body carries no parameters, so the list that comes back depends only on the account the
     * request is made for.
     */
    public static Flowable<List<MoreFuncItem>> getMinePageMoreMenuList() {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getMinePageMoreMenuList(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<List<MoreFuncItem>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * nextIndex is sent as PageNo and PageSize is Config.PageSize; userId chooses whose timeline
     * is read.
     */
    public static Flowable<List<TimeLineModel>> getUserTimeLineList(String userId, int nextIndex) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getUserTimeLineList(RequestParam.paramBuilder()
                        .putParam("UserId", userId)
                        .putParam("PageNo", String.valueOf(nextIndex))
                        .putParam("PageSize", String.valueOf(Config.PageSize))
                        .build().getRequestBody())
                .map(new ResponseFunc<List<TimeLineModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Returns the parsed MTUserInfo without the UserInfoMapper step that getMySelfInfo adds.
     */
    public static Flowable<MTUserInfo> getUserDetail(String userId) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getUserDetail(RequestParam.paramBuilder()
                        .putParam("UserId", userId)
                        .build().getRequestBody())
                .map(new ResponseFunc<MTUserInfo>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Looks up the chat room shown on a profile, keyed by UserId.
     */
    public static Flowable<UserProfileChatRoomModel> getUserChatroom(String userId) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getUserChatroom(RequestParam.paramBuilder()
                        .putParam("UserId", userId)
                        .build().getRequestBody())
                .map(new ResponseFunc<UserProfileChatRoomModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Reads the bank card stored for the account; setUserBankInfo writes it.
     */
    public static Flowable<UserBankModel> getUserBankInfo() {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getUserBankInfo(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<UserBankModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * The list of banks is fetched with an empty body.
     */
    public static Flowable<List<BankModel>> getBankList() {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getBankList(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<List<BankModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * The argument bankNo is sent under the key BankCardNo, not BankNo, so a change to the body
     * must keep that key.
     */
    public static Flowable<Boolean> setUserBankInfo(String bankNo, String bankName, String branchBank, String verificationCode) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .setUserBankInfo(RequestParam.paramBuilder()
                        .putParam("BankCardNo", bankNo)
                        .putParam("BankName", bankName)
                        .putParam("BranchBank", branchBank)
                        .putParam("VerificationCode", verificationCode)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Hobbies is sent as one string, in whatever format the caller built; nothing here splits or
     * checks it.
     */
    public static Flowable<Boolean> setUserHobbies(String hobbies) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .setUserHobbies(RequestParam.paramBuilder()
                        .putParam("Hobbies", hobbies)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * The revenue amount is sent as the caller's string, so any formatting of the number happens
     * before this call.
     */
    public static Flowable<Boolean> revenueExchangeDiamond(String revenue) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .revenueExchangeDiamond(RequestParam.paramBuilder()
                        .putParam("Revenue", revenue)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * The int amount becomes a decimal string, for example 100 becomes "100". Negative or zero
     * values are sent unchanged, because no range check is made here.
     */
    public static Flowable<Boolean> userCharmWithdraw(int amount) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .userCharmWithdraw(RequestParam.paramBuilder()
                        .putParam("Amount", String.valueOf(amount))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * 魅力值即时提现 (api/account/userCharmWithdrawTimely)
     */
    public static Flowable<Boolean> userWithdrawDay2Day(int amount) {
        // The body is the same as userCharmWithdraw's (only Amount); only the endpoint differs, so
        // the two withdrawals cannot be told apart by their parameters.
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .userCharmWithdrawTimely(RequestParam.paramBuilder()
                        .putParam("Amount", String.valueOf(amount))
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Asks for the version info with an empty body.
     */
    public static Flowable<VersionModel> getAppVersion() {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getAppVersion(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<VersionModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Only the server call happens here; nothing local, such as a stored token, is cleared by this
     * method.
     */
    public static Flowable<String> userLogout() {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .userLogout(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Photos and audio each get their own upload token, so a token from this call should not be
     * used for getAudioUploadToken's uploads.
     */
    public static Flowable<QiniuToken> getPhotoUploadToken() {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getPhotoUploadToken(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<QiniuToken>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Fetches the upload token for audio files.
     */
    public static Flowable<QiniuToken> getAudioUploadToken() {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getAudioUploadToken(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<QiniuToken>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * imageKey is the key of a file that is already uploaded, and fileSize is passed on as the
     * caller's string. The result is the created post, as the server returns it.
     */
    public static Flowable<TimeLineModel> createTimeline(String imageKey, String fileSize, String content) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .createTimeline(RequestParam.paramBuilder()
                        .putParam("ImageKey", imageKey)
                        .putParam("FileSize", fileSize)
                        .putParam("Content", content)
                        .build().getRequestBody())
                .map(new ResponseFunc<TimeLineModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Sends only the id, and the answer is a String, not a Boolean.
     */
    public static Flowable<String> deleteTimeline(String timelineId) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .deleteTimeline(RequestParam.paramBuilder()
                        .putParam("TimelineId", timelineId)
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * The rate list is paged like the other lists here: page becomes PageNo and the size comes
     * from Config.PageSize.
     */
    public static Flowable<List<OrderRateModel>> getUserSkillRateList(String userSkillId, int page) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getUserSkillRateList(RequestParam.paramBuilder()
                        .putParam("UserSkillId", userSkillId)
                        .putParam("PageNo", String.valueOf(page))
                        .putParam("PageSize", String.valueOf(Config.PageSize))
                        .build().getRequestBody())
                .map(new ResponseFunc<List<OrderRateModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Reads one skill's detail by UserSkillId, the same id that getUserSkillRateList pages the
     * ratings of.
     */
    public static Flowable<UserSkillDetailModel> getUserSkillDetail(String userSkillId) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getUserSkillDetail(RequestParam.paramBuilder()
                        .putParam("UserSkillId", userSkillId)
                        .build().getRequestBody())
                .map(new ResponseFunc<UserSkillDetailModel>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Avatar is sent as given, so an uploaded image's key or URL must be ready first. This update
     * answers with a String, while the nickname, sign and birthday updates answer with a Boolean.
     */
    public static Flowable<String> updateUserAvatar(String avatar) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .updateUserAvatar(RequestParam.paramBuilder()
                        .putParam("Avatar", avatar)
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Sends the new nickname as it is, with no length or content check on this side.
     */
    public static Flowable<Boolean> updateUserNickName(String nickName) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .updateUserNickName(RequestParam.paramBuilder()
                        .putParam("NickName", nickName)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Sends the signature text unchanged.
     */
    public static Flowable<Boolean> updateUserSign(String sign) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .updateUserSign(RequestParam.paramBuilder()
                        .putParam("Sign", sign)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * The birthday string is sent in the caller's format; no parsing or validation happens here.
     */
    public static Flowable<Boolean> updateUserBirthday(String birthday) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .updateUserBirthday(RequestParam.paramBuilder()
                        .putParam("Birthday", birthday)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Returns the black list as it is stored on the server.
     */
    public static Flowable<List<BlackModel>> getBlackUserList() {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getBlackUserList(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<List<BlackModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * The result is typed as ArrayList rather than List, so ResponseFunc is created with the same
     * concrete type and callers can use it where an ArrayList is required.
     */
    public static Flowable<ArrayList<ProductConfigModel>> getExchangeList() {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getExchangeList(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<ArrayList<ProductConfigModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * getUserPrivacy reads the settings that setUserPrivacy writes.
     */
    public static Flowable<SettingInfo> getUserPrivacy() {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getUserPrivacy(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<SettingInfo>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Privacy is sent as one string, in whatever form the caller built.
     */
    public static Flowable<Boolean> setUserPrivacy(String privacy) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .setUserPrivacy(RequestParam.paramBuilder()
                        .putParam("Privacy", privacy)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * The image keys go into the body as a List, not joined into one string, so the list form is
     * what reaches RequestParam.
     */
    public static Flowable<Boolean> userSuggestion(String content, List<String> imageKeys) {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .userSuggestion(RequestParam.paramBuilder()
                        .putParam("Content", content)
                        .putParam("Images", imageKeys)
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Each subscription sends one heartbeat; any repetition has to come from the subscriber.
     */
    public static Flowable<Boolean> reportHeartbeat() {
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .reportHeartbeat(RequestParam.paramBuilder()
                        .build().getRequestBody())
                .map(new ResponseFunc<Boolean>())
                .compose(RxSchedulers.toMain());
    }
    /**
     * 获取爱好列表; the service call has no body.
     */
    public static Flowable<List<Hobby>> getHobbyList() {
        // The service method takes no RequestBody, so no RequestParam body (and none of what it
        // adds) is sent with this call.
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .getHobbyList()
                .map(new ResponseFunc<List<Hobby>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * 上报坐标: reports the last position kept in LocationStore (MainActivity stores it on each
     * location fix before calling this).
     */
    public static Flowable<String> reportLocation() {
        // The store is read when reportLocation() is called, not when the Flowable is subscribed,
        // so a late subscription sends the position from call time.
        LocationStore store = LocationStore.getInstance();
        // Latitude and longitude are turned into text with String.valueOf, and the address is
        // passed exactly as the store returns it.
        return ApiServiceManager.getInstance().obtainService(UserApiService.class)
                .reportLocation(RequestParam.paramBuilder()
                        .putParam("Lat", String.valueOf(store.getLatitude()))
                        .putParam("Lon", String.valueOf(store.getLongitude()))
                        .putParam("Address", store.getAddress())
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }
}
