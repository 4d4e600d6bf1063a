/*
 * Retrofit endpoint definitions used by SkillManageApi: each method POSTs a prebuilt RequestBody
 * to a path under api/skill and yields a Flowable of ResponseResult wrapping the payload type.
 */
package cn.fenlador.core.api.skillmanage;

import cn.fenlador.baselib.net.ResponseResult;
import cn.fenlador.core.entity.skillmanage.SkillManageModel;
import cn.fenlador.core.entity.skillmanage.SkillModel;
import cn.fenlador.core.entity.skillmanage.SkillPriceDescriptionModel;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SkillManageApiService {

    @POST("api/skill/getMySkillList")
    Flowable<ResponseResult<List<SkillManageModel>>> getMySkillList(@Body RequestBody body);

    /**
     * skillApply and skillEdit both reply with a plain String payload, as do the status and price
     * setters below.
     */
    @POST("api/skill/skillApply")
    Flowable<ResponseResult<String>> skillApply(@Body RequestBody body);

    @POST("api/skill/skillEdit")
    Flowable<ResponseResult<String>> skillEdit(@Body RequestBody body);

    @POST("api/skill/setSkillServiceStatus")
    Flowable<ResponseResult<String>> setSkillServiceStatus(@Body RequestBody body);

    @POST("api/skill/setSkillPrice")
    Flowable<ResponseResult<String>> setSkillPrice(@Body RequestBody body);

    @POST("api/skill/getSkillPriceDescription")
    Flowable<ResponseResult<List<SkillPriceDescriptionModel>>> getSkillPriceDescription(@Body RequestBody body);

    /**
     * Called by SkillManageApi.getApplySkillList; its list element is SkillModel, unlike
     * getMySkillList.
     */
    @POST("api/skill/getMyApplySkillList")
    Flowable<ResponseResult<List<SkillModel>>> getMyApplySkillList(@Body RequestBody body);
}
