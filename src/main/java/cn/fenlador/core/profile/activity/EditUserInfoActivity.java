/*
 * Lets the logged-in user edit their nickname, birthday, sign, hobbies and avatar. initView copies
 * the nickname, birthday, sign and hobbies of LoginUserManager's user info into working fields and
 * fills each row. A row click opens an editor activity through ActivityResultManager, and its
 * callback writes the returned extra back into the field and row and sets infoChanged. The avatar
 * goes from a dialog to the album, then crop, network check, resize, upload, and
 * presenter.updateAvatar with the upload key, ending in onUpdateAvatarSuccess or
 * onUpdateAvatarFailure. When leaving, infoChanged decides whether RESULT_OK is set, and onDestroy
 * always posts UpdateUserInfoEvent.
 */
package cn.fenlador.core.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.data.entity.user.Hobby;
import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.eventbus.entity.UpdateUserInfoEvent;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.DateUtil;
import cn.fenlador.baselib.utils.NetStatusUtil;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.profile.contract.AvatarView;
import cn.fenlador.core.profile.presenter.AvatarPresenterImpl;
import cn.fenlador.core.qiniu.BaseQiNiuActivity;
import cn.fenlador.core.qiniu.UploadResult;
import cn.fenlador.core.utils.activityresult.ActivityResultManager;
import cn.fenlador.core.view.EditAvatarView;
import cn.fenlador.core.view.UserInfoLinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/editinfo")
public class EditUserInfoActivity extends BaseQiNiuActivity implements AvatarView {

    @BindView(R2.id.viewNickname)
    UserInfoLinearLayout viewNickname;
    @BindView(R2.id.viewXingZuo)
    UserInfoLinearLayout viewXingZuo;
    @BindView(R2.id.viewSign)
    UserInfoLinearLayout viewSign;
    @BindView(R2.id.viewHobbies)
    UserInfoLinearLayout viewHobbies;
    @BindView(R2.id.editViewAvatar)
    EditAvatarView editViewAvatar;

    /**
     * Shared instance from LoginUserManager; in the code shown only Avatar is written back into
     * it, while the other fields below are working copies.
     */
    private MTUserInfo userInfo;
    private String nickname;
    private String birthday;
    private String sign;
    private List<Hobby> hobbies;
    private Intent intent;
    private ActivityResultManager activityResultHelper;
    /**
     * Set by every successful editor return, by a successful avatar update and also by an upload
     * failure; read only when the user backs out.
     */
    private boolean infoChanged;

    /**
     * Only the avatar dialog sets this; the loading state and the presenter call both require it
     * to be 1.
     */
    private int avatarSource;  // 1: selected from the photo album
    private File avatarFile;
    private AvatarPresenterImpl presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void initToolbar() {
        initToolbar(getString(R.string.bianjiziliao));
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        presenter = new AvatarPresenterImpl(this);

        userInfo = LoginUserManager.getInstance().getUserInfo();
        // With no logged-in user the rows stay unfilled and activityResultHelper stays null.
        if (userInfo == null) return;

        activityResultHelper = new ActivityResultManager(this);

        initAvatarView();

        this.nickname = userInfo.NickName;
        this.birthday = userInfo.Birthday;
        this.sign = userInfo.Sign;
        // A null Hobbies becomes an empty list so formatHobbyValues and the hobby editor's
        // Serializable extra always get a list.
        this.hobbies = userInfo.Hobbies == null ? new ArrayList<>() : userInfo.Hobbies;

        fillViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void fillViews() {
        this.viewNickname.setContent(nickname);
        // Row text is the DateUtil.getAgeByBirth result and the DateUtil.getXingzuo result joined
        // by "/".
        this.viewXingZuo.setContent(DateUtil.getAgeByBirth(birthday) + "/" + DateUtil.getXingzuo(birthday));
        if (!TextUtils.isEmpty(sign)) {
            this.viewSign.setContent(sign);
        } else {
            // An empty or null sign shows a string resource as a label instead of content.
            this.viewSign.setContentLabel(getString(R.string.hp_default_hobby));
        }
        this.viewHobbies.setContent(formatHobbyValues(hobbies));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Posted on every destroy, whether or not anything changed.
        EventBus.getDefault().post(new UpdateUserInfoEvent());
    }

    @OnClick(R2.id.editViewAvatar)
    public void onAvatarClick() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        builder.items(R.array.upload_head_portrait);
        // The chosen item's index is ignored; any item leads to the album.
        builder.itemsCallback((dialog, view, which, text) -> {
            avatarSource = 1;
            startAlbumActivity(true);
        });

        builder.show();
    }

    @OnClick(R2.id.viewNickname)
    public void onNicknameClick() {
        intent = new Intent(EditUserInfoActivity.this, EditNickNameActivity.class);
        intent.putExtra("nickname", nickname);

        // Request codes 1001 to 1004 give one per editor. The nickname field takes the returned
        // value even when it is empty, but the row and infoChanged change only for a non-empty
        // value while the view is still bound.
        activityResultHelper.startForResult(intent, 1001, (requestCode, resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                nickname = data.getStringExtra("nickname");
                if (!TextUtils.isEmpty(nickname) && viewNickname != null) {
                    viewNickname.setContent(nickname);
                    infoChanged = true;
                }
            }
        });
    }

    @OnClick(R2.id.viewXingZuo)
    public void onXingZuoClick() {
        intent = new Intent(EditUserInfoActivity.this, EditAgeActivity.class);
        intent.putExtra("birthday", birthday);

        activityResultHelper.startForResult(intent, 1002, (requestCode, resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                birthday = data.getStringExtra("birthday");
                viewXingZuo.setContent(DateUtil.getAgeByBirth(birthday) + "/" + DateUtil.getXingzuo(birthday));
                infoChanged = true;
            }
        });
    }

    @OnClick(R2.id.viewSign)
    public void onSignClick() {
        intent = new Intent(EditUserInfoActivity.this, EditSignActivity.class);
        intent.putExtra("sign", sign);
        activityResultHelper.startForResult(intent, 1003, (requestCode, resultCode, data) -> {
            // After unbind the view is null, so a late result is dropped before sign is touched.
            if (viewSign == null) return;
            if (resultCode == RESULT_OK) {
                sign = data.getStringExtra("sign");
                if (TextUtils.isEmpty(sign)) {
                    viewSign.setContentLabel(getString(R.string.hp_default_hobby));
                } else {
                    viewSign.setContent("" + sign);
                }
                infoChanged = true;
            }
        });
    }

    @OnClick(R2.id.viewHobbies)
    public void onHobbiesClick() {
        intent = new Intent(EditUserInfoActivity.this, EditHobbyActivity.class);
        // The cast relies on the list being Serializable; initView guarantees it is not null.
        intent.putExtra("hobby", (Serializable) hobbies);

        activityResultHelper.startForResult(intent, 1004, (requestCode, resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                // Unchecked cast of the returned extra; a null or empty list clears the row text
                // but still counts as a change.
                hobbies = (List<Hobby>) data.getSerializableExtra("hobby");

                if (hobbies != null && hobbies.size() > 0) {
                    viewHobbies.setContent(formatHobbyValues(hobbies));
                } else {
                    viewHobbies.setContent("");
                }

                infoChanged = true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before super handles the key so it is in place when the activity
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && infoChanged) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void doOnBackPressed() {
        if (infoChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    private void initAvatarView() {
        this.editViewAvatar.setAvatar(userInfo.Avatar);
        this.editViewAvatar.resetState();
    }

    private void uploadAvatar(File file) {
        // uploadImage comes from BaseQiNiuActivity; on success the result key, not the file, is
        // sent to the presenter, and the file is kept in avatarFile.
        uploadImage(file, new UploadListener() {
            @Override
            public void onSuccess(UploadResult result) {
                if (result == null || !BussinessUtil.isValid(result.key)) {
                    return;
                }

                if (avatarSource == 1) {
                    avatarFile = file;
                    presenter.updateAvatar(result.key);
                }
            }

            @Override
            public void onFailure(String key, String error) {
                ToastUtil.show(error);
                // A failed upload also sets infoChanged and re-enables the avatar view.
                infoChanged = true;
                setAvatarState(editViewAvatar, false, false);
            }
        });
    }

    private void processCroppedAvatar(String imagePath) {
        ArrayList<String> list = new ArrayList<>();
        list.add(imagePath);

        // A one-element list is resized and only its first result is used; an empty result or a
        // missing file ends the flow without any state change.
        resizeImageTask(list, resultList -> {
            dismissResizeDialog();

            if (resultList != null && resultList.size() > 0) {
                String resizedPath = resultList.get(0);

                File file = new File(resizedPath);
                if (file.exists()) {
                    // Disabling the avatar view here blocks a second pick while the upload runs.
                    if (avatarSource == 1) setAvatarState(editViewAvatar, true, false);

                    uploadAvatar(file);
                }
            }
        });
    }

    @Override
    public void onSelectedPicture(String imagePath) {
        // Crops with the "DestinationSquare" setting and true; the result arrives in
        // onCropSuccess.
        cropImage(imagePath, "DestinationSquare", true);
    }

    @Override
    public void onCropSuccess(String imagePath) {
        // Checked before resizing, so nothing is uploaded or shown as loading while offline.
        if (!NetStatusUtil.isConnected(this)) {
            ToastUtil.show(this, "网络连接失败,请检查网络连接");
            return;
        }

        if (BussinessUtil.isValid(imagePath)) {
            processCroppedAvatar(imagePath);
        }
    }

    @Override
    public void onUpdateAvatarSuccess(String avatar) {
        infoChanged = true;

        this.editViewAvatar.setAvatar(avatar);
        // Updates the shared user info and hands it to LoginUserManager so other screens see the
        // new avatar.
        this.userInfo.Avatar = avatar;

        LoginUserManager.getInstance().setUserInfoWithUserDetail(userInfo);

        setAvatarState(editViewAvatar, false, true);
    }

    @Override
    public void onUpdateAvatarFailure() {
        setAvatarState(editViewAvatar, false, false);
    }

    // region Utils

    public String formatHobbyValues(List<Hobby> hobbies) {
        // Joins each HobbyName followed by a space, then trims the trailing space. Example:
        // "Read", "Run" builds "Read Run " of length 9, and substring(0, 8) gives "Read Run". A
        // null or empty list returns "".
        StringBuilder builder = new StringBuilder();

        if (hobbies == null || hobbies.size() == 0) {
            return builder.toString();
        }

        for (Hobby hobby : hobbies) {
            builder.append(hobby.HobbyName);
            builder.append(" ");
        }

        if (!TextUtils.isEmpty(builder.toString())) {
            return builder.substring(0, builder.length() - 1);
        }

        return builder.toString();
    }

    /**
     * uploading=true shows loading and disables clicks. Otherwise an optional success mark is
     * shown, loading hides after 500 ms, and the view is re-enabled. A null view, such as one
     * cleared after unbind, is ignored.
     */
    private void setAvatarState(EditAvatarView avatarView, boolean uploading, boolean success) {
        if (avatarView == null) return;

        if (uploading) {
            avatarView.showLoading();
            avatarView.setEnabled(false);
        } else {
            if (success) {
                avatarView.showSuccess();
            }

            avatarView.hideLoading(500L);
            avatarView.setEnabled(true);
        }
    }

    // endregion
}
