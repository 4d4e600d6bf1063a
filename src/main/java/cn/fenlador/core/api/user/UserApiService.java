/*
 * Declares the HTTP contract for user account, wallet, profile, timeline, skill, privacy and
 * logging calls, which Retrofit turns into a proxy at runtime. Every method is a POST that returns
 * an RxJava Flowable of ResponseResult around its typed payload. The Retrofit instance that builds
 * it therefore needs an RxJava call adapter and a converter able to read ResponseResult. Callers
 * build each okhttp RequestBody themselves, and the interface fixes no content type or field
 * names. Nothing goes over the network until the returned Flowable is subscribed.
 */
package cn.fenlador.core.api.user;

import cn.fenlador.baselib.data.entity.BaseBean;
import cn.fenlador.baselib.data.entity.qiniu.QiniuToken;
import cn.fenlador.baselib.data.entity.timeline.TimeLineModel;
import cn.fenlador.baselib.data.entity.user.DiamondBalanceBean;
import cn.fenlador.baselib.data.entity.user.Hobby;
import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.net.ResponseResult;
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

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserApiService {
    //修改登录密码
    @POST("api/user/changePassword")
    Flowable<ResponseResult<String>> changePassword(@Body RequestBody body);

    //首次设置密码
    @POST("api/user/firstTimeSetPassword")
    Flowable<ResponseResult<String>> firstSetpPassword(@Body RequestBody body);

    // first time bind mobile
    @POST("api/user/firstTimeBindMobile")
    Flowable<ResponseResult<Boolean>> firstBindMobile(@Body RequestBody body);

    //更新绑定手机号
    @POST("api/user/updateMobile")
    Flowable<ResponseResult<Boolean>> updateMobile(@Body RequestBody requestBody);

    //用户认证申请
    @POST("api/user/userCertifyApply")
    Flowable<ResponseResult<AuthModel>> userCertifyApply(@Body RequestBody body);

    //用户认证申请(Ali)
    @POST("api/user/userCertifyApplyAli")
    Flowable<ResponseResult<AuthModel>> userCertifyApplyAli(@Body RequestBody body);

    //用户认证确认(Ali)
    @POST("api/user/userCertifyConfirmAli")
    Flowable<ResponseResult<String>> userCertifyConfirmAli(@Body RequestBody body);

    //获取钻石余额
    @POST("api/account/getUserAccount")
    Flowable<ResponseResult<DiamondBalanceBean>> getUserAccount(@Body RequestBody body);

    //获取魅力值流水列表
    @POST("api/trade/getUserCharmJournal")
    Flowable<ResponseResult<List<DiamondDetailBean>>> getUserCharmJournal(@Body RequestBody body);

    //获取当前用户信息
    @POST("api/user/getMySelfInfo")
    Flowable<ResponseResult<MTUserInfo>> getMySelfInfo(@Body RequestBody body);

    //获取更多选项
    @POST("api/user/getMinePageMoreMenuList ")
    Flowable<ResponseResult<List<MoreFuncItem>>> getMinePageMoreMenuList(@Body RequestBody body);

    //获取用户时间轴列表
    @POST("api/timeline/getUserTimelineList")
    Flowable<ResponseResult<List<TimeLineModel>>> getUserTimeLineList(@Body RequestBody body);

    //获取用户详情
    @POST("api/user/getUserDetail")
    Flowable<ResponseResult<MTUserInfo>> getUserDetail(@Body RequestBody body);

    //获取聊天室信息
    @POST("api/user/getUserChatroom")
    Flowable<ResponseResult<UserProfileChatRoomModel>> getUserChatroom(@Body RequestBody body);

    //获取用户银行卡信息
    @POST("api/user/getUserBankInfo")
    Flowable<ResponseResult<UserBankModel>> getUserBankInfo(@Body RequestBody body);

    //获取银行列表
    @POST("api/data/getBankList")
    Flowable<ResponseResult<List<BankModel>>> getBankList(@Body RequestBody body);

    //设置银行卡信息
    @POST("api/user/setUserBankInfo")
    Flowable<ResponseResult<Boolean>> setUserBankInfo(@Body RequestBody body);

    //获取爱好列表
    @POST("api/data/getHobbies")
    Flowable<ResponseResult<List<Hobby>>> getHobbyList();

    //设置用户爱好
    @POST("api/user/setUserHobbies")
    Flowable<ResponseResult<Boolean>> setUserHobbies(@Body RequestBody body);

    //收益兑换钻石
    @POST("api/account/revenueExchangeDiamond")
    Flowable<ResponseResult<Boolean>> revenueExchangeDiamond(@Body RequestBody body);

    //魅力值提现
    @POST("api/account/userCharmWithdraw")
    Flowable<ResponseResult<Boolean>> userCharmWithdraw(@Body RequestBody body);

    //魅力值即时提现
    @POST("api/account/userCharmWithdrawTimely")
    Flowable<ResponseResult<Boolean>> userCharmWithdrawTimely(@Body RequestBody body);

    //获取App版本
    @POST("api/data/getAppVersion")
    Flowable<ResponseResult<VersionModel>> getAppVersion(@Body RequestBody body);

    //注销用户登出
    @POST("api/user/userLogout")
    Flowable<ResponseResult<String>> userLogout(@Body RequestBody body);

    //获取图片上传七牛Token
    @POST("api/data/getPhotoUploadToken")
    Flowable<ResponseResult<QiniuToken>> getPhotoUploadToken(@Body RequestBody body);

    //获取语音上传七牛Token
    @POST("api/data/getAudioUploadToken")
    Flowable<ResponseResult<QiniuToken>> getAudioUploadToken(@Body RequestBody body);

    //创建动态
    @POST("api/timeline/createTimeline")
    Flowable<ResponseResult<TimeLineModel>> createTimeline(@Body RequestBody body);

    //删除动态
    @POST("api/timeline/deleteTimeline")
    Flowable<ResponseResult<String>> deleteTimeline(@Body RequestBody body);

    //获取用户技能评价列表
    @POST("api/skill/getUserSkillRateList")
    Flowable<ResponseResult<List<OrderRateModel>>> getUserSkillRateList(@Body RequestBody body);

    //获取用户技能详情页面数据
    @POST("api/skill/getUserSkillDetail")
    Flowable<ResponseResult<UserSkillDetailModel>> getUserSkillDetail(@Body RequestBody body);

    //更新用户头像
    @POST("api/user/updateUserAvatar")
    Flowable<ResponseResult<String>> updateUserAvatar(@Body RequestBody body);

    //更新用户昵称
    @POST("api/user/updateUserNickName")
    Flowable<ResponseResult<Boolean>> updateUserNickName(@Body RequestBody body);

    //更新用户签名
    @POST("api/user/updateUserSign")
    Flowable<ResponseResult<Boolean>> updateUserSign(@Body RequestBody body);

    //更新用户出生日期
    @POST("api/user/updateUserBirthday")
    Flowable<ResponseResult<Boolean>> updateUserBirthday(@Body RequestBody requestBody);

    //更新用户照片顺序
    @POST("api/user/updateUserPhotoIndex")
    Flowable<ResponseResult<Boolean>> updateUserPhotoIndex(@Body RequestBody body);

    //获取黑名单列表
    @POST("api/relation/getBlackUserList")
    Flowable<ResponseResult<List<BlackModel>>> getBlackUserList(@Body RequestBody body);

    //获取兑换相关配置
    @POST("api/data/getExchangeList")
    Flowable<ResponseResult<ArrayList<ProductConfigModel>>> getExchangeList(@Body RequestBody body);

    //获取用户隐私设置
    @POST("api/user/getUserPrivacy")
    Flowable<ResponseResult<SettingInfo>> getUserPrivacy(@Body RequestBody body);

    //更新用户隐私设置
    @POST("api/user/setUserPrivacy")
    Flowable<ResponseResult<Boolean>> setUserPrivacy(@Body RequestBody body);

    //第三方绑定
    @POST("user/v1/user/binding")
    Flowable<ResponseResult<BaseBean>> bindThirdAccount(@Body RequestBody body);

    //第三方解绑
    @POST("user/v1/user/unbinding")
    Flowable<ResponseResult<BaseBean>> unBindThirdAccount(@Body RequestBody body);

    //提交反馈
    @POST("user/v1/product/suggestion")
    Flowable<ResponseResult<Boolean>> userSuggestion(@Body RequestBody body);

    //上报坐标
    @POST("api/log/user/location")
    Flowable<ResponseResult<String>> reportLocation(@Body RequestBody body);

    //上报心跳
    @POST("api/log/user/heart")
    Flowable<ResponseResult<Boolean>> reportHeartbeat(@Body RequestBody body);
}
