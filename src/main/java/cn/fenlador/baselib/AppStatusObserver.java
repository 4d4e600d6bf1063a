package cn.fenlador.baselib;

/**
 * Told of the user's session changes; registered with
 * MTActivityLifecycleCallbacks.registerAppStatusObserver.
 */
public interface AppStatusObserver {

    void onLogin();

    void onLogout();

    void onUserInfoChanged();
}
