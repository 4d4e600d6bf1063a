package cn.fenlador.baselib.baseui.mvp;

/**
 * Presenter contract: a view is attached while the screen lives and detached when it is
 * destroyed.
 *
 * @param <V> the view type
 */
public interface MyBasePresenter<V> {

    void attachView(V view);

    /**
     * Drops the view and stops every request still running for it.
     */
    void detachView();
}
