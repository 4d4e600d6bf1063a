/*
 * Supplies the photo and audio upload tokens to a QiNiuView, using a cached token when it can and
 * falling back to the server. Each load reads the cache and a preference flag on the io thread,
 * then on the main thread either hands the cached token to the view or calls the matching fetch. A
 * fetch pushes the new token to the view, stores it in the cache and clears the flag, so later
 * loads can reuse it until it expires.
 */
package cn.fenlador.core.qiniu;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.fenlador.baselib.baseui.mvp.MyRxPresenter;
import com.fenlador.cache.manager.CacheManager;
import cn.fenlador.baselib.data.entity.qiniu.QiniuToken;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.baselib.utils.DateUtil;
import cn.fenlador.core.api.user.UserApi;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Description: 七牛token拉取
 */

public class QiNiuTokenPresenter extends MyRxPresenter<QiNiuView> implements QiNiuPresenter {
    QiNiuTokenPresenter(QiNiuView view) {
        this.mView = view;
    }

    /**
     * 获取token
     */
    private void fetchPhotoToken() {
        addSubscribe(UserApi.getPhotoUploadToken().subscribe(qiniuToken -> {
            if (null != qiniuToken) {
                mView.setQiNiuPhotoToken(qiniuToken.UploadToken);
                //保存信息
                PreferenceUtils.getInstance(mView.getContext()).saveBoolean("uploadPhotoVersionNum", false);
                CacheManager.put(mView.getContext(), "apicache", "ImageQiniuToken", qiniuToken);
            }
        }, throwable -> {
        }));

    }

    /**
     * A token is usable only if it is present and DateUtil accepts its ExpiresTime.
     */
    private boolean isTokenValid(QiniuToken qiniuToken) {
        if (qiniuToken == null || !DateUtil.isQiniuTokenValidDate(qiniuToken.ExpiresTime)) {
            // 没数据或已过期
            return false;
        }
        return true;
    }


    @SuppressLint("CheckResult")
    public void loadPhotoToken() {
        Observable.create((ObservableOnSubscribe<QiniuToken>) emitter -> {
            QiniuToken bean = (QiniuToken) CacheManager.get(mView.getContext(), "apicache", "ImageQiniuToken", QiniuToken.class);
            // This stays true while the preference has never been written, so loads go to the
            // server until a fetch has succeeded.
            boolean isTag = PreferenceUtils.getInstance(mView.getContext()).getBoolean("uploadPhotoVersionNum", true);
            boolean isTokenValid = isTokenValid(bean);
            //强制拉新token
            if (isTag || !isTokenValid) {
                // The cached bean is withheld here, and the subscriber fetches whenever the
                // emitted token has no UploadToken.
                emitter.onNext(new QiniuToken());
            } else {
                emitter.onNext(bean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(qiniuToken -> {
            if (qiniuToken != null && !TextUtils.isEmpty(qiniuToken.UploadToken)) {
                mView.setQiNiuPhotoToken(qiniuToken.UploadToken);
            } else {
                //1.缓存没有数据
                fetchPhotoToken();
            }
        }, throwable -> fetchPhotoToken());
    }


    /**
     * 获取token
     */
    private void fetchAudioToken() {
        addSubscribe(UserApi.getAudioUploadToken().subscribe(qiniuToken -> {
            if (null != qiniuToken) {
                mView.setQiNiuAudioToken(qiniuToken.UploadToken);
                //保存信息
                PreferenceUtils.getInstance(mView.getContext()).saveBoolean("uploadAudioVersionNum", false);
                CacheManager.put(mView.getContext(), "apicache", "AudioQiniuToken", qiniuToken);
            }
        }, throwable -> {
        }));

    }

    /**
     * Same flow as loadPhotoToken, using the AudioQiniuToken cache entry and the
     * uploadAudioVersionNum flag.
     */
    @SuppressLint("CheckResult")
    public void loadAudioToken() {
        Observable.create((ObservableOnSubscribe<QiniuToken>) emitter -> {
            QiniuToken bean = (QiniuToken) CacheManager.get(mView.getContext(), "apicache", "AudioQiniuToken", QiniuToken.class);
            boolean isTag = PreferenceUtils.getInstance(mView.getContext()).getBoolean("uploadAudioVersionNum", true);
            //强制拉新token
            boolean isTokenValid = isTokenValid(bean);
            if (isTag || !isTokenValid) {
                emitter.onNext(new QiniuToken());
            } else {
                emitter.onNext(bean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(qiniuToken -> {
            if (qiniuToken != null && !TextUtils.isEmpty(qiniuToken.UploadToken)) {
                mView.setQiNiuAudioToken(qiniuToken.UploadToken);
            } else {
                //1.缓存没有数据
                fetchAudioToken();
            }
        }, throwable -> fetchAudioToken());

    }

}
