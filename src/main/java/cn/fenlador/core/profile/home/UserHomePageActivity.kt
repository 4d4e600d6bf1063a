/*
 * Opens a user's home page through the router path, taking userId and jumpId as injected extras.
 * After injection, initView passes both to the activity-scoped UserHomePageViewModel and adds
 * UserHomePageFragment into the container, so the fragment can reach the same ViewModel through
 * this activity. An empty userId closes the screen first. The static start helper routes here with
 * userId only, so jumpId keeps its default there.
 */
package cn.fenlador.core.profile.home

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.chatroom.helper.addFragment
import cn.fenlador.core.R
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/user/homepage")
class UserHomePageActivity : BaseActivity() {

    private lateinit var viewModel: UserHomePageViewModel

    override fun getLayoutResId(): Int = R.layout.activity_user_home_page

    @Autowired
    @JvmField
    var userId: String? = ""

    @Autowired
    @JvmField
    var jumpId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the extras are set before any base-class setup
        // reads them.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun lightModelStatusBar(): Boolean = false

    override fun fullScreen(): Boolean = true

    override fun initView() {
        if (userId.isNullOrEmpty()) {
            finish()
            return
        }
        // 初始
        viewModel = ViewModelProvider(this).get(UserHomePageViewModel::class.java).apply {
            // The non-null assertion holds because the check above has already returned on null or
            // empty.
            setUserId(this@UserHomePageActivity.userId!!)
            jumpId = this@UserHomePageActivity.jumpId
        }
        // 加载UI Fragment
        addFragment(supportFragmentManager, UserHomePageFragment(), R.id.fl_container)
    }

    companion object {
        /**
         * 用户主页的跳转方法
         *
         * @param context 上下文
         * @param userId 用户id
         */
        // Kotlin 会将companion修饰的函数编译成Java static函数
        @JvmStatic
        fun start(context: Context, userId: String?) {
            if (userId.isNullOrEmpty()) {
                return
            }
            ARouter.getInstance().build("/user/homepage")
                    .withString("userId", userId)
                    .navigation(context)
        }
    }
}
