/*
 * Holds the state of a skill detail screen as LiveData that network callbacks fill: the detail
 * record, a paged list of rates and the follow state. The skill id must be set before
 * loadSkillDetail or loadRateList, because both pass it to UserApi. followUser and unfollowUser
 * read the user id from the loaded detail, so they only have a target after loadSkillDetail has
 * succeeded. Every subscription goes to register so RxViewModel owns it.
 */
package cn.fenlador.core.skill.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.core.api.relation.RelationApi
import cn.fenlador.core.api.user.UserApi
import cn.fenlador.core.entity.order.OrderRateModel
import cn.fenlador.core.entity.user.UserSkillDetailModel

class SkillDetailViewModel(application: Application) : RxViewModel(application) {

    private val skillDetail = MutableLiveData<UserSkillDetailModel>()
    /**
     * Nullable, but getSkillId turns null into an empty string for callers.
     */
    private var skillId: String? = ""
    fun getSkillDetail(): MutableLiveData<UserSkillDetailModel> {
        return skillDetail
    }

    fun getSkillId(): String {
        return skillId ?: ""
    }

    fun setSkillId(skillId: String?) {
        this.skillId = skillId
    }

    fun loadSkillDetail() {
        val loadSkillDetail = UserApi.getUserSkillDetail(skillId)
            .subscribeWith(object : ApiSubscriber<UserSkillDetailModel>() {
                override fun onSuccess(detail: UserSkillDetailModel?) {
                    skillDetail.value = detail
                }

                override fun onFailure(e: Throwable?) {
                    // A failed load posts null, so observers must treat null as the error case.
                    skillDetail.value = null
                }
            })
        register(loadSkillDetail)
    }

    fun getSkillAudioUrl(): String {
        val value = skillDetail.value
        // Empty until the detail has loaded, or when the loaded detail has no audio URL.
        return value?.SkillAudioUrl ?: ""
    }

    /**
     * Zero-based page index sent with the next rate request.
     */
    private var page = 0
    private val rateList = MutableLiveData<List<OrderRateModel>>()

    fun getRateList(): MutableLiveData<List<OrderRateModel>> {
        return rateList
    }

    private var hasMore: Boolean = true

    fun getHasMore(): Boolean {
        return hasMore
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun loadRateList() {
        val loadRateList =
            UserApi.getUserSkillRateList(skillId, page).subscribeWith(object : ApiSubscriber<List<OrderRateModel>>() {
                override fun onSuccess(orderRateModels: List<OrderRateModel>?) {
                    // A full page of 20 means more rates may follow
                    hasMore = orderRateModels?.size ?: 0 >= 20
                    if (hasMore) {
                        page++
                    }
                    // Each call replaces the value with just this page, so joining it to earlier
                    // pages is up to the observer.
                    rateList.value = orderRateModels
                }

                override fun onFailure(e: Throwable?) {
                    rateList.value = null
                }
            })
        register(loadRateList)
    }

    private val followStatus = MutableLiveData<Boolean>()
    fun getFollowStatus(): MutableLiveData<Boolean> = followStatus
    fun getSkillDetailModel(): UserSkillDetailModel? {
        return skillDetail.value
    }

    fun followUser() {
        val followUser = RelationApi.followUser(getSkillDetailModel()?.UserId)
            .subscribeWith(object : ApiSubscriber<Boolean>() {
                override fun onSuccess(b: Boolean?) {
                    // The cached detail is changed in place so later reads of MeFollowTa agree
                    // with followStatus without a reload.
                    getSkillDetailModel()?.MeFollowTa = "1"
                    followStatus.value = true
                }
            })
        register(followUser)
    }


    fun unfollowUser() {
        val unfollowUser = RelationApi.unFollowUser(getSkillDetailModel()?.UserId)
            .subscribeWith(object : ApiSubscriber<Boolean>() {
                override fun onSuccess(b: Boolean?) {
                    getSkillDetailModel()?.MeFollowTa = "0"
                    followStatus.value = false
                }
            })
        register(unfollowUser)
    }
}
