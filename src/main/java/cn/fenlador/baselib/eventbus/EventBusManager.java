package cn.fenlador.baselib.eventbus;

import cn.fenlador.baselib.eventbus.entity.UserInfoAuthEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the app's events on the default EventBus.
 */
public class EventBusManager {

    public static void postUserInfoAuthEvent() {
        EventBus.getDefault().post(new UserInfoAuthEvent());
    }
}
