/*
 * Entry point for incoming links. For a xingzuan-scheme URI it may remember the link, then opens
 * the launch screen, the login route or the link's own route, depending on the saved grant flag
 * and login state. It finishes itself in every case.
 */
package com.welrirel.xingzuan

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import cn.fenlador.baselib.manager.LoginUserManager
import cn.fenlador.baselib.manager.activitylife.MTActivityLifecycleCallbacks
import cn.fenlador.baselib.utils.PreferenceUtils
import cn.fenlador.core.launch.LaunchActivity
import cn.fenlador.core.main.MainActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

class RouterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        QMUIStatusBarHelper.translucent(this)

        val data: Uri? = intent.data


        data?.let {
            if (it.scheme == "xingzuan") {
                MTActivityLifecycleCallbacks.getInstance().apply {
                    // The link is stored only while MainActivity is not running; otherwise the
                    // field is left as is.
                    if (!activityIsExit(MainActivity::class.java)) {
                        externalScheme = it.toString()
                    }
                }

                // The grant flag defaults to false, so a first run goes to LaunchActivity before
                // any login or link routing.
                if (!PreferenceUtils.getInstance(this@RouterActivity).getBoolean("granted_successed", false)) {
                    startActivity(Intent(this@RouterActivity, LaunchActivity::class.java))
                } else {
                    val loginUserManager = LoginUserManager.getInstance()
                    if (!loginUserManager.isUserLogin) {
                        ARouter.getInstance().build("/user/login").navigation(this@RouterActivity)
                    } else {
                        ARouter.getInstance().build(it)
                                .navigation()
                    }
                }
            }
        }
        // This runs for every intent, including null data or another scheme, so this activity
        // never stays on screen.
        finish()

    }



}
