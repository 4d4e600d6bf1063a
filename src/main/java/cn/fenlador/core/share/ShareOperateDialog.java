/*
 * Bottom-sheet dialog that offers sharing and page actions for a ShareBean, optionally with a user
 * profile. The "ShareType" argument decides the visible rows. An invalid type hides the four
 * external share buttons. "UserProfile" shows report, block and in-app share. "Activity" shows
 * refresh and back. Any other type shows report and hides the external shares. Each external share
 * button cancels the dialog and routes to "/share/entry" with the bean and a type string that
 * ShareActivity maps to a platform. Blocking is delegated to a listener set by the host, and
 * in-app sharing builds a JSON attachment and opens a contact picker.
 */
package cn.fenlador.core.share;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.fenlador.baselib.baseui.dialog.BaseDialogFragment;
import cn.fenlador.baselib.baseui.dialog.ShareBean;
import cn.fenlador.baselib.data.entity.router.ReportContentModel;
import cn.fenlador.baselib.data.entity.user.MTUserInfo;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.entity.share.ShareContentModel;
import cn.fenlador.core.im.msg.attachment.ShareActivityAttachment;
import cn.fenlador.core.im.msg.attachment.ShareUserCardAttachment;
import cn.fenlador.core.profile.home.UserHomePageActivity;
import cn.fenlador.core.relations.activity.AccusationActivity;
import cn.fenlador.core.view.dialog.FreezeDialog;
import cn.fenlador.core.webpage.WebViewActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

public class ShareOperateDialog extends BaseDialogFragment {

    /**
     * Bound from the dialog layout by ButterKnife; setupViewVisibility relies on all of these
     * being bound before it runs.
     */
    @BindView(R2.id.share_wx_layout)
    LinearLayout mShareWXLayout;
    @BindView(R2.id.share_moments_layout)
    LinearLayout mShareMomentsLayout;
    @BindView(R2.id.share_qq_layout)
    LinearLayout mShareQQLayout;
    @BindView(R2.id.share_qzone_layout)
    LinearLayout mShareQzoneLayout;
    @BindView(R2.id.share_action_cancel)
    TextView mCancenl;

    @BindView(R2.id.back_layout)
    LinearLayout mBackLayout;
    @BindView(R2.id.refresh_layout)
    LinearLayout mRefresh;
    @BindView(R2.id.jubao_layout)
    LinearLayout mJubaoLayout;
    @BindView(R2.id.share_applayout)
    LinearLayout mShareAppLayout;

    @BindView(R2.id.first_container_hscrollview)
    HorizontalScrollView mFirstContainerLayout;
    @BindView(R2.id.first_container_line)
    View mFirstContainerLine;

    // 拉黑操作
    @BindView(R2.id.lahei_layout)
    LinearLayout mLaheiLayout;
    @BindView(R2.id.tv_lahei)
    TextView tvLaHei;

    @BindView(R2.id.horizontal_scrollview)
    HorizontalScrollView horizontalScrollView;
    @BindView(R2.id.imageview)
    ImageView imageview;

    // 描述
    @BindView(R2.id.tv_operate_desc)
    TextView mOperateDescTV;

    /**
     * Read from arguments in initView; an invalid value makes most buttons only cancel the dialog.
     */
    private String shareType;
    private ShareBean shareBean;
    private MTUserInfo userInfo;
    /**
     * True only when a user profile was passed and its UserId equals the logged-in user's id.
     */
    private boolean isSelfProfile;

    /**
     * Stores the type and bean under the same keys initView reads; userInfo stays null, so block
     * and report do nothing for dialogs made this way.
     */
    public static ShareOperateDialog newInstance(String shareType, ShareBean profileModel) {
        ShareOperateDialog dialog = new ShareOperateDialog();
        Bundle args = new Bundle();
        args.putSerializable("ShareType", shareType);
        args.putSerializable("ProfileModel", profileModel);
        dialog.setArguments(args);
        return dialog;
    }

    public static ShareOperateDialog newInstance(String shareType, ShareBean profileModel, MTUserInfo userProfile) {
        ShareOperateDialog dialog = new ShareOperateDialog();
        Bundle args = new Bundle();
        args.putSerializable("UserProfile", userProfile);
        args.putSerializable("ShareType", shareType);
        args.putSerializable("ProfileModel", profileModel);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_shareinfo_operate;
    }

    @Override
    protected void initView() {

        // getArguments is non-null only when a newInstance factory created the dialog.
        if (getArguments().containsKey("ShareType")) {
            shareType = (String) getArguments().getSerializable("ShareType");
        }

        if (getArguments().containsKey("ProfileModel")) {
            shareBean = (ShareBean) getArguments().getSerializable("ProfileModel");
        }

        if (getArguments().containsKey("UserProfile")) {
            userInfo = (MTUserInfo) getArguments().getSerializable("UserProfile");
            // Both ids must be non-null and equal; a logged-out session gives false.
            isSelfProfile = userInfo != null && LoginUserManager.getInstance().getCurrentUserId() != null
                    && LoginUserManager.getInstance().getCurrentUserId().equals(userInfo.UserId);
        }

        setupViewVisibility();

    }

    private void setupViewVisibility() {
        if (!BussinessUtil.isValid(shareType)) {
            hideShareButtons();
        } else if ("UserProfile".equals(shareType)) {
            mRefresh.setVisibility(View.GONE);
            mBackLayout.setVisibility(View.GONE);
            if (userInfo == null) {
                return;
            }

            mJubaoLayout.setVisibility(View.VISIBLE);

            mLaheiLayout.setVisibility(View.VISIBLE);
            // Reads the block state from the bean, so a UserProfile dialog with a user also needs
            // a non-null bean.
            if (shareBean.meBlackTa) {
                tvLaHei.setText("取消拉黑");
            } else {
                tvLaHei.setText("拉黑");
            }

            // 如果是自己的资料页，隐藏 horizontalScrollView 和 imageview
            if (isSelfProfile) {
                // On one's own profile these two views are hidden; for anyone else they are shown.
                horizontalScrollView.setVisibility(View.GONE);
                imageview.setVisibility(View.GONE);
            } else {
                horizontalScrollView.setVisibility(View.VISIBLE);
                imageview.setVisibility(View.VISIBLE);
            }

            mShareAppLayout.setVisibility(View.VISIBLE);
        } else if ("Activity".equals(shareType)) {
            // Without a bean the external share row, its divider and the description are hidden.
            if (shareBean == null) {
                mFirstContainerLayout.setVisibility(View.GONE);
                mFirstContainerLine.setVisibility(View.GONE);
                mOperateDescTV.setVisibility(View.GONE);
            } else {
                mFirstContainerLayout.setVisibility(View.VISIBLE);
                mFirstContainerLine.setVisibility(View.VISIBLE);
                mOperateDescTV.setVisibility(View.VISIBLE);
            }

            mRefresh.setVisibility(View.VISIBLE);
            mBackLayout.setVisibility(View.VISIBLE);
            mJubaoLayout.setVisibility(View.GONE);

            mLaheiLayout.setVisibility(View.GONE);
        } else {
            mBackLayout.setVisibility(View.GONE);
            mRefresh.setVisibility(View.GONE);
            mJubaoLayout.setVisibility(View.VISIBLE);
            hideShareButtons();
        }
    }

    /**
     * Cancels the dialog and returns false for an invalid type, so callers stop before doing their
     * action.
     */
    private boolean dismissIfInvalid() {
        if (!BussinessUtil.isValid(shareType)) {
            dismissDialog();
            return false;
        }
        return true;
    }

    private void dismissDialog() {
        // cancel rather than dismiss, so any cancel listener set on the dialog also runs.
        getDialog().cancel();
    }

    private void closeHostActivity() {
        // Skips when the fragment is detached or the host is already finishing.
        if (getActivity() == null || getActivity().isFinishing()) return;
        getActivity().finish();
    }

    private CompositeDisposable disposables = new CompositeDisposable();

    @OnClick(R2.id.share_wx_layout)
    public void shareWX() {
        if (!dismissIfInvalid()) return;
        dismissDialog();
        // These strings must match the ones ShareActivity.onCreate compares; an unmatched string
        // leaves that activity open without sharing.
        navigateToShare("wechatFriends");
    }

    @OnClick(R2.id.share_moments_layout)
    public void shareMoment() {
        if (!dismissIfInvalid()) return;
        dismissDialog();
        navigateToShare("wechatMoment");

    }

    @OnClick(R2.id.share_qq_layout)
    public void shareQQ() {
        if (!dismissIfInvalid()) return;
        dismissDialog();
        navigateToShare("qqFriends");
    }

    @OnClick(R2.id.share_qzone_layout)
    public void shareQQZone() {
        if (!dismissIfInvalid()) return;
        dismissDialog();
        navigateToShare("qqZone");
    }

    @OnClick(R2.id.share_action_cancel)
    public void shareCancel() {
        dismissDialog();
    }

    @OnClick(R2.id.back_layout)
    public void shareBack() {
        if (!dismissIfInvalid()) return;
        dismissDialog();
        // Closes the host activity after the dialog.
        closeHostActivity();
    }

    @OnClick(R2.id.refresh_layout)
    public void shareRefresh() {
        // Runs for any share type; only a WebViewActivity host receives operateWebView(0), and
        // other hosts just see the dialog close.
        dismissDialog();
        if (getActivity() != null && getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).operateWebView(0);
        }
    }

    @OnClick(R2.id.lahei_layout)
    public void pullBlack() {
        if (!dismissIfInvalid()) return;
        dismissDialog();
        // Blocking needs a user with a valid id; otherwise the dialog closes and nothing else
        // happens.
        if (userInfo == null || !BussinessUtil.isValid(userInfo.UserId)) {
            return;
        }
        // Toggles the block state from meBlackTa, but only on a UserHomePageActivity host with a
        // listener set.
        if (getActivity() != null && getActivity() instanceof UserHomePageActivity) {
            if (null != blackListListener) {
                if (shareBean.meBlackTa) {
                    blackListListener.removeFromBlackList(userInfo.UserId);
                } else {
                    blackListListener.addToBlackList(userInfo.UserId);
                }
            }
        }
    }

    @OnClick(R2.id.jubao_layout)
    public void shareJuBao() {
        if (!dismissIfInvalid()) return;

        dismissDialog();

        reportUser();
    }

    private void reportUser() {
        // Returns unless the host is a user home page and a user was passed.
        if (!(getActivity() instanceof UserHomePageActivity) || userInfo == null) {
            return;
        }
        // A normal user opens the report screen for a result; a frozen user gets the freeze dialog
        // instead; any other state does nothing.
        if (userInfo.isUserNormal()) {
            ReportContentModel reportContentModel = ReportContentModel.createReportPerson(userInfo.UserId, userInfo.NickName);
            AccusationActivity.startForResult(getActivity(), reportContentModel);
        } else if (userInfo.isUserFrozen()) {
            FreezeDialog.newInstance().show(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Null until setOnUserBlackChangeListener is called; pullBlack then skips the block call.
     */
    private OnUserBlackChangeListener blackListListener;

    public interface OnUserBlackChangeListener {
        void removeFromBlackList(String UserId);

        void addToBlackList(String UserId);
    }

    public void setOnUserBlackChangeListener(OnUserBlackChangeListener listener) {
        this.blackListListener = listener;
    }

    @OnClick(R2.id.share_applayout)
    public void shareApp() {
        if (!dismissIfInvalid()) return;
        dismissDialog();
        ShareContentModel messageModel = null;
        // A user card for profiles and an activity card for activities; any other type leaves
        // messageModel null and returns below.
        if ("UserProfile".equals(shareType)) {
            messageModel = ShareContentModel.createCard();
            ShareUserCardAttachment userCardAttachment = buildUserCardAttachment(userInfo);
            // The attachment is serialised with Gson into the extension field.
            messageModel.extension = new Gson().toJson(userCardAttachment);
        } else if ("Activity".equals(shareType)) {
            messageModel = ShareContentModel.createHuodong();
            ShareActivityAttachment activityAttachment = buildActivityAttachment(shareBean);
            messageModel.extension = new Gson().toJson(activityAttachment);
        }
        if (messageModel == null || getActivity() == null) return;
        SelectLatestContactActivity.startForResult(getActivity(), messageModel);
    }

    private void navigateToShare(String sharetype) {
        // The route path and the "ShareModel" key must match ShareActivity's @Route and the extra
        // it reads.
        ARouter.getInstance().build("/share/entry")
                .withSerializable("ShareModel", shareBean)
                .withString(ShareActivity.SHARE_TYPE, sharetype)
                .navigation(getContext());
    }

    private void hideShareButtons() {
        mShareWXLayout.setVisibility(View.GONE);
        mShareMomentsLayout.setVisibility(View.GONE);
        mShareQQLayout.setVisibility(View.GONE);
        mShareQzoneLayout.setVisibility(View.GONE);
    }

    @Override
    protected boolean needSetFullWidth() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposed with the view; the field is not recreated, so a view recreated on the same
        // instance would hold a disposed container.
        disposables.dispose();
    }

    /**
     * Dereferences shareBean, so it requires a non-null bean.
     */
    private ShareActivityAttachment buildActivityAttachment(ShareBean shareBean) {
        ShareActivityAttachment activityAttachment = new ShareActivityAttachment();
        activityAttachment.activityIcon = shareBean.ShareIconUrl;
        activityAttachment.activityTitle = shareBean.ShareTitle;
        activityAttachment.activityUrl = shareBean.ShareLink;
        return activityAttachment;
    }

    /**
     * Copies the profile fields into the card, storing Birthday in shareUserAge as it is; userInfo
     * must be non-null.
     */
    private ShareUserCardAttachment buildUserCardAttachment(MTUserInfo userInfo) {
        ShareUserCardAttachment userCardAttachment = new ShareUserCardAttachment();
        userCardAttachment.shareUserId = userInfo.UserId;
        userCardAttachment.shareUserAvatar = userInfo.Avatar;
        userCardAttachment.shareUserGender = userInfo.Gender;
        userCardAttachment.shareUserAge = userInfo.Birthday;
        userCardAttachment.shareUserNickName = userInfo.NickName;
        userCardAttachment.shareUserVipLevel = userInfo.VipLevel;
        return userCardAttachment;
    }

}
