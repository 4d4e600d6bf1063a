package cn.fenlador.core.im.msg.fragment;

import androidx.fragment.app.FragmentActivity;

import cn.fenlador.baselib.baseui.BaseFragment;

/**
 * Base of the IM screens' fragments: BaseFragment (layout, parseIntent/initView/initData hooks,
 * handler, rootView) plus the host activity.
 */
public abstract class TFragment extends BaseFragment {

    /**
     * The activity this fragment is attached to; null before attach and after detach.
     */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }
}
