/*
 * Base centered dialog fragment for subclasses that supply a layout and optional hooks.
 * onCreateView sets up the dialog (no title, outside-touch cancel, back key blocked when not
 * cancelable) and inflates the layout. onActivityCreated then styles the window from overridable
 * hooks, binds views, and calls parseIntent, initData and initView in that order before optional
 * EventBus registration. onDestroyView reverses this and also fires the dismiss listener. Width
 * defaults to 80 percent of the screen, or full width when needSetFullWidth returns true.
 */
package cn.fenlador.baselib.baseui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.fenlador.baselib.FixMemLeak;
import cn.fenlador.baselib.R;
import cn.fenlador.baselib.baseui.DisposableDelegate;
import cn.fenlador.baselib.baseui.IDisposableManager;
import cn.fenlador.baselib.utils.DeviceInfo;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDialogFragment extends DialogFragment implements IDisposableManager {

    private static final String TAG = "BaseDialogFragment";

    protected abstract int getLayoutId();

    private DialogInterface.OnDismissListener mOnDismissListener;

    protected View mRootView;
    private Unbinder mUnbinder;
    private DisposableDelegate disposableDelegate;

    private void registerEventBus(boolean isRegister) {
        if (!needEventBus()) {
            return;
        }
        if (isRegister && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    protected boolean needEventBus() {
        return false;
    }

    @Override
    public void dismiss() {
        // An unadded fragment has nothing to dismiss; exceptions from dismissAllowingStateLoss are
        // ignored.
        if (!isAdded()) {
            return;
        }
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {}
    }

    /**
     * Reads every setting from an overridable hook, so subclasses can change dim, gravity, flags,
     * animation and size without overriding this method. It needs getDialog to be non-null, which
     * holds when onActivityCreated calls it.
     */
    protected void initWindow() {
        Window window = getDialog().getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount();
        window.setGravity(gravity());
        // A transparent background lets the layout draw its own shape, with no default dialog
        // frame around it.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.addFlags(windowFlag());
        window.setWindowAnimations(windowAnimations());
        // ADJUST_PAN pans the window so a focused input stays visible above the keyboard instead
        // of resizing the window.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initWindowSize(params);
        window.setAttributes(params);
    }

    /**
     * Full width wins over common width; if both are false, the width is left as it was. Example:
     * a 1080 px screen gives 1080, or (int)(1080 * 0.8f) = 864.
     */
    protected void initWindowSize(WindowManager.LayoutParams params) {
        if (needSetFullWidth()) {
            params.width = DeviceInfo.getScreenWidth();
        } else if (useCommonWidth()) {
            params.width = (int) (DeviceInfo.getScreenWidth() * 0.8f);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWindow();
        // Binding follows inflation in onCreateView, so BindView fields are set before
        // parseIntent, initData and initView run.
        mUnbinder = ButterKnife.bind(this, mRootView);

        parseIntent();
        initData();
        initView();
        registerEventBus(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        disposableDelegate = new DisposableDelegate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature must come before the dialog's content is set, and DialogFragment
        // sets it only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside());
        // Consuming the back key when not cancelable keeps the dialog open; other keys pass
        // through.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return !isCancelable();
            }
            return false;
        });
        // With a null container attachToRoot has no effect and the inflated view is returned; with
        // a non-null container, the container itself is returned.
        mRootView = inflater.inflate(getLayoutId(), container, true);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        registerEventBus(false);
        disposableDelegate.unregister();
        FixMemLeak.fixLeak(getContext());
        // The listener fires on view destruction with the dialog still held by the fragment, and
        // is then cleared, so it runs at most once for each listener set.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(getDialog());
        }
        mOnDismissListener = null;
        // mUnbinder is assigned in onActivityCreated, so this assumes that callback ran.
        mUnbinder.unbind();
        mRootView = null;
        super.onDestroyView();
    }

    @Override
    public void register(Disposable disposable) {
        disposableDelegate.register(disposable);
    }

    /**
     * Returns this for chaining, for example newInstance().setOnDismissListener(l).show(fm).
     */
    public BaseDialogFragment setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    public void show(FragmentManager manager) {
        if (manager == null) {
            return;
        }
        try {
            FragmentTransaction ft = manager.beginTransaction();
            String tag = getClass().getSimpleName();
            // Checking both isAdded and the class-name tag stops a second instance of the same
            // class from being added while one is showing. The commit still runs, and is empty
            // when nothing was added.
            if (!this.isAdded() && manager.findFragmentByTag(tag) == null) {
                ft.add(this, tag);
            }
            ft.commitAllowingStateLoss();
        } catch (Exception e) {}
    }

    /**
     * The hooks below hold the defaults: 80 percent width, dim 0.5, centered, translucent status
     * flag, menu dialog animation and cancel on outside touch.
     */
    protected boolean needSetFullWidth() {
        return false;
    }

    protected boolean useCommonWidth() {
        return true;
    }

    protected float dimAmount() {
        return 0.5f;
    }

    protected int gravity() {
        return Gravity.CENTER;
    }

    /**
     * Applied with addFlags, so the value is added to the window's existing flags rather than
     * replacing them.
     */
    protected int windowFlag() {
        return WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    protected int windowAnimations() {
        return R.style.MenuDefaultDialogAnimation;
    }

    protected boolean canceledOnTouchOutside() {
        return true;
    }

    /**
     * Empty by default; onActivityCreated calls parseIntent, initData, then initView.
     */
    protected void initData() {
    }

    protected void initView() {
    }

    protected void parseIntent() {
    }
}
