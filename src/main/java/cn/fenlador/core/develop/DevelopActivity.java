/*
 * Developer settings screen for switching the backend API environment and toggling the DoraemonKit
 * debug overlay. Choosing an environment stores its value under KEY_API_ENV and relabels the row,
 * then restarts the app after a delay. initData reads the same key to label the row on open. The
 * switch persists under DevToolCloseDidiDoraemonKit, where checked means the overlay is hidden.
 */
package cn.fenlador.core.develop;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import butterknife.BindView;
import butterknife.OnClick;

import com.didichuxing.doraemonkit.DoraemonKit;

import cn.fenlador.baselib.BaseModule;
import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.net.ApiServiceManager;
import cn.fenlador.baselib.utils.AppUtil;
import cn.fenlador.baselib.utils.PreferenceUtils;
import cn.fenlador.baselib.view.DrawerItemLayout;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.res.ApiConstants;

import com.afollestad.materialdialogs.MaterialDialog;
import com.suke.widget.SwitchButton;

public class DevelopActivity extends BaseActivity implements SwitchButton.OnCheckedChangeListener {

    @BindView(R2.id.dl_api_address)
    DrawerItemLayout dlApiAddress;
    @BindView(R2.id.switch_didi_doraemon_kit)
    SwitchButton switchDidiDoraemonKit;

    /**
     * Builds an explicit intent with no extras, which matches the empty parseIntent.
     */
    public static void startDevelopActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DevelopActivity.class);
        context.startActivity(intent);
    }


    @OnClick(R2.id.dl_api_address)
    public void fillDevelop() {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        // Rows are matched by position below: index 0 is test, 1 is gray and 2 is production, so
        // reordering the api_service array changes which environment each row selects.
        builder.items(R.array.api_service);
        builder.itemsCallback((dialog, view, which, text) -> {
            switch (which) {
                case 0:
                    PreferenceUtils.getInstance(DevelopActivity.this).set("KEY_API_ENV", ApiConstants.ApiEnv.Api_Test.getValue());
                    dlApiAddress.setEndText(getResources().getString(R.string.api_test));
                    break;
                case 1:
                    PreferenceUtils.getInstance(DevelopActivity.this).set("KEY_API_ENV", ApiConstants.ApiEnv.Api_Gray.getValue());
                    dlApiAddress.setEndText(getResources().getString(R.string.api_grey));
                    break;
                case 2:
                    PreferenceUtils.getInstance(DevelopActivity.this).set("KEY_API_ENV", ApiConstants.ApiEnv.Api_Prod.getValue());
                    dlApiAddress.setEndText(getResources().getString(R.string.api_release));
                    break;
                // Any other index stores nothing and leaves the label unchanged, but the delayed
                // restart below still runs.
                default:
                    break;
            }
            // The preference is written before this delay, so the new value is already stored when
            // the API service is destroyed, the environment re-initialized and the app restarted,
            // in that order.
            new Handler().postDelayed(() -> {
                ApiServiceManager.getInstance().onDestroy();
                BaseModule.initEnvironment();
                AppUtil.restartAPP(DevelopActivity.this);
            }, 1000);
        });
        builder.show();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_develop;
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        // With nothing stored the test value is the default, so a fresh install shows the test
        // label; a stored value matching none of the three falls through to the default_moshi
        // label.
        String curEnv = PreferenceUtils.getInstance(this).getString("KEY_API_ENV", ApiConstants.ApiEnv.Api_Test.getValue());
        if (ApiConstants.ApiEnv.Api_Test.getValue().equals(curEnv)) {
            dlApiAddress.setEndText(getResources().getString(R.string.api_test));
        } else if (ApiConstants.ApiEnv.Api_Gray.getValue().equals(curEnv)) {
            dlApiAddress.setEndText(getResources().getString(R.string.api_grey));
        } else if (ApiConstants.ApiEnv.Api_Prod.getValue().equals(curEnv)) {
            dlApiAddress.setEndText(getResources().getString(R.string.api_release));
        } else {
            dlApiAddress.setEndText(getResources().getString(R.string.default_moshi));
        }
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(getString(R.string.developer_tools))
                .showNavIcon()
                .leftIcon(R.drawable.ic_toolbar_back, v -> finish());
    }

    @Override
    public void initView() {
        // The default of true keeps the overlay hidden until a tester turns it on.
        boolean closeDidiDoraemonKit = PreferenceUtils.getInstance().getBoolean("DevToolCloseDidiDoraemonKit", true);
        switchDidiDoraemonKit.setChecked(closeDidiDoraemonKit);
        // The listener is attached after setChecked, so restoring the saved state neither rewrites
        // the preference nor calls show or hide.
        switchDidiDoraemonKit.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (view == switchDidiDoraemonKit) {
            PreferenceUtils.getInstance().saveBoolean("DevToolCloseDidiDoraemonKit", isChecked);
            // Checking clears always-show before hiding; unchecking sets it before showing.
            if (isChecked) {
                DoraemonKit.setAlwaysShowMainIcon(false);
                DoraemonKit.hide();
            } else {
                DoraemonKit.setAlwaysShowMainIcon(true);
                DoraemonKit.show();
            }
        }
    }
}
