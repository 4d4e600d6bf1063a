/*
 * Loading dialog that plays an animated GIF from the assets folder, cannot be closed by an outside
 * touch, and keeps the layout's own width instead of 80 percent of the screen.
 */
package cn.fenlador.baselib.baseui.dialog;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import cn.fenlador.baselib.R;
import cn.fenlador.baselib.R2;

import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.github.penfeizhou.animation.gif.GifDrawable;

public class LoadingDialog extends BaseDialogFragment {

    @BindView(R2.id.iv_loading)
    ImageView ivLoading;

    public static LoadingDialog newInstance() {

        Bundle args = new Bundle();
        LoadingDialog fragment = new LoadingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void initView() {
        // The path is relative to the assets folder; ivLoading is already bound here because the
        // base class binds before initView.
        AssetStreamLoader gifDecoder = new AssetStreamLoader(getContext(), "apng/enter_loading.gif");
        ivLoading.setImageDrawable(new GifDrawable(gifDecoder));
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean useCommonWidth() {
        return false;
    }
}
