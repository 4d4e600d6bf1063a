package cn.fenlador.baselib.baseui.mvp;

import android.content.Context;

/**
 * View side of a presenter pair. Activities and fragments implement it; the presenter reaches
 * the screen's context through getContext.
 *
 * @param <T> the presenter type handed to setPresenter
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    Context getContext();
}
