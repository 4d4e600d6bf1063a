package cn.fenlador.core.chat.contract;

/**
 * Presenter side of the chat screen's profile pair. The chat fragment takes it through
 * ProfileView.setPresenter but asks nothing of it.
 */
public interface ProfilePresenter {
}
