/*
 * Real-name verification screen with two paths, picked from a bottom menu. The shortcut path sends
 * the name and ID number and opens the URI scheme the server returns in an external app. On the
 * next onResume it confirms the returned BizNo, then reloads the user and finishes. The ID-card
 * path needs two uploaded photos: a tap sets pickingPortrait, and the album result is cropped,
 * resized and uploaded. The upload key fills portraitUrl or handUrl, and confirm then submits both
 * keys, updates the cached user and opens the apply screen.
 */
package cn.fenlador.core.setting.auth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.eventbus.EventBusManager;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.KeyBoardUtil;
import cn.fenlador.baselib.utils.MTEmptyWatcher;
import cn.fenlador.baselib.utils.NetStatusUtil;
import cn.fenlador.baselib.utils.ResourceUtils;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.baselib.widget.BottomMenuDialog;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.api.user.UserApi;
import cn.fenlador.core.entity.user.AuthModel;
import cn.fenlador.core.qiniu.BaseQiNiuActivity;
import cn.fenlador.core.qiniu.UploadResult;
import cn.fenlador.core.setting.activity.AuthApplyActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.util.ArrayList;

/**
 * @desc  实名认证界面
 */
@Route(path = "/user/auth")
public class AuthActivity extends BaseQiNiuActivity {

    private static final int AUTH_MODE_ID_CARD = 1;
    private static final int AUTH_MODE_AUTH_SHORTCUT = 2;

    @BindView(R2.id.nextstep)
    TextView nextstep;
    @BindView(R2.id.rl_auth_type_parent)
    LinearLayout rlAuthTypeParent;

    @BindView(R2.id.et_identity)
    EditText et_identity;
    @BindView(R2.id.et_username)
    EditText et_username;
    @BindView(R2.id.imgv_clear_identity)
    ImageView imgv_clear_identity;
    @BindView(R2.id.imgv_clear_username)
    ImageView imgv_clear_username;
    @BindView(R2.id.tvConfirm)
    TextView tvConfirm;

    @BindView(R2.id.ivPortrait)
    ImageView ivPortrait;
    @BindView(R2.id.ivHand)
    ImageView ivHand;
    /**
     * Upload keys of the two ID-card photos, not local paths. Both must be non-empty for tvConfirm
     * to enable.
     */
    private String portraitUrl;
    private String handUrl;

    @BindView(R2.id.zhimaFengexian)
    View zhimaFengexian;
    @BindView(R2.id.llIdCard)
    LinearLayout llIdCard;
    @BindView(R2.id.llIdCardDesc)
    LinearLayout llIdCardDesc;

    @BindView(R2.id.authType)
    TextView authType;
    @BindView(R2.id.authName)
    TextView authName;

    /**
     * Starts in shortcut mode; only showIdCardAuth switches it to ID-card mode.
     */
    private int authMode = AUTH_MODE_AUTH_SHORTCUT;
    /**
     * Tells the upload callback which photo slot the result belongs to. It is set on each photo
     * tap before the album opens.
     */
    private boolean pickingPortrait = false;

    private AuthModel authModel;

    /**
     * Index 0 is the shortcut path and index 1 the ID-card path, matching the menu order in
     * onSelectAuthClicked.
     */
    private String[] authTypeNames = new String[]{ResourceUtils.getString(R.string.auth_shortcut), ResourceUtils.getString(R.string.auth_id_card)};

    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, AuthActivity.class));
    }

    public static void start(Context context, String str) {
        // An invalid str starts nothing; a valid one is passed as the page_from extra.
        if (!BussinessUtil.isValid(str)) return;
        Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtra("page_from",str);
        context.startActivity(intent);
    }

    public static void startActivityForResult(@NonNull Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AuthActivity.class), requestCode);
    }

    @Override
    public void doOnBackPressed() {
        super.doOnBackPressed();
    }

    @Override
    protected void parseIntent(Intent intent) {
       // Every launch resets to shortcut mode, whatever the intent holds.
       authMode =AUTH_MODE_AUTH_SHORTCUT;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_auth;
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this).centerTitle(getString(R.string.setting_userauth)).showNavIcon();
    }

    @Override
    public void initView() {
        bindInputWatchers();
        // The screen opens on the shortcut label, matching the default authMode.
        authName.setText(authTypeNames[0]);
    }

    @OnClick(R2.id.imgv_clear_identity)
    public void onClearIdentity(View view) {
        // Clearing fires the text watcher, which hides the icon and disables the buttons. The
        // keyboard then reopens on the same field.
        et_identity.setText("");
        KeyBoardUtil.showKeyBoard(this, et_identity);
    }

    @OnClick(R2.id.imgv_clear_username)
    public void onClearUserName(View view) {
        et_username.setText("");
        KeyBoardUtil.showKeyBoard(this, et_username);
    }

    @OnClick(R2.id.tvConfirm)
    public void onConfirmClick(View view) {
        // trim plus replace removes every ASCII space, so " 1101 02 " becomes "110102". The checks
        // run in this order, so only the first missing item is reported.
        String trueName = et_username.getText().toString().trim().replace(" ", "");
        String idCard = et_identity.getText().toString().trim().replace(" ", "");

        if (TextUtils.isEmpty(trueName)) {
            ToastUtil.show("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.show("请输入证件号码");
            return;
        }
        if (TextUtils.isEmpty(portraitUrl)) {
            ToastUtil.show("请上传证件信息照片");
            return;
        }
        if (TextUtils.isEmpty(handUrl)) {
            ToastUtil.show("请上传手持证件照片");
            return;
        }
        // The loading dialog closes on both success and failure. Only success updates the cached
        // user and leaves the screen.
        showLoadingDialog();
        register(UserApi.userCertifyApply(trueName, idCard, portraitUrl, handUrl).subscribeWith(new ApiSubscriber<AuthModel>() {
            @Override
            protected void onSuccess(AuthModel authModel) {
                super.onSuccess(authModel);
                closeLoadingDialog();
                submitAuthResult();
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                closeLoadingDialog();
            }
        }));
    }


    @Override
    public void onCropSuccess(String src) {
        // Without a network the cropped image is dropped, and the user must pick it again.
        if (!NetStatusUtil.isConnected(this)) { // 检查当前网络状态
            ToastUtil.show(this, "网络连接失败,请检查网络连接");
        } else {
            if (!BussinessUtil.isValid(src)) return;
            resizeAndUpload(src);
        }
    }

    @OnClick(R2.id.ivHand)
    public void onHandClick(View view) {
        // Set before the album or dialog opens, because the upload result arrives later through
        // callbacks that read this flag.
        pickingPortrait = false;
        if (!TextUtils.isEmpty(this.handUrl)) {
            showPhotoDialog(pickingPortrait);
        } else {
            // With no photo yet the album opens directly; otherwise a dialog asks before replacing
            // the photo.
            startAlbumActivity(true);
        }
    }

    @OnClick(R2.id.nextstep)
    public void onNextStep() {
        String trueName = et_username.getText().toString().trim().replace(" ", "");
        String idCard = et_identity.getText().toString().trim().replace(" ", "");

        if (TextUtils.isEmpty(trueName)) {
            ToastUtil.show("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.show("请输入证件号码");
            return;
        }
        // This server call takes the ID number first and the name second, the reverse of the
        // ID-card submit.
        register(UserApi.userCertifyApplyAli(idCard, trueName).subscribeWith(new ApiSubscriber<AuthModel>() {
            @Override
            protected void onSuccess(@Nullable AuthModel t) {
                // A null response leaves authModel as it was and opens nothing.
                if (t != null) {
                    authModel = t;
                    openAlipayAuth();
                }
            }
        }));
    }


    @OnClick(R2.id.ivPortrait)
    public void onPortraitClick(View view) {
        pickingPortrait = true;
        if (!TextUtils.isEmpty(portraitUrl)) {
            showPhotoDialog(pickingPortrait);
        } else {
            startAlbumActivity(true);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first. It acts only after onNextStep has stored an
        // authModel, which covers returning from the external app.
        confirmAlipayAuth();
    }

    @OnClick(R2.id.ll_auth_select)
    public void onSelectAuthClicked() {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(authTypeNames[0], (v) -> showShortcutAuth());
        builder.addItem(authTypeNames[1], (v) -> showIdCardAuth());

        BottomMenuDialog dialog = builder.build();
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public void onSelectedPicture(String url) {
        // Each picked image goes through cropImage, and the crop result comes back through
        // onCropSuccess.
        cropImage(url, "DestinationSquare", true);
    }

    private void bindInputWatchers() {
        et_identity.addTextChangedListener(new MTEmptyWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text, and every edit rechecks both
                // buttons.
                if (s != null && s.length() > 0) {
                    imgv_clear_identity.setVisibility(View.VISIBLE);
                } else {
                    imgv_clear_identity.setVisibility(View.GONE);
                }
                updateSubmitState();
            }
        });
        et_username.addTextChangedListener(new MTEmptyWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    imgv_clear_username.setVisibility(View.VISIBLE);
                } else {
                    imgv_clear_username.setVisibility(View.GONE);
                }
                updateSubmitState();
            }
        });
    }

    private void updateSubmitState() {
        String idCard = et_identity.getText().toString();
        String trueName = et_username.getText().toString();
        // Uses the raw text, not the trimmed text the submit handlers use. A name of only spaces
        // enables both buttons, but onConfirmClick then reports it as empty.
        if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(trueName)) {
            tvConfirm.setEnabled(false);
            nextstep.setEnabled(false);
        } else {
            // nextstep needs only the two fields; tvConfirm also needs both photo keys.
            if (!TextUtils.isEmpty(portraitUrl) && !TextUtils.isEmpty(handUrl)) {
                tvConfirm.setEnabled(true);
            } else {
                tvConfirm.setEnabled(false);
            }
            nextstep.setEnabled(true);
        }
    }

    /**
     * Hides the photo section and the confirm button, leaving nextstep for the external-app flow.
     */
    private void showShortcutAuth() {
        nextstep.setVisibility(View.VISIBLE);
        tvConfirm.setVisibility(View.GONE);
        llIdCard.setVisibility(View.GONE);
        llIdCardDesc.setVisibility(View.GONE);
        authName.setText(authTypeNames[0]);
    }

    private void showIdCardAuth() {
        nextstep.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.VISIBLE);
        llIdCard.setVisibility(View.VISIBLE);
        llIdCardDesc.setVisibility(View.VISIBLE);
        authName.setText(authTypeNames[1]);
        authMode = AUTH_MODE_ID_CARD;
    }

    private void openAlipayAuth() {
        try {
            // The Scheme comes from the server response stored by onNextStep. If no installed app
            // handles it, ActivityNotFoundException is caught and the user is pointed to the
            // ID-card path.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(authModel.Scheme));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 未安装支付宝
            ToastUtil.show("未安装支付宝请使用证件认证");
        }
    }

    private void confirmAlipayAuth() {
        if (authModel == null) return;
        // Confirms with the BizNo from the same response. Fetching user info follows only on
        // success.
        register(UserApi.userCertifyConfirmAli(authModel.BizNo).subscribeWith(new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(@Nullable String t) {
                fetchUserInfoAndFinish();
            }
        }));
    }

    private void showPhotoDialog(boolean portrait) {
        com.afollestad.materialdialogs.MaterialDialog.Builder dialogBuilder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
        String title = portrait ? "更换个人信息照片" : "更换手持证件照片";
        // Confirming reopens the album. pickingPortrait was already set by the tap, so the new
        // upload replaces the same slot.
        dialogBuilder.content(title).positiveText(R.string.confirm).onPositive((dialog, action) -> startAlbumActivity(true)).negativeText(R.string.cancel).positiveColorRes(R.color.mainThemeContentColor).contentColorRes(R.color.mainThemeTextColor).negativeColorRes(R.color.mainThemeDescriptionColor).show();
    }

    private void uploadPhoto(final File file) {
        showLoadingDialog();
        uploadImage(file, new UploadListener() {
            @Override
            public void onSuccess(UploadResult result) {
                closeLoadingDialog();
                // The key is stored only when valid, and the local file is shown as the preview.
                // updateSubmitState runs either way.
                if (result != null && BussinessUtil.isValid(result.key)) {
                    if (pickingPortrait) {
                        portraitUrl = result.key;
                        ImageLoader.displayImage(ivPortrait, file.getAbsolutePath());
                    } else {
                        handUrl = result.key;
                        ImageLoader.displayImage(ivHand, file.getAbsolutePath());
                    }
                }
                updateSubmitState();
            }

            @Override
            public void onFailure(String key, String msg) {
                closeLoadingDialog();
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Both outcomes return RESULT_OK and finish; only success shows the toast.
     */
    private void fetchUserInfoAndFinish() {
        register(UserApi.getMySelfInfo().subscribeWith(new ApiSubscriber<MTUserInfo>() {
            @Override
            protected void onSuccess(@Nullable MTUserInfo t) {
                ToastUtil.show("身份认证成功");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            protected void onFailure(@Nullable Throwable t) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }));
    }

    /**
     * 提交认证结果
     */
    private void submitAuthResult() {
        // Only onConfirmClick calls this. The cached user gets IsAuth "1" in ID-card mode and "2"
        // in shortcut mode, along with the cleaned ID number and name.
        if (authMode == AUTH_MODE_ID_CARD) {
            String idcard = et_identity.getText().toString().trim().replace(" ", "");
            String truename = et_username.getText().toString().trim().replace(" ", "");

            MTUserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
            userInfo.IsAuth = "1";
            userInfo.IdNo = idcard;
            userInfo.TrueName = truename;
            LoginUserManager.getInstance().setUserInfo(userInfo);
        } else if (authMode == AUTH_MODE_AUTH_SHORTCUT) {
            String idcard = et_identity.getText().toString().trim().replace(" ", "");
            String truename = et_username.getText().toString().trim().replace(" ", "");

            MTUserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
            userInfo.IsAuth = "2";
            userInfo.IdNo = idcard;
            userInfo.TrueName = truename;
            LoginUserManager.getInstance().setUserInfo(userInfo);
        }

        // Posted after the cache update. Then the apply screen opens and this one finishes with
        // RESULT_OK.
        EventBusManager.postUserInfoAuthEvent();
        AuthApplyActivity.startActivity(this);
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void resizeAndUpload(String src) {
        ArrayList<String> list = new ArrayList<>();
        list.add(src);
        // resizeImageTask takes a list, though only one path is passed. Only the first resized
        // path is uploaded, and only if that file exists.
        resizeImageTask(list, resizeList -> {
            // The resize dialog is dismissed even when nothing is uploaded.
            dismissResizeDialog();
            if (resizeList != null && resizeList.size() > 0) {
                String fileSrc = resizeList.get(0);
                File file = new File(fileSrc);
                if (file.exists()) {
                    uploadPhoto(file);
                }
            }
        });
    }
}
