/*
 * Collects a new account's profile fields and then runs the sign-up chain: an optional avatar
 * upload, the sign-up request, storing the returned token, loading the user's own profile and
 * account, and finally the IM login. The four profile setters each recompute canSubmit, and
 * verifyNickname also reaches it through setNickname. registerResult gets false from any failing
 * step, and gets true only when the IM login succeeds. The mobile number and verification code
 * come from the WeChatUserInfoHolder singleton, which onCleared empties. Every Rx subscription is
 * handed to register from RxViewModel.
 */
package cn.fenlador.core.login

import android.app.Application
import androidx.lifecycle.MutableLiveData
import cn.fenlador.baselib.baseui.RxViewModel
import cn.fenlador.baselib.data.entity.qiniu.QiniuToken
import cn.fenlador.baselib.data.entity.user.DiamondBalanceBean
import cn.fenlador.baselib.data.entity.user.LoginTokenBean
import cn.fenlador.baselib.data.entity.user.MTUserInfo
import cn.fenlador.baselib.imageload.ImageLoader
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.net.ApiSubscriber
import cn.fenlador.baselib.utils.SimpleObserver
import cn.fenlador.core.api.login.LoginApi
import cn.fenlador.core.api.user.UserApi
import cn.fenlador.core.entity.register.RegisterParamBean
import cn.fenlador.core.im.util.ImAuthHelper
import cn.fenlador.core.pref.SearchHistoryPrefs
import com.fenlador.timeline.data.api.TimelineApi
import com.fenlador.timeline.upload.FileUploadResult
import com.fenlador.timeline.upload.FileUploader
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo
import java.io.File

class CompleteUserInfoViewModel(application: Application) : RxViewModel(application) {

    /**
     * True only when nickname, gender and birthday are all non-empty; the avatar and invite code
     * play no part.
     */
    private val canSubmit = MutableLiveData<Boolean>()
    /**
     * Several steps can post false, but only the IM login callback posts true. A screen observing
     * this should therefore treat false as the end of the attempt.
     */
    private val registerResult = MutableLiveData<Boolean>()
    /**
     * Set to true only by loadAvatarFromUrl, once the cached avatar file has arrived. It uses
     * setValue, so that callback must run on the main thread.
     */
    private val diamondResult = MutableLiveData<Boolean>()

    /**
     * Only loadAvatarFromUrl sets this. It selects the signupSource and whether a union id is
     * sent.
     */
    private var fromWeChat = false
    private var nickname = ""
    private var gender = ""
    private var avatarPath = ""
    private var birthday = ""
    /**
     * Stays empty unless an avatar upload succeeds. On success it becomes the response key, which
     * may be null.
     */
    private var photoKey: String? = ""

    /**
     * Sent with the sign-up request, but it does not affect canSubmit.
     */
    private var inviteCode = ""
    private var userInfo: MTUserInfo? = null

    fun getCanSubmit(): MutableLiveData<Boolean> {
        return canSubmit
    }

    fun getRegisterResult(): MutableLiveData<Boolean> {
        return registerResult
    }

    fun getDiamondResult(): MutableLiveData<Boolean> {
        return diamondResult
    }

    /**
     * The setters for nickname, gender, avatar and birthday each update canSubmit through
     * setValue, so callers must be on the main thread.
     */
    fun setNickname(nickname: String) {
        this.nickname = nickname
        updateSubmitState()
    }

    fun setGender(gender: String) {
        this.gender = gender
        updateSubmitState()
    }

    fun setAvatarPath(path: String) {
        this.avatarPath = path
        updateSubmitState()
    }

    fun setBirthday(birthday: String) {
        this.birthday = birthday
        updateSubmitState()
    }

    fun setInviteCode(inviteCode: String) {
        this.inviteCode = inviteCode
    }

    private fun updateSubmitState() {
        // Example: nickname "a", gender "1" and birthday "" give false; filling in the birthday
        // turns it true.
        canSubmit.value = nickname.isNotEmpty() && gender.isNotEmpty() && birthday.isNotEmpty()
    }

    /**
     * Does not check canSubmit itself. A non-empty avatar path puts the upload in front of the
     * registration.
     */
    fun submit() {
        if (avatarPath.isNotEmpty()) {
            uploadAvatar()
        } else {
            submitRegister()
        }
    }

    private fun uploadAvatar() {
        val subscription = FileUploader
                .uploadImage(avatarPath)
                .subscribeWith(object : SimpleObserver<FileUploadResult>() {
                    override fun onNext(t: FileUploadResult?) {
                        // Upload results are cleared on both outcomes before anything else
                        // happens.
                        FileUploader.clearResults()
                        photoKey = t?.responseKey
                        submitRegister()
                    }

                    override fun onError(e: Throwable) {
                        FileUploader.clearResults()
                        // If the upload fails, the flow stops here and no sign-up request is sent.
                        registerResult.postValue(false)
                    }
                })
        register(subscription)
    }

    fun submitRegister() {
        val registerParamBean = RegisterParamBean()
        registerParamBean.mobile = WeChatUserInfoHolder.getInstance().mobile
        registerParamBean.verificationCode = WeChatUserInfoHolder.getInstance().verificationCode
        registerParamBean.nickname = nickname
        registerParamBean.birthday = birthday
        registerParamBean.gender = gender
        registerParamBean.InviteCode = inviteCode
        registerParamBean.photoKey = photoKey

        // "2": sign-up through WeChat, "1": sign-up with mobile number
        if (fromWeChat) {
            registerParamBean.signupSource = "2"
            val weChatUserInfo = WeChatUserInfoHolder.getInstance().wechatUserInfo
            // When the holder has no WeChat info, wxUnionId is sent as null.
            registerParamBean.wxUnionId = weChatUserInfo?.unionid
        } else {
            registerParamBean.signupSource = "1"
        }

        val subscription = LoginApi.signUp(registerParamBean)
                .subscribeWith(object: ApiSubscriber<LoginTokenBean>(){
                    override fun onSuccess(t: LoginTokenBean?) {
                        // The elvis binds tighter than the comparison, so this reads as (length ?:
                        // 0) > 0. A null or empty token therefore counts as a failure.
                        if (t != null && t.AccessToken?.length ?: 0 > 0) {
                            // The token is stored before both follow-up requests are issued.
                            LoginUserManager.getInstance().loginTokenBean = t
                            loadMySelfInfo()
                            // Runs alongside loadMySelfInfo, but its result never reaches
                            // registerResult.
                            loadUserAccount()
                        } else {
                            registerResult.postValue(false)
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        registerResult.postValue(false)
                    }
                })
        register(subscription)
    }

    private fun loadUserAccount() {
        val subscription = UserApi.getUserAccount()
                .subscribeWith(DiamondBalanceSubscriber(false))
        register(subscription)
    }

    /**
     * Public, so it can also be called outside the sign-up chain. A null profile posts false
     * instead of starting the IM login.
     */
    fun loadMySelfInfo() {
        val subscription = UserApi.getMySelfInfo().subscribeWith(object :ApiSubscriber<MTUserInfo>(){
            override fun onSuccess(t: MTUserInfo?) {
                userInfo = t
                if (userInfo != null) {
                    loginIm()
                } else {
                    registerResult.postValue(false)
                }
            }

            override fun onFailure(e: Throwable?) {
               registerResult.postValue(false)
            }
        })
        register(subscription)
    }

    private fun loginIm() {
        // If no profile is held, nothing is posted.
        userInfo?.let {
            // Saves the holder's mobile number as the login name, whatever the signup source.
            SearchHistoryPrefs.saveLoginName(WeChatUserInfoHolder.getInstance().mobile)
            SearchHistoryPrefs.setLoggedIn(true)
            // Each of the three IM callbacks ends the flow: success posts true, and a failure code
            // or an exception posts false.
            ImAuthHelper.login2(it.UserId, object :RequestCallback<LoginInfo>{
                override fun onSuccess(param: LoginInfo?) {
                    registerResult.postValue(true)
                }

                override fun onFailed(code: Int) {
                    registerResult.postValue(false)
                }

                override fun onException(exception: Throwable) {
                    registerResult.postValue(false)
                }
            })
        }
    }

    fun loadAvatarFromUrl(url: String) {
        // The flag is set before the download, so it stays true even if no file arrives.
        fromWeChat = true
        val subscription = ImageLoader.getCacheFile(url)
                .subscribeWith(object : SimpleObserver<File?>() {
                    override fun onNext(t: File?) {
                        // A null file leaves the avatar path and diamondResult unchanged.
                        t?.let {
                            setAvatarPath(it.path)
                            diamondResult.value = true
                        }
                    }
                })
        register(subscription)
    }

    override fun onCleared() {
        super.onCleared()
        // After this runs, the mobile number, the verification code and the WeChat info are no
        // longer available to any later sign-up.
        WeChatUserInfoHolder.getInstance().clear()
    }

    /**
     * A rejected nickname is stored as "", which forces canSubmit to false until a valid one is
     * verified.
     */
    fun verifyNickname(nickname: String) {
        val subscription = LoginApi.verifyNickName(nickname)
                .subscribeWith(object : ApiSubscriber<String?>() {
                    override fun onSuccess(t: String?) {
                        setNickname(nickname)
                    }

                    override fun onFailure(e: Throwable?) {
                        setNickname("")
                    }
                })
        register(subscription)
    }

    /**
     * The token is written into FileUploader's shared imageToken field; this class never reads it
     * itself.
     */
    fun fetchPhotoUploadToken() {
        val subscription = TimelineApi
                .photoUploadToken()
                .subscribeWith(QiniuTokenSubscriber())
        register(subscription)
    }

    /**
     * A nested class, not an inner one, so it holds no reference to the ViewModel. A null response
     * sets imageToken to null.
     */
    class QiniuTokenSubscriber : ApiSubscriber<QiniuToken?>() {
        override fun onSuccess(t: QiniuToken?) {
            FileUploader.imageToken = t?.UploadToken
        }

    }

    /**
     * Adds no overrides, so all of its handling comes from ApiSubscriber.
     */
    class DiamondBalanceSubscriber(toastError: Boolean) : ApiSubscriber<DiamondBalanceBean?>(toastError)

    /**
     * True both for a locally picked image and for a cached WeChat avatar set by
     * loadAvatarFromUrl.
     */
    fun hasAvatar() = avatarPath.isNotEmpty()

    fun getAvatarPath() = avatarPath
}
