/*
 * View side of the token flow, receiving each upload token from the presenter.
 */
package cn.fenlador.core.qiniu;

import cn.fenlador.baselib.baseui.mvp.BaseView;

public interface QiNiuView extends BaseView {
    //图片token
    void setQiNiuPhotoToken(String token);

    //语音token
    void setQiNiuAudioToken(String token);

}
