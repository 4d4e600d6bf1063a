/*
 * Screen for applying for a new service skill or editing an existing one. parseIntent reads an
 * ApplySkillViewModel from the launching Intent, and initData renders it through fillViews. The
 * click handlers write the user's choices back into that same model. The certificate image and the
 * recorded audio are uploaded through the base class's upload helpers, and only the returned keys
 * are stored. On confirm, onSkillUpload checks the model, copies it into a SkillApplyModel, and
 * calls applySkill or editSkill depending on updateType.
 */
package cn.fenlador.core.skillmanage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.eventbus.entity.UpdateUserInfoEvent;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.ConvertUtils;
import cn.fenlador.baselib.utils.DialogUtil;
import cn.fenlador.baselib.utils.NumberConvertUtils;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.baselib.view.CommonInputDialog;
import cn.fenlador.baselib.view.DrawerItemLayout;
import cn.fenlador.baselib.widget.BottomMenuDialog;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.api.skillmanage.SkillManageApi;
import cn.fenlador.core.cache.AudioPlayer;
import cn.fenlador.core.cache.PhotoUtils;
import cn.fenlador.core.entity.skillmanage.ApplySkillViewModel;
import cn.fenlador.core.entity.skillmanage.SkillApplyModel;
import cn.fenlador.core.im.activity.ImageBrowserActivity;
import cn.fenlador.core.qiniu.BaseQiNiuActivity;
import cn.fenlador.core.qiniu.UploadResult;
import cn.fenlador.core.skillmanage.dialog.SingleContentPickerDialog;
import cn.fenlador.core.view.SkillAudioView;
import cn.fenlador.core.view.dialog.RecordAudioDialog;
import cn.fenlador.res.ApiConstants;

import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

public class ApplySkillActivity extends BaseQiNiuActivity {

    @BindView(R2.id.tvSkillBriefDesc)
    TextView tvSkillBriefDesc;

    @BindView(R2.id.ivAvatarSample)
    ImageView ivAvatarSample;

    @BindView(R2.id.ivAvatar)
    ImageView ivAvatar;

    @BindView(R2.id.iv_skill_sample)
    ImageView ivCertSample;

    @BindView(R2.id.iv_skill)
    ImageView ivCertImage;

    @BindView(R2.id.item_favorite)
    DrawerItemLayout tvGameRole;

    @BindView(R2.id.item_voice)
    DrawerItemLayout item_voice;

    @BindView(R2.id.item_skill_level)
    DrawerItemLayout tvSkillLevel;

    @BindView(R2.id.tvYourself)
    TextView tvYourself;

    @BindView(R2.id.view_skill_audio)
    SkillAudioView viewSkillAudio;

    @BindView(R2.id.fl_skill_img)
    FrameLayout fl_skill_img;

    @BindView(R2.id.txv_title_skill_img)
    TextView txv_title_skill_img;

    @BindView(R2.id.txv_title_skill_sample)
    TextView txv_title_skill_sample;

    @BindView(R2.id.cl_audio)
    ConstraintLayout cl_audio;

    /**
     * Created on first use in showLoadingDialog and reused after that; closeLoadingDialog handles
     * it still being null.
     */
    private Dialog loadingDialog;
    private Dialog uploadDialog;
    /**
     * Holds both the data shown and the user's edits. It is set only in parseIntent and stays null
     * if the Intent has no ApplyViewModel extra.
     */
    private ApplySkillViewModel viewModel;

    @Override
    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_skill_apply;
    }

    @Override
    protected void initData() {
        // Rendering is skipped when parseIntent found no model.
        if (viewModel == null) {
            return;
        }
        fillViews();
    }

    @Override
    protected void initToolbar() {
        // The title is the apply text when userSkillId is empty and the edit text otherwise.
        // viewModel is read here without a null check.
        ToolbarWrapper.wrapper(this)
                .centerTitle(TextUtils.isEmpty(
                        viewModel.userSkillId) ? "申请服务" : "修改服务")
                .showNavIcon();
    }

    /**
     * 试听
     */
    @OnClick(R2.id.item_voice)
    public void onAudioClick(View v) {
        // With no recorded audio yet, the menu is skipped and the flow goes straight to the
        // permission request and recording.
        if (TextUtils.isEmpty(viewModel.getAudioPath())) {
            requestRecordPermission();
            return;
        } else {
            // Any current playback and its animation are stopped before the menu offers to play
            // again or re-record.
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().stop();
                viewSkillAudio.resetAnimation();
            }

            BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
            // Playback and the view's countdown start together. The completion listener resets the
            // animation when the player finishes.
            builder.addItem("试听", (v1) -> {
                AudioPlayer.getInstance()
                        .setOnCompletionListener((player) -> {
                            viewSkillAudio.resetAnimation();
                        }).play(viewModel.getAudioPath());
                viewSkillAudio.startCountdown();
            });

            builder.addItem("重新录制", (v2) -> {
                requestRecordPermission();
            });

            BottomMenuDialog dialog = builder.build();
            dialog.show(getSupportFragmentManager());
        }
    }

    /**
     * 认证图示例图
     */
    @OnClick(R2.id.iv_skill_sample)
    public void onCertSampleImageClick() {
        ArrayList<String> images = new ArrayList<>();
        // The browser gets a one-item list holding only the sample image URL.
        images.add(viewModel.certSampleImg);
        ImageBrowserActivity.startImageBrowserActivity(this, images);
    }

    @OnClick(R2.id.fl_skill_img)
    public void onChangeCertImageClick(View view) {
        // The chosen photo comes back through onSelectedPicture.
        PhotoUtils.openAlbumPreview(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AudioPlayer is a shared instance, so playback started here is stopped when the screen is
        // destroyed.
        AudioPlayer.getInstance().stop();
    }

    /**
     * 修改头像
     */
    @OnClick({R2.id.ivAvatar, R2.id.txv_change, R2.id.txv_current})
    public void onEditUserAvatar() {
        // The avatar is edited on another screen; onResume reloads ivAvatar from getMyAvatar when
        // the user comes back.
        ARouter.getInstance()
                .build("/user/editinfo")
                .navigation(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so an avatar changed on the edit screen shows on return.
        ImageLoader.displayRoundCornerImage(ivAvatar, ImageLoader.formatterMiddleSize(viewModel.getMyAvatar()));
    }

    @Override
    public void onSelectedPicture(String path) {
        super.onSelectedPicture(path);
        // A path that no longer exists on disk gets a toast and is not uploaded.
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.show(this, getString(R.string.photo_not_exist));
            return;
        }

        showUploadingDialog();
        uploadImage(file, new UploadListener() {
            @Override
            public void onSuccess(UploadResult result) {
                dismissUploadingDialog();
                viewModel.skillCertImageKey = result.key;
                fl_skill_img.setBackground(null);
                ImageLoader.displayRoundCornerImage(ivCertImage, "file://" + path);
            }

            @Override
            public void onFailure(String key, String error) {
                dismissUploadingDialog();
                ToastUtil.show(error);
            }
        });

    }

    /**
     * 选择擅长位置
     */
    @OnClick(R2.id.item_favorite)
    public void onSkillGameRole(View v) {
        showGameRolePicker();
    }

    /**
     * 选择服务等级
     */
    @OnClick(R2.id.item_skill_level)
    public void onSkillLevelClick(View view) {
        showSkillLevelPicker();
    }

    /**
     * 申请服务
     */
    @OnClick(R2.id.tvSkillConfirm)
    public void onSkillUpload(View view) {
        // The intro text is read from the view, because the input dialog updates only tvYourself.
        viewModel.skillYouself = tvYourself.getText().toString().trim();

        String msgHint = null;
        // Checks run in this order and only the first missing field is reported. Each optional
        // field is required only when its isNeed flag or hasSkillLevel says so, while the
        // self-introduction is required in every case.
        if (viewModel.isNeedCertImg && TextUtils.isEmpty(viewModel.skillCertImageKey)) {
            msgHint = "请添加认证资料图";
        } else if (viewModel.hasSkillLevel() && TextUtils.isEmpty(viewModel.skillLevel)) {
            msgHint = "请选择服务等级";
        } else if (viewModel.isNeedGameRole && TextUtils.isEmpty(viewModel.skillPlayWay)) {
            msgHint = "请选择擅长位置";
        } else if (viewModel.isNeedAudio && TextUtils.isEmpty(viewModel.skillAudioKey)) {
            msgHint = "请添加语音介绍";
        } else if (TextUtils.isEmpty(viewModel.skillYouself)) {
            msgHint = "请添加自我介绍";
        }

        if (!TextUtils.isEmpty(msgHint)) {
            ToastUtil.show(msgHint);
            return;
        }

        // The image and audio are sent as upload keys. AudioTime is the duration string saved
        // after recording.
        SkillApplyModel model = new SkillApplyModel();
        model.SkillId = viewModel.skillId;
        model.AudioTime = viewModel.skillVoiceDuration;
        model.BriefDesc = viewModel.skillYouself;
        model.GameRole = viewModel.skillPlayWay;
        model.SkillAudioUrl = viewModel.skillAudioKey;
        model.SkillCertImg = viewModel.skillCertImageKey;
        model.UserSkillId = viewModel.userSkillId;
        model.SkillLevel = viewModel.skillLevel;

        showLoadingDialog();
        if (viewModel.updateType == ApplySkillViewModel.SkillUpdateType.SkillUpdateTypeApply) {
            register(SkillManageApi.applySkill(model).subscribeWith(new ApiSubscriber<String>() {
                @Override
                protected void onSuccess(String data) {
                    super.onSuccess(data);
                    closeLoadingDialog();
                    // After a new application, the user is sent to the main entry route; an edit
                    // instead returns a result to the caller.
                    if (viewModel.updateType == ApplySkillViewModel.SkillUpdateType.SkillUpdateTypeApply) {
                        navigateToMain();
                    } else {
                        finishWithSuccess();
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    // A failure only closes the dialog, leaving the form as it is for another
                    // attempt.
                    closeLoadingDialog();
                }
            }));
        } else {
            register(SkillManageApi.editSkill(model).subscribeWith(new ApiSubscriber<String>() {
                @Override
                protected void onSuccess(String data) {
                    super.onSuccess(data);
                    closeLoadingDialog();
                    finishWithSuccess();
                }

                @Override
                protected void onFailure(Throwable e) {
                    closeLoadingDialog();
                }
            }));
        }
    }

    @OnClick(R2.id.tvYourself)
    public void onYourselfClick(View view) {
        // Pre-filled with the current trimmed text. Confirming writes straight to tvYourself, and
        // the model picks the text up on submit.
        CommonInputDialog dialog = CommonInputDialog.newInstance(
                tvYourself.getText().toString().trim(),
                new CommonInputDialog.CommonInputDialogListener() {
                    @Override
                    public void onConfirm(String text) {
                        tvYourself.setText(text);
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onStart() {

                    }
                });
        dialog.show(getSupportFragmentManager());
    }

    @OnClick(R2.id.txv_agreement)
    public void openAgreementPage() {
        ARouter.getInstance()
                .build("/webpage/entry")
                .withString("url", ApiConstants.StaticWeb.PlayAgreement.getUrl())
                .navigation();
    }

    @Override
    protected void parseIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("ApplyViewModel")) {
            // The extra is read with Bundle.get and cast, so it must be the ApplySkillViewModel
            // that start puts there.
            viewModel = (ApplySkillViewModel) bundle.get("ApplyViewModel");
        }
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            // Inflated with no parent, hence the lint suppression. The dialog closes with back but
            // not with a touch outside it.
            @SuppressLint("InflateParams")
            View contentView = LayoutInflater.from(this).inflate(R.layout.progressdialog, null);
            loadingDialog = new Dialog(this, cn.fenlador.core.R.style.indeterminate_dialog);
            loadingDialog.setContentView(contentView);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    SingleContentPickerDialog levelPicker;

    private void showSkillLevelPicker() {

        // Does nothing when the skill has no levels.
        if (!viewModel.hasSkillLevel()) {
            return;
        }
        // The picker is built once, copying skillLevelList and the level selected at that moment,
        // and later opens reuse it. Each selection updates both the model and the row's end text.
        if (levelPicker == null) {
            ArrayList<String> skillLevelList = new ArrayList<>(viewModel.skillLevelList);
            levelPicker = SingleContentPickerDialog.newInstance(skillLevelList, viewModel.skillLevel);
            levelPicker.setOnContentSelectedListener((skillLevel) -> {
                viewModel.skillLevel = skillLevel;
                tvSkillLevel.setEndText(skillLevel);
            });
        }
        levelPicker.show(getSupportFragmentManager());
    }

    SingleContentPickerDialog gameRolePicker;

    private void showGameRolePicker() {
        // Cached the same way as the level picker, copying gameRoleList on first open. A choice
        // sets skillPlayWay and the row's end text.
        if (gameRolePicker == null) {
            ArrayList<String> gameRoleList = new ArrayList<>(viewModel.gameRoleList);
            gameRolePicker = SingleContentPickerDialog.newInstance(gameRoleList, viewModel.skillPlayWay);
            gameRolePicker.setOnContentSelectedListener((skillPlayWay) -> {
                viewModel.skillPlayWay = skillPlayWay;
                tvGameRole.setEndText(skillPlayWay);
            });
        }
        gameRolePicker.show(getSupportFragmentManager());
    }

    private void requestRecordPermission() {
        register(new RxPermissions(this)
                .request(Manifest.permission.RECORD_AUDIO).subscribe((isAgree) -> {
                    if (isAgree) {
                        // The string "120" is converted to an int in showRecordAudio and passed as
                        // the dialog's duration.
                        showRecordAudio("120");
                    } else {
                        ToastUtil.show("没有录音权限,请到设置中设置");
                    }
                }));
    }

    private void showRecordAudio(String recordTime) {
        RecordAudioDialog dialog;
        // An empty recordTime uses the dialog's default. Otherwise, for example, "120" becomes 120
        // through ConvertUtils.toInt and goes to newInstanceWithDuration.
        if (TextUtils.isEmpty(recordTime)) {
            dialog = RecordAudioDialog.newInstance();
        } else {
            int audioDuration = ConvertUtils.toInt(recordTime);
            dialog = RecordAudioDialog.newInstanceWithDuration(audioDuration);
        }

        dialog.setOnRecordAudioListener(new RecordAudioDialog.OnRecordAudioListener() {
            @Override
            public void onRecordFinished(final String path, final int duration) {
                showUploadingDialog();
                File file = new File(path);
                uploadAudio(file, new UploadListener() {
                    @Override
                    public void onSuccess(UploadResult result) {
                        dismissUploadingDialog();
                        String key = result.key;
                        // An empty key leaves the earlier audio in place. A real key stores the
                        // key, the local path for playback and the duration as a string (45
                        // becomes "45"), then shows the audio view and hides the row arrow.
                        if (!TextUtils.isEmpty(key)) {
                            viewModel.skillAudioKey = key;
                            viewModel.localAudioPath = path;
                            viewModel.skillVoiceDuration = String.valueOf(duration);

                            viewSkillAudio.setVisibility(View.VISIBLE);
                            viewSkillAudio.setAudioDuration(NumberConvertUtils.toInt(viewModel.skillVoiceDuration));
                            item_voice.setEndArrowVisibility(false);
                        }
                    }

                    @Override
                    public void onFailure(String key, String error) {
                        dismissUploadingDialog();
                        ToastUtil.show(error);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Created once with the uploading text and reused for both image and audio uploads.
     */
    private void showUploadingDialog() {
        if (uploadDialog == null) {
            uploadDialog = DialogUtil.getLoadingDlgWithText(this, getString(R.string.uploading_photo));
        }

        uploadDialog.show();
    }

    private void finishWithSuccess() {
        // Posts UpdateUserInfoEvent for subscribers, then returns RESULT_OK with userSkillId and a
        // SkillStatus of "2" to the caller that used startActivityForResult.
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        ToastUtil.show("提交成功,请待等审核");
        Intent intent = new Intent();
        intent.putExtra("UserSkillId", viewModel.userSkillId);
        intent.putExtra("SkillStatus", "2");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void fillViews() {
        String skillBriefDesc = viewModel.skillBriefDesc;
        tvSkillBriefDesc.setText(skillBriefDesc == null ? "" : skillBriefDesc);

        ImageLoader.displayRoundCornerImage(ivAvatarSample, ImageLoader.formatterMiddleSize(viewModel.userSampleAvatar));
        ImageLoader.displayRoundCornerImage(ivAvatar, ImageLoader.formatterMiddleSize(viewModel.skillPortrialUrl));
        ImageLoader.displayRoundCornerImage(ivCertSample, ImageLoader.formatterBigSize(viewModel.certSampleImg));

        // The saved certificate shows only when BussinessUtil.isValid accepts the URL; otherwise
        // the frame keeps its background.
        if (BussinessUtil.isValid(viewModel.skillCertImageUrl)) {
            fl_skill_img.setBackground(null);
            ImageLoader.displayRoundCornerImage(ivCertImage, ImageLoader.formatterBigSize(viewModel.skillCertImageUrl));
        }

        // The same flags decide here which rows are visible and, in onSkillUpload, which fields
        // are required.
        tvSkillLevel.setVisibility(viewModel.hasSkillLevel() ? View.VISIBLE : View.GONE);
        String skillLevel = viewModel.skillLevel;
        tvSkillLevel.setEndText(skillLevel == null ? "" : skillLevel);

        tvGameRole.setVisibility(viewModel.isNeedGameRole ? View.VISIBLE : View.GONE);
        String skillPlayWay = viewModel.skillPlayWay;
        tvGameRole.setEndText(skillPlayWay == null ? "" : skillPlayWay);

        // An existing recording shows its duration and hides the row arrow. With no recording, the
        // whole audio block is hidden only when audio is not needed.
        if (BussinessUtil.isValid(viewModel.skillVoiceDuration)) {
            viewSkillAudio.setVisibility(View.VISIBLE);
            viewSkillAudio.setAudioDuration(NumberConvertUtils.toInt(viewModel.skillVoiceDuration));

            item_voice.setEndArrowVisibility(false);
        } else {

            viewSkillAudio.setVisibility(View.GONE);
            if (!viewModel.isNeedAudio) {
                cl_audio.setVisibility(View.GONE);
            }
        }

        if (!viewModel.isNeedCertImg) {
            hideCertViews();
        }

        String skillYouself = viewModel.skillYouself;
        tvYourself.setText(skillYouself == null ? "" : skillYouself);
    }

    private void hideCertViews() {
        txv_title_skill_img.setVisibility(View.GONE);
        fl_skill_img.setVisibility(View.GONE);
        txv_title_skill_sample.setVisibility(View.GONE);
        ivCertSample.setVisibility(View.GONE);
    }

    private void navigateToMain() {
        // Posts the same event and toast as finishWithSuccess, but routes to the main entry
        // instead of setting a result, and does not finish this activity.
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        ToastUtil.show("提交成功,请待等审核");
        ARouter.getInstance()
                .build("/main/entry")
                .navigation(this);
    }

    private void dismissUploadingDialog() {
        if (null != uploadDialog) {
            uploadDialog.dismiss();
        }
    }

    public static void start(@NonNull Activity context, ApplySkillViewModel viewModel) {
        // Nothing starts without a model or a skillId. The model travels as the ApplyViewModel
        // extra that parseIntent reads, and request code 1000 sends the result back to the
        // caller's onActivityResult.
        if (null == viewModel || null == viewModel.skillId) {
            return;
        }

        Intent intent = new Intent(context, ApplySkillActivity.class);
        intent.putExtra("ApplyViewModel", viewModel);
        context.startActivityForResult(intent, 1000);
    }
}
