/*
 * Holds the data and actions behind the user home page for the id given to setUserId, which must
 * be called before any request. Each request subscribes through ApiSubscriber and hands its
 * disposable to register. Results are stored in fields and published through the LiveData fields.
 * Follow and blacklist actions patch the cached userInfo through updateRelation, so later reads
 * such as buildShareBean see the new state without a reload.
 */
package cn.fenlador.core.profile.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.baseui.dialog.ShareBean
import cn.fenlador.baselib.data.entity.user.MTUserInfo
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.BussinessUtil
import cn.fenlador.baselib.utils.ResourceUtils
import cn.fenlador.baselib.utils.RxSchedulers
import cn.fenlador.baselib.utils.ToastUtil
import cn.fenlador.core.R
import cn.fenlador.core.api.relation.RelationApi
import cn.fenlador.core.api.user.UserApi
import cn.fenlador.core.entity.profile.UserProfileChatRoomModel

class UserHomePageViewModel(application: Application) : RxViewModel(application) {

    /**
     * Empty until setUserId is called, so requests made before then use the empty id.
     */
    private var userId = ""
    var jumpId: String? = ""

    /**
     * Last non-null profile from loadUserInfo, edited in place by the relation calls.
     */
    var userInfo : MTUserInfo? = null
        private set
    private var chatRoomModel: UserProfileChatRoomModel? = null

    var chatRoomId: String? = null
        private set
    val userInfoLiveData = MutableLiveData<MTUserInfo>()
    val chatRoomLiveData = MutableLiveData<UserProfileChatRoomModel>()
    val followLiveData = MutableLiveData<Boolean>()

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun setChatRoomId(chatRoomId: String) {
        this.chatRoomId = chatRoomId
    }

    fun loadChatRoom() {
        val disposable = UserApi.getUserChatroom(userId)
            .subscribeWith(object : ApiSubscriber<UserProfileChatRoomModel?>() {
                override fun onSuccess(chatRoomModel: UserProfileChatRoomModel?) {
                    // A null result is dropped, so observers keep their last value and the cached
                    // model is unchanged.
                    if (chatRoomModel == null) {
                        return
                    }
                    this@UserHomePageViewModel.chatRoomModel = chatRoomModel
                    chatRoomLiveData.value = this@UserHomePageViewModel.chatRoomModel
                }
            })
        register(disposable)
    }

    fun loadUserInfo() {
        val disposable = UserApi.getUserDetail(userId)
            .subscribeWith(object : ApiSubscriber<MTUserInfo?>() {
                override fun onSuccess(mtUserInfo: MTUserInfo?) {
                    if (mtUserInfo == null) {
                        return
                    }
                    userInfo = mtUserInfo
                    userInfoLiveData.value = userInfo
                }
            })
        register(disposable)
    }

    /**
     * 判断是否是用户自己
     */
    fun isMyself(): Boolean {
        return BussinessUtil.isMyself(userId)
    }


    /**
     * 移出关注
     */
    fun unfollowUser() {
        val disposable = RelationApi.unFollowUser(userId)
            .subscribeWith(object : ApiSubscriber<Boolean?>() {
                override fun onSuccess(aBoolean: Boolean?) {
                    // Clears the follow flag but keeps the current blacklist flag from the cached
                    // profile, which is null if no profile is loaded.
                    updateRelation("0", userInfo?.MeLaHeiTa)
                    followLiveData.setValue(false)
                    ToastUtil.show(ResourceUtils.getString(R.string.unfollow_success));
                }
            })
        register(disposable)
    }

    fun saveImage(url: String) {
        // Resolves the cached file for url, saves it to the gallery and toasts the resulting
        // string; a missing file yields an empty-string toast.
        val disposable = ImageLoader.cacheFile(url)
            .map(FileToPathMapper)
            .compose(RxSchedulers.transformer())
            .subscribeWith(SaveImageObserver())
        register(disposable)
    }

    fun removeFromBlackList(targetUserId: String) {
        // The request is sent only when a login manager exists and its current user id passes
        // isValid; otherwise nothing is sent and no feedback is shown.
        if (LoginUserManager.getInstance() != null) {
            val userManager = LoginUserManager.getInstance()
            if (BussinessUtil.isValid(userManager.currentUserId)) {
                val disposable = RelationApi.removeFromBlackList(targetUserId)
                    .subscribeWith(object : ApiSubscriber<Boolean?>() {
                        override fun onSuccess(aBoolean: Boolean?) {
                            // Keeps the follow flag and clears the blacklist flag; followLiveData
                            // is not updated here.
                            updateRelation(userInfo?.MeFollowTa, "0")
                            ToastUtil.show(ResourceUtils.getString(R.string.remove_user_from_blacklist))
                        }
                    })
                register(disposable)
            }
        }
    }

    fun buildShareBean(shareUserBean: MTUserInfo.ShareUserBean): ShareBean {
        val bean = ShareBean()
        bean.ShareIconUrl = shareUserBean.ShareIconUrl
        bean.ShareTitle = shareUserBean.ShareTitle
        bean.ShareLink = shareUserBean.ShareLink
        bean.ShareDescription = shareUserBean.ShareDescription
        // Throws if called before loadUserInfo has stored a profile.
        bean.meBlackTa = userInfo!!.isMeLaHeiTa
        bean.meFollowTa = userInfo!!.isMeFollowTa
        return bean
    }

    fun addToBlackList(targetUserId: String) {
        if (LoginUserManager.getInstance() != null) {
            val userManager = LoginUserManager.getInstance()
            if (BussinessUtil.isValid(userManager.currentUserId)) {
                val disposable = RelationApi.addToBlackList(targetUserId)
                    .subscribeWith(object : ApiSubscriber<Boolean?>() {
                        override fun onSuccess(aBoolean: Boolean?) {
                            // Blacklisting also drops the follow; for example, follow "1" and
                            // black "0" become follow "0" and black "1".
                            updateRelation("0", "1")
                            followLiveData.setValue(false)
                            ToastUtil.show(ResourceUtils.getString(R.string.pull_black))
                        }
                    })
                register(disposable)
            }
        }
    }

    /**
     * 关注
     */
    fun followUser() {
        val disposable = RelationApi.followUser(userId)
            .subscribeWith(object : ApiSubscriber<Boolean?>(false) {
                override fun onSuccess(aBoolean: Boolean?) {
                    // Following sets follow to "1" and clears the blacklist flag.
                    updateRelation("1", "0")
                    followLiveData.setValue(true)
                    ToastUtil.show(ResourceUtils.getString(R.string.follow_success));
                }
            })
        register(disposable)
    }

    /**
     * Writes both flags on the cached profile as the strings "0" or "1". It does nothing when no
     * profile is loaded, and it does not post to userInfoLiveData.
     */
    fun updateRelation(followTa: String?, blackTa: String?) {
        this.userInfo?.MeFollowTa = followTa
        this.userInfo?.MeLaHeiTa = blackTa
    }

}
