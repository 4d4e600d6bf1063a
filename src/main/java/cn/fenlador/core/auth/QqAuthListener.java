/*
 * Implements the Tencent IUiListener callbacks, but all three handlers have empty bodies, so every
 * result is ignored.
 */
package cn.fenlador.core.auth;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QqAuthListener implements IUiListener {

    @Override
    public void onComplete(Object response) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
