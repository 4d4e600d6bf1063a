/*
 * Opens the album screen: it reads mediaType from the launching intent, passes it to an
 * activity-scoped AlbumViewModel and shows AlbumFragment in fl_root.
 */
package com.fenlador.album

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import cn.fenlador.baselib.baseui.BaseActivity
import cn.fenlador.baselib.utils.ActivityUtils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/album/entry")
class AlbumActivity : BaseActivity() {

    private lateinit var viewModel: AlbumViewModel

    @Autowired
    @JvmField
     var mediaType: Int = 1

    override fun getLayoutResId(): Int {
        return R.layout.activity_album
    }

    override fun initView() {
        // The ViewModel is scoped to this activity, so fragments that use the activity as owner
        // get this same instance with mediaType already set.
        viewModel = ViewModelProvider(this).get(AlbumViewModel::class.java)
        viewModel.setMediaType(mediaType)

        ActivityUtils.replaceFragment(supportFragmentManager, AlbumFragment(), R.id.fl_root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so mediaType holds the intent value before base
        // setup; without the extra it stays 1.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

}
