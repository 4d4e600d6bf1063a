/*
 * Base bottom sheet dialog for subclasses that supply a layout id and an initView hook. onAttach
 * creates the disposable delegate and onCreate applies the custom sheet theme. onCreateView
 * inflates the layout, binds views with ButterKnife, calls initView and optionally registers with
 * EventBus. onStart expands the sheet and sets its peek height to the measured root height, and
 * onDestroyView undoes the registration, unregisters the delegate and unbinds. show and dismiss
 * allow state loss and ignore any exception thrown.
 */
package cn.fenlador.baselib.baseui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.fenlador.baselib.R;
import cn.fenlador.baselib.baseui.DisposableDelegate;
import cn.fenlador.baselib.baseui.IDisposableManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment implements IDisposableManager {

    private static final String TAG = "BaseBottomSheetFragment";

    protected abstract int getLayoutId();

    protected View rootView;

    private BottomSheetBehavior mBehavior;

    private Unbinder mUnbinder;

    private DialogInterface.OnDismissListener mListener;

    private DisposableDelegate disposableDelegate;

    /**
     * Does nothing unless needEventBus returns true; onCreateView calls it with true and
     * onDestroyView with false.
     */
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

    /**
     * Subclasses return true to stay registered with the default EventBus while the view exists.
     * They then need subscriber methods, because EventBus register throws on a class without any.
     */
    protected boolean needEventBus() {
        return false;
    }

    @Override
    public void dismiss() {
        // Skips dismissing when the fragment is detached or its activity is finishing.
        // dismissAllowingStateLoss does not fail after state is saved, and any other exception it
        // throws is ignored.
        if (getActivity() == null || getActivity().isFinishing()) return;
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {}
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created on each attach, before onCreateView, so register and onDestroyView can rely on
        // it being non-null.
        disposableDelegate = new DisposableDelegate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the sheet
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        // Runs after binding, so subclasses can use bound views inside initView.
        initView();
        registerEventBus(true);
        return rootView;
    }

    /**
     * Called once per view creation, after ButterKnife binding and before EventBus registration.
     */
    protected abstract void initView();

    @Override
    public void onDestroyView() {
        // Tears down in roughly the reverse order of onCreateView, with unbinding last before the
        // super call.
        registerEventBus(false);
        disposableDelegate.unregister();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The external listener runs after the framework's own dismiss handling; a null listener
        // means no callback.
        if (null != mListener)
            mListener.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The parent of rootView is the sheet container, and its behavior controls the expand
        // state; rootView must already be set by onCreateView.
        mBehavior = BottomSheetBehavior.from((View) rootView.getParent());
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // 减弱系统自带的遮罩
            params.dimAmount = 0.2f;
            window.setAttributes(params);
        }
        // Posted so it runs after layout, when getHeight is the measured height rather than 0.
        // Using the full height as the peek height keeps the whole sheet visible when collapsed.
        rootView.post(() -> mBehavior.setPeekHeight(rootView.getHeight()));
    }

    @Override
    public void register(Disposable disposable) {
        disposableDelegate.register(disposable);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mListener = listener;
    }

    /**
     * Adds under the simple class name only if not already added. Committing with state loss
     * allowed means a show after the state is saved does not throw.
     */
    public void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        if (!this.isAdded()) {
            ft.add(this, this.getClass().getSimpleName());
        }
        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {}
    }
}
