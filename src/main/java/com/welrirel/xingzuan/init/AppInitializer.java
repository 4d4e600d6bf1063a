/*
 * Sets up the application from one static init call that receives the Application. BaseModule and
 * the IM layer are initialized in every process. Everything else runs only when NIMUtil reports
 * the main process: the Rx error handler, API environment, crash reporting, refresh layout, IM
 * modules, storage, icon HTTP cache, foreground observer, swipe-back manager, lifecycle callbacks
 * and DoraemonKit. The foreground observer and the callbacks registered with the Application are
 * the same MTActivityLifecycleCallbacks singleton, so its background and foreground events drive
 * the observer.
 */
package com.welrirel.xingzuan.init;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import cn.fenlador.baselib.BaseModule;
import cn.fenlador.baselib.manager.activitylife.AppForegroundObserver;
import cn.fenlador.baselib.manager.activitylife.MTActivityLifecycleCallbacks;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.baselib.utils.storage.StorageUtil;
import cn.fenlador.baselib.utils.thirdlib.smartrefresh.SmartRefreshLayoutUtil;
import cn.fenlador.chatroom.ui.floatwindow.FloatWindowManager2;
import cn.fenlador.core.BugtagsInitializer;
import cn.fenlador.core.api.ApiUtils;
import cn.fenlador.core.cache.NavigationIconCache;
import cn.fenlador.core.nim.NimInitializer;

import com.didichuxing.doraemonkit.DoraemonKit;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;

import io.reactivex.plugins.RxJavaPlugins;

public class AppInitializer {

    public static void init(Application context){
        BaseModule.init(context);
        // Placed before the process check so that any non-main process also gets IM set up.
        NimInitializer.initIM();
        // 只在主进程初始化的代码
        if (NIMUtil.isMainProcess(context)) {
            setRxErrorHandler();
            ApiUtils.switchApiEnv();
            BugtagsInitializer.INSTANCE.init(context);
            SmartRefreshLayoutUtil.init();
            NimInitializer.initModules();
            StorageUtil.init(context, null);
            NavigationIconCache.installHttpCache();
            // Registers on the singleton before that singleton is handed to the Application, so
            // the observer is in place before any activity event arrives.
            registerForegroundObserver();
            QMUISwipeBackActivityManager.init(context);
            context.registerActivityLifecycleCallbacks(MTActivityLifecycleCallbacks.getInstance());

            //init doraemonKit
            initDoraemonKit(context);
        }
    }

    private static void initDoraemonKit(Application context) {
        //在Application中初始化
        DoraemonKit.install(context);
        DoraemonKit.disableUpload();

        // The default of true means the floating icon stays hidden unless the preference was
        // explicitly stored as false.
        boolean isCloseDoraemonKit = PreferenceUtils.getInstance().getBoolean("DevToolCloseDidiDoraemonKit", true);
        if (isCloseDoraemonKit) {
            DoraemonKit.setAlwaysShowMainIcon(false);
        } else {
            DoraemonKit.setAlwaysShowMainIcon(true);
        }
    }
    /**
     * 全局 RxJava 错误处理,只打印日志
     */
    private static void setRxErrorHandler() {
        // With a handler installed, RxJava passes undeliverable errors here instead of rethrowing
        // them to the thread. Throwables that are null or have an empty message are dropped, and
        // the rest log only their message at debug level, with no stack trace.
        RxJavaPlugins.setErrorHandler(throwable -> {
            if (throwable == null) {
                return;
            }
            if (TextUtils.isEmpty(throwable.getMessage())) {
                return;
            }
            Log.d("errorHandler", throwable.getMessage());
        });
    }
    /**
     * 切到后台时移除聊天室悬浮窗,回到前台时重新加上
     */
    private static void registerForegroundObserver() {
        MTActivityLifecycleCallbacks.getInstance().registerAppForegroundObserver(new AppForegroundObserver() {
            @Override
            public void onAppMoveToBackground() {
                FloatWindowManager2.getInstance().removeCharRoomView();
            }

            @Override
            public void onAppMoveToForeground() {
                FloatWindowManager2.getInstance().attachCharRoomView();
            }
        }, true);
    }

}
