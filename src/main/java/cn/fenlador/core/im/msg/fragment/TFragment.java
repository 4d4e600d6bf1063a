package cn.fenlador.core.im.msg.fragment;

import android.app.Activity;

import cn.fenlador.baselib.baseui.BaseFragment;

/**
 * Base of the IM screens' fragments: BaseFragment (layout, parseIntent/initView/initData hooks,
 * handler, rootView) plus the host activity.
 */
public abstract class TFragment extends BaseFragment {

    /**
     * The activity this fragment is attached to; null before attach and after detach.
     */
    public Activity getHostActivity() {
        return getActivity();
    }
}
