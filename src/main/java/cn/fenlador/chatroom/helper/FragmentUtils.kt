package cn.fenlador.chatroom.helper

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Puts the fragment into the container, unless a fragment is already there (a screen rebuilt after
 * a configuration change keeps the one it had).
 */
@JvmOverloads
fun addFragment(fragmentManager: FragmentManager, fragment: Fragment, @IdRes containerId: Int, tag: String? = null) {
    if (fragmentManager.findFragmentById(containerId) != null) {
        return
    }
    fragmentManager.beginTransaction()
        .add(containerId, fragment, tag)
        .commitAllowingStateLoss()
}
