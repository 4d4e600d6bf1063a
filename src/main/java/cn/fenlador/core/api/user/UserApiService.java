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

import io.reactivex.j;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserApiService {
    //修改登录密码
    @POST("api/user/changePassword")
    j<ResponseResult<String>> changePassword(@Body RequestBody body);

    //首次设置密码
    @POST("api/user/firstTimeSetPassword")
    j<ResponseResult<String>> firstSetpPassword(@Body RequestBody body);

    // first time bind mobile
    @POST("api/user/firstTimeBindMobile")
    j<ResponseResult<Boolean>> firstBindMobile(@Body RequestBody body);

    //更新绑定手机号
    @POST("api/user/updateMobile")
    j<ResponseResult<Boolean>> updateMobile(@Body RequestBody requestBody);

    //用户认证申请
    @POST("api/user/userCertifyApply")
    j<ResponseResult<AuthModel>> userCertifyApply(@Body RequestBody body);

    //用户认证申请(Ali)
    @POST("api/user/userCertifyApplyAli")
    j<ResponseResult<AuthModel>> userCertifyApplyAli(@Body RequestBody body);

    //用户认证确认(Ali)
    @POST("api/user/userCertifyConfirmAli")
    j<ResponseResult<String>> userCertifyConfirmAli(@Body RequestBody body);

    //获取钻石余额
    @POST("api/account/getUserAccount")
    j<ResponseResult<DiamondBalanceBean>> getUserAccount(@Body RequestBody body);

    //获取魅力值流水列表
    @POST("api/trade/getUserCharmJournal")
    j<ResponseResult<List<DiamondDetailBean>>> getUserCharmJournal(@Body RequestBody body);

    //获取当前用户信息
    @POST("api/user/getMySelfInfo")
    j<ResponseResult<MTUserInfo>> getMySelfInfo(@Body RequestBody body);

    //获取更多选项
    @POST("api/user/getMinePageMoreMenuList ")
    j<ResponseResult<List<MoreFuncItem>>> getMinePageMoreMenuList(@Body RequestBody body);

    //获取用户时间轴列表
    @POST("api/timeline/getUserTimelineList")
    j<ResponseResult<List<TimeLineModel>>> getUserTimeLineList(@Body RequestBody body);

    //获取用户详情
    @POST("api/user/getUserDetail")
    j<ResponseResult<MTUserInfo>> getUserDetail(@Body RequestBody body);

    //获取聊天室信息
    @POST("api/user/getUserChatroom")
    j<ResponseResult<UserProfileChatRoomModel>> getUserChatroom(@Body RequestBody body);

    //获取用户银行卡信息
    @POST("api/user/getUserBankInfo")
    j<ResponseResult<UserBankModel>> getUserBankInfo(@Body RequestBody body);

    //获取银行列表
    @POST("api/data/getBankList")
    j<ResponseResult<List<BankModel>>> getBankList(@Body RequestBody body);

    //设置银行卡信息
    @POST("api/user/setUserBankInfo")
    j<ResponseResult<Boolean>> setUserBankInfo(@Body RequestBody body);

    //获取爱好列表
    @POST("api/data/getHobbies")
    j<ResponseResult<List<Hobby>>> getHobbyList();

    //设置用户爱好
    @POST("api/user/setUserHobbies")
    j<ResponseResult<Boolean>> setUserHobbies(@Body RequestBody body);

    //收益兑换钻石
    @POST("api/account/revenueExchangeDiamond")
    j<ResponseResult<Boolean>> revenueExchangeDiamond(@Body RequestBody body);

    //魅力值提现
    @POST("api/account/userCharmWithdraw")
    j<ResponseResult<Boolean>> userCharmWithdraw(@Body RequestBody body);

    //魅力值即时提现
    @POST("api/account/userCharmWithdrawTimely")
    j<ResponseResult<Boolean>> userCharmWithdrawTimely(@Body RequestBody body);

    //获取App版本
    @POST("api/data/getAppVersion")
    j<ResponseResult<VersionModel>> getAppVersion(@Body RequestBody body);

    //注销用户登出
    @POST("api/user/userLogout")
    j<ResponseResult<String>> userLogout(@Body RequestBody body);

    //获取图片上传七牛Token
    @POST("api/data/getPhotoUploadToken")
    j<ResponseResult<QiniuToken>> getPhotoUploadToken(@Body RequestBody body);

    //获取语音上传七牛Token
    @POST("api/data/getAudioUploadToken")
    j<ResponseResult<QiniuToken>> getAudioUploadToken(@Body RequestBody body);

    //创建动态
    @POST("api/timeline/createTimeline")
    j<ResponseResult<TimeLineModel>> createTimeline(@Body RequestBody body);

    //删除动态
    @POST("api/timeline/deleteTimeline")
    j<ResponseResult<String>> deleteTimeline(@Body RequestBody body);

    //获取用户技能评价列表
    @POST("api/skill/getUserSkillRateList")
    j<ResponseResult<List<OrderRateModel>>> getUserSkillRateList(@Body RequestBody body);

    //获取用户技能详情页面数据
    @POST("api/skill/getUserSkillDetail")
    j<ResponseResult<UserSkillDetailModel>> getUserSkillDetail(@Body RequestBody body);

    //更新用户头像
    @POST("api/user/updateUserAvatar")
    j<ResponseResult<String>> updateUserAvatar(@Body RequestBody body);

    //更新用户昵称
    @POST("api/user/updateUserNickName")
    j<ResponseResult<Boolean>> updateUserNickName(@Body RequestBody body);

    //更新用户签名
    @POST("api/user/updateUserSign")
    j<ResponseResult<Boolean>> updateUserSign(@Body RequestBody body);

    //更新用户出生日期
    @POST("api/user/updateUserBirthday")
    j<ResponseResult<Boolean>> updateUserBirthday(@Body RequestBody requestBody);

    //更新用户照片顺序
    @POST("api/user/updateUserPhotoIndex")
    j<ResponseResult<Boolean>> updateUserPhotoIndex(@Body RequestBody body);

    //获取黑名单列表
    @POST("api/relation/getBlackUserList")
    j<ResponseResult<List<BlackModel>>> getBlackUserList(@Body RequestBody body);

    //获取兑换相关配置
    @POST("api/data/getExchangeList")
    j<ResponseResult<ArrayList<ProductConfigModel>>> getExchangeList(@Body RequestBody body);

    //获取用户隐私设置
    @POST("api/user/getUserPrivacy")
    j<ResponseResult<SettingInfo>> getUserPrivacy(@Body RequestBody body);

    //更新用户隐私设置
    @POST("api/user/setUserPrivacy")
    j<ResponseResult<Boolean>> setUserPrivacy(@Body RequestBody body);

    //第三方绑定
    @POST("user/v1/user/binding")
    j<ResponseResult<BaseBean>> bindThirdAccount(@Body RequestBody body);

    //第三方解绑
    @POST("user/v1/user/unbinding")
    j<ResponseResult<BaseBean>> unBindThirdAccount(@Body RequestBody body);

    //提交反馈
    @POST("user/v1/product/suggestion")
    j<ResponseResult<Boolean>> userSuggestion(@Body RequestBody body);

    //上报坐标
    @POST("api/log/user/location")
    j<ResponseResult<String>> reportLocation(@Body RequestBody body);

    //上报心跳
    @POST("api/log/user/heart")
    j<ResponseResult<Boolean>> reportHeartbeat(@Body RequestBody body);
}
