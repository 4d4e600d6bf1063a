/*
 * Client calls for the logged-in user's skills: list owned and applied skills, submit or edit an
 * application, toggle service status, set a price and load price descriptions. Every method
 * obtains SkillManageApiService from ApiServiceManager and builds a body whose first entry is the
 * current AccessToken. It then maps the ResponseResult through ResponseFunc to its payload and
 * finishes with RxSchedulers.toMain(). No state is kept here; each call returns a new Retrofit
 * Flowable that sends nothing until subscribed.
 */
package cn.fenlador.core.api.skillmanage;

import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.net.RequestParam;
import cn.fenlador.baselib.net.ResponseFunc;
import cn.fenlador.baselib.utils.RxSchedulers;
import cn.fenlador.core.entity.skillmanage.SkillApplyModel;
import cn.fenlador.core.entity.skillmanage.SkillManageModel;
import cn.fenlador.core.entity.skillmanage.SkillModel;
import cn.fenlador.core.entity.skillmanage.SkillPriceDescriptionModel;

import io.reactivex.Flowable;

import java.util.List;

public final class SkillManageApi {

    /**
     * The token is fetched from LoginUserManager while the body is built, that is at call time, so
     * a Flowable created before a login or token change keeps the value it captured.
     */
    public static Flowable<List<SkillManageModel>> getMySkills() {
        return ApiServiceManager.getInstance().obtainService(SkillManageApiService.class)
                .getMySkillList(RequestParam.paramBuilder()
                        .putParam("AccessToken", LoginUserManager.getInstance().getAccessToken())
                        .build().getRequestBody())
                .map(new ResponseFunc<List<SkillManageModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Returns SkillModel entries rather than SkillManageModel, matching getMyApplySkillList in the
     * service.
     */
    public static Flowable<List<SkillModel>> getApplySkillList() {
        return ApiServiceManager.getInstance().obtainService(SkillManageApiService.class)
                .getMyApplySkillList(RequestParam.paramBuilder()
                        .putParam("AccessToken", LoginUserManager.getInstance().getAccessToken())
                        .build().getRequestBody())
                .map(new ResponseFunc<List<SkillModel>>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Copies eight fields of the model into the body, SkillId included. The model must not be
     * null, because its fields are read directly, and this happens at once, before any
     * subscription.
     */
    public static Flowable<String> applySkill(SkillApplyModel model){
        return ApiServiceManager.getInstance().obtainService(SkillManageApiService.class)
                .skillApply(RequestParam.paramBuilder()
                        .putParam("AccessToken", LoginUserManager.getInstance().getAccessToken())
                        .putParam("AudioTime", model.AudioTime)
                        .putParam("BriefDesc", model.BriefDesc)
                        .putParam("GameRole", model.GameRole)
                        .putParam("SkillAudioUrl", model.SkillAudioUrl)
                        .putParam("SkillCertImg", model.SkillCertImg)
                        .putParam("UserSkillId", model.UserSkillId)
                        .putParam("SkillId", model.SkillId)
                        .putParam("SkillLevel", model.SkillLevel)
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Sends the same fields as applySkill except SkillId, so the record is identified only by
     * UserSkillId; the body is posted to skillEdit instead of skillApply.
     */
    public static Flowable<String> editSkill(SkillApplyModel model){
        return ApiServiceManager.getInstance().obtainService(SkillManageApiService.class)
                .skillEdit(RequestParam.paramBuilder()
                        .putParam("AccessToken", LoginUserManager.getInstance().getAccessToken())
                        .putParam("AudioTime", model.AudioTime)
                        .putParam("BriefDesc", model.BriefDesc)
                        .putParam("GameRole", model.GameRole)
                        .putParam("SkillAudioUrl", model.SkillAudioUrl)
                        .putParam("SkillCertImg", model.SkillCertImg)
                        .putParam("UserSkillId", model.UserSkillId)
                        .putParam("SkillLevel", model.SkillLevel)
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * type is sent unchanged as ServiceStatus, and its allowed values are not checked here.
     */
    public static Flowable<String> setServiceStatus(String skillId, String type){
        return ApiServiceManager.getInstance().obtainService(SkillManageApiService.class)
                .setSkillServiceStatus(RequestParam.paramBuilder()
                        .putParam("AccessToken", LoginUserManager.getInstance().getAccessToken())
                        .putParam("UserSkillId", skillId)
                        .putParam("ServiceStatus", type)
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * price is passed as a String and is neither parsed nor range-checked before it is posted to
     * setSkillPrice.
     */
    public static Flowable<String> setSkillPrice2(String skillId, String price){
        return ApiServiceManager.getInstance().obtainService(SkillManageApiService.class)
                .setSkillPrice(RequestParam.paramBuilder()
                        .putParam("AccessToken", LoginUserManager.getInstance().getAccessToken())
                        .putParam("UserSkillId", skillId)
                        .putParam("Price", price)
                        .build().getRequestBody())
                .map(new ResponseFunc<String>())
                .compose(RxSchedulers.toMain());
    }

    /**
     * Keyed by SkillId, not by UserSkillId as in the setters above, so pass the SkillId value
     * here, not the per-user id.
     */
    public static Flowable<List<SkillPriceDescriptionModel>> getSkillPriceDescription2(String skillId){
        return ApiServiceManager.getInstance().obtainService(SkillManageApiService.class)
                .getSkillPriceDescription(RequestParam.paramBuilder()
                        .putParam("AccessToken", LoginUserManager.getInstance().getAccessToken())
                        .putParam("SkillId", skillId)
                        .build().getRequestBody())
                .map(new ResponseFunc<List<SkillPriceDescriptionModel>>())
                .compose(RxSchedulers.toMain());
    }

}
