/*
 * Starts the Bugtags SDK with crash, console-log, user-step and ANR tracking on and location
 * tracking off. It then tags reports with the logged-in user's id and nickname. If no user is
 * present at start, a UserInfoObserver is registered with MTActivityLifecycleCallbacks, and it
 * sets the same two fields once user info changes to a non-null user.
 */
package cn.fenlador.core

import android.app.Application
import cn.fenlador.baselib.AppStatusObserver
import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.manager.activitylife.MTActivityLifecycleCallbacks
import com.bugtags.library.Bugtags
import com.bugtags.library.BugtagsOptions

object BugtagsInitializer {

    fun init(application: Application) {
        val bugtagsOptions = BugtagsOptions.Builder()
                .trackingLocation(false) //是否获取位置
                .trackingCrashLog(true) //是否收集crash
                .trackingConsoleLog(true) //是否收集控制台日志
                .trackingUserSteps(true) //是否跟踪用户操作步骤
                .trackingAnr(true) //是否监听anr
                .startAsync(true) //是否异步启动
                .build()

        Bugtags.start("YOUR_BUGTAGS_APP_KEY", application, 0, bugtagsOptions)

        syncUserData()
    }

    private fun syncUserData() {
        val userInfo = LoginUserManager.getInstance().userInfo
        if (userInfo == null) {
            // Returning here leaves the user data unset for now; onLogin and onLogout do nothing,
            // so only onUserInfoChanged fills it in later.
            MTActivityLifecycleCallbacks.getInstance().registerAppStatusObserver(UserInfoObserver(), true)
            return
        }

        Bugtags.setUserData("userId", userInfo?.UserId)
        Bugtags.setUserData("nickname", userInfo?.NickName)
    }

    private class UserInfoObserver : AppStatusObserver {
        override fun onLogin() {
        }

        override fun onLogout() {

        }

        /**
         * Rereads the user from LoginUserManager rather than taking it as an argument, and skips
         * the update when it is null, so earlier values stay in place.
         */
        override fun onUserInfoChanged() {
            val userInfo = LoginUserManager.getInstance().userInfo
            if (userInfo != null) {
                Bugtags.setUserData("userId", userInfo?.UserId)
                Bugtags.setUserData("nickname", userInfo?.NickName)
            }
        }
    }
}
