/*
 * Runs the report screen. The user picks a reason from a list whose header and footer carry
 * type-specific controls, may add up to four pictures and extra text, and submits a chat room,
 * person/chat or timeline report through the presenter. Launchers pass a ReportContentModel under
 * the report_content extra. parseIntent reads it and chooses the reason set, and initView and
 * initData build the list from that state. Before submitting, pictures are resized and uploaded,
 * with progress tracked in shared counters. The collected keys go into the model, and any success
 * callback closes the screen with RESULT_OK.
 */
package cn.fenlador.core.relations.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fenlador.baselib.data.entity.router.ReportContentModel;
import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.baselib.utils.ToastUtil;
import cn.fenlador.baselib.utils.ViewUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.qiniu.BaseQiNiuActivity;
import cn.fenlador.core.qiniu.UploadResult;
import cn.fenlador.core.relation.contract.ReportView;
import cn.fenlador.core.relation.presenter.ReportPresenterImpl;
import cn.fenlador.core.relations.adapter.AccusationAdapter;
import cn.fenlador.core.view.autofittextview.AutoFitAdapter;
import cn.fenlador.core.view.autofittextview.DynamicLinearlayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/report/entry")
public class AccusationActivity extends BaseQiNiuActivity implements ReportView,
                                                                     AdapterView.OnItemClickListener, BaseQiNiuActivity.ResizeCallback
{

    /**
     * Reason labels for a chat room report. parseIntent picks this set when reportType is
     * chat_room.
     */
    private final        String[]    mConditionsReportChatRoom = {
        "诈骗", "欺诈广告", "色情,低俗表演", "持续谩骂", "反动政治", "其他违规行为"
    };
    /**
     * Reasons for reporting a user's material. This is also the set parseIntent falls back to for
     * every other report type.
     */
    private final        String[]    mConditionsReportUser     = {
        "政治", "侵权", "色情", "广告", "其他违规信息"
    };
    /**
     * Reason set that the header's chat tab switches to in onPersonChatInfoClick.
     */
    private final        String[]    mConditionsTimelineReport = {
        "诈骗", "侮辱诋毁", "色情", "广告", "现金单", "其他违规信息"
    };
    /**
     * Paths shown in the picture grid: real pictures followed by at most one
     * EMPTY_ADD_PICTURE_FLAG placeholder, kept while fewer than four items remain. The grid
     * adapter renders this list directly.
     */
    private final        ArrayList<String> mSermonPicList      = new ArrayList<String>();
    private              ReportContentModel mReportContentModel;
    private              AccusationAdapter  adapter;
    private              ReportPresenterImpl mPresenter;
    /**
     * Reason set currently shown. List rows sit one position after the header, so row position p
     * maps to index p - 1.
     */
    private              String[]    mUserReportList;
    /**
     * Request code used by startForResult. The caller receives RESULT_OK after a successful
     * report.
     */
    public static final int RELATION_REQUEST = 102;
    /**
     * Bound to a view inflated in initView, not to the activity layout, so each holder has its own
     * binding.
     */
    ViewHeaderHolder mHeaderHolder;
    @BindView(R2.id.lvReportReason) ListView lvReportReason;
    
    /***
     *
     *footer
     */
    ViewFooterHolder mFooterHolder;

    /**
     * The model travels as a Serializable extra, which parseIntent reads back under the same key.
     */
    public static void start(Context context, ReportContentModel model) {
        Intent intent = new Intent(context, AccusationActivity.class);
        intent.putExtra("report_content", model);
        context.startActivity(intent);
    }
    
    public static void startForResult(Activity activity, ReportContentModel model) {
        Intent intent = new Intent(activity, AccusationActivity.class);
        intent.putExtra("report_content", model);
        activity.startActivityForResult(intent, RELATION_REQUEST);
    }
    
    /**
     * The block is done first, and the report is sent only once the presenter confirms it. The
     * Boolean result is not inspected.
     */
    @Override public void addToBlackListSuccess(Boolean result) {
        submitReport();
    }
    
    @Override protected int getLayoutResId() {
        return R.layout.accusation_activity;
    }
    
    /**
     * The adapter gets the reason set chosen in parseIntent and the current reason as its selected
     * entry.
     */
    @Override protected void initData() {
        adapter = new AccusationAdapter(this, mUserReportList, mReportReason);
        lvReportReason.setAdapter(adapter);
    }
    
    @Override protected void initPresenter() {
        mPresenter = new ReportPresenterImpl(this);
    }
    
    @Override protected void initToolbar() {
        initToolbar(getString(R.string.report));
    }
    
    @Override protected void initView() {
        // Inflated without a parent because setupListViews attaches them later with addHeaderView
        // and addFooterView.
        View headerView = LayoutInflater.from(this).inflate(R.layout.accusation_header, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.accusation_footer, null);
        mHeaderHolder = new ViewHeaderHolder(headerView);
        mFooterHolder = new ViewFooterHolder(footerView);
        // Focusing the text box scrolls to position length + 1, which is the footer after the
        // header at 0 and the reasons at 1..length. For example, five reasons put the footer at 6.
        mFooterHolder.etReportMoreContent.setOnFocusChangeListener((v, hasFocus) -> lvReportReason.setSelection(mUserReportList.length + 1));
        setReportSubhead(mHeaderHolder.tvHeaderTitle);
        setupListViews(headerView, footerView);
    }
    
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer clicks are ignored. For example, with five reasons only positions 1 to
        // 5 select a reason.
        if (mUserReportList != null && position > 0 && position < mUserReportList.length + 1) {
            mReportReason = mUserReportList[position - 1];
            adapter.setSelected(mReportReason);
            adapter.notifyDataSetChanged();
            
            // Index of the chosen reason within mUserReportList.
            mLastPosition = position - 1;
    
            // Both fields get the reason label. submitReport later overwrites reportContent with
            // the typed text.
            mReportContentModel.reportReason = mReportContentModel.reportContent = mReportReason;
        }
    }
    
    @OnClick(R2.id.btn_report) public void onReportConfirmClick() {
        // A reason must be selected. The header tabs reset mReportReason to empty, so switching
        // tabs forces a new choice.
        if (mLastPosition > -1 && BussinessUtil.isValid(mReportReason)) {
            // Works on a copy, so dropping the placeholder does not change what the grid shows.
            ArrayList<String> uploadPictures = new ArrayList<>(mSermonPicList);
            if (uploadPictures.size() > 0) {
                uploadPictures.remove(EMPTY_ADD_PICTURE_FLAG);
            }
            
            // With pictures, the report is sent later through onResieImage and the upload
            // callbacks. The block-user checkbox is read only on the branch without pictures.
            if (uploadPictures.size() > 0) {
                resizeImageTask(uploadPictures, this);
            } else if (mFooterHolder.rlPullUserBlack.getVisibility() == View.VISIBLE && mFooterHolder.rbCheckUserBlack.isChecked()) {
                reportAndBlockUser();
            } else {
                submitReport();
            }
            
        } else {
            ToastUtil.show("请选择举报原因");
        }
    }
    
    /**
     * Callback from resizeImageTask. A null or empty result still submits, just without new
     * picture keys.
     */
    @Override public void onResieImage(ArrayList<String> result) {
        if (result != null && result.size() > 0) {
            uploadPictures(result);
        } else {
            submitReport();
        }
    }
    
    /**
     * Only an existing file is accepted. The placeholder is removed, the picture appended, and the
     * placeholder re-added while fewer than four items remain. For example, a third picture gives
     * three pictures plus the add button, and a fourth gives four pictures and no button.
     */
    @Override protected void onSelectedPicture(String reportImageUri) {
        if (BussinessUtil.isValid(reportImageUri)) {
            File picture = new File(reportImageUri);
            if (picture.exists()) {
                mSermonPicList.remove(EMPTY_ADD_PICTURE_FLAG);
                mSermonPicList.add(reportImageUri);
                if (mSermonPicList.size() < 4) {
                    mSermonPicList.add(EMPTY_ADD_PICTURE_FLAG);
                }
                
                mImageAdapter.refresh();
            }
        }
    }
    
    @Override protected void parseIntent(Intent intent) {
        // Reads getIntent() rather than the intent passed in.
        mReportContentModel = (ReportContentModel)getIntent().getSerializableExtra("report_content");
        if (mReportContentModel != null) {
            mReportContentModel.reportReason = mReportReason;
            // Only chat_room gets its own set. person and every other type, including timeline,
            // use the user reason set.
            if ("person".equals(mReportContentModel.reportType)) {
                mUserReportList = mConditionsReportUser;
            } else if ("chat_room".equals(mReportContentModel.reportType)) {
                mUserReportList = mConditionsReportChatRoom;
            } else {
                mUserReportList = mConditionsReportUser;
            }
        }
    }
    
    /**
     * Uploads one file. An OK response with a valid key is counted in onUploadFinished. A missing
     * response, a non-OK response or onFailure is counted in onUploadFailed.
     */
    public void qiniuUploadPicture(File file) {
        uploadImage(file, new UploadListener() {
            @Override public void onSuccess(UploadResult result) {
                if (result != null && result.responseInfo != null) {
                    ResponseInfo info = result.responseInfo;
                    if (info.isOK()) {
                        if (BussinessUtil.isValid(result.key)) {
                            // The count rises before the key is stored, so onUploadFinished
                            // already sees this file as done.
                            mCurrentUploadPictureCount++;
                            String key = result.key;
                            if (key != null && BussinessUtil.isValid(key)) {
                                mUploadPictureList.add(key);
                            }
                            onUploadFinished();
                        }
                    } else {
                        onUploadFailed();
                    }
                } else {
                    onUploadFailed();
                }
            }
            
            @Override public void onFailure(String key, String error) {
                onUploadFailed();
            }
        });
    }
    
    /**
     * All three presenter success callbacks end the screen the same way through onReportFinished.
     */
    @Override public void reportChatRoomSuccess() {
        onReportFinished();
    }
    
    @Override public void reportTimelineSuccess() {
        onReportFinished();
    }
    
    @Override public void reportUserSuccess() {
        onReportFinished();
    }
    
    private void onUploadFinished() {
        // Acts only once the counted callbacks reach the batch total. For example, with three
        // pictures the third counted callback gets here.
        if (mCurrentUploadPictureCount == mTotalUploadPictureCount) {
            if (!mIsUploadFailed) {
                // The flag is set before submitting. When it is already set, the counters and keys
                // are reset and a toast asks for a retry.
                mIsUploadFailed = true;
                if (mUploadPictureList != null && mUploadPictureList.size() > 0) {
                    submitReport();
                }
            } else {
                mCurrentUploadPictureCount = 0;
                mUploadPictureList.clear();
                mIsUploadFailed = false;
                ToastUtil.show("上传图片失败，请重试");
            }
        }
    }
    
    private void submitReport() {
        // The typed text replaces the reason label that onItemClick stored in reportContent. The
        // reason itself stays in reportReason.
        mReportContentModel.reportContent = mFooterHolder.etReportMoreContent.getText().toString();
        // Keys from the latest upload are attached only when there are any. Otherwise the model
        // keeps its existing reportPictures.
        if (mUploadPictureList != null && mUploadPictureList.size() > 0) {
            mReportContentModel.reportPictures = mUploadPictureList;
        }
        
        if ("chat_room".equals(mReportContentModel.reportType)) {
            reportChatRoom();
        } else if ("person".equals(mReportContentModel.reportType) || "chat".equals(mReportContentModel.reportType)) {
            // person and chat reports are re-typed by the active header tab: the material tab
            // sends person and any other tab sends chat.
            if (REPORT_USER_METERIAL.equals(mCurrentTab)) {
                mReportContentModel.reportType = "person";
            } else {
                mReportContentModel.reportType = "chat";
            }
            reportUser();
        } else if ("timeline".equals(mReportContentModel.reportType)) {
            reportTimeline();
        }
    }
    
    private void reportChatRoom() {
        if (mReportContentModel != null) {
            mPresenter.reportChatRoom(mReportContentModel);
        }
    }
    
    private void reportUser() {
        if (mReportContentModel != null) {
            mPresenter.reportUser(mReportContentModel);
        }
    }
    
    /**
     * Shows a toast, returns RESULT_OK to startForResult callers and closes the screen.
     */
    private void onReportFinished() {
        ToastUtil.show(getString(R.string.report_success));
        setResult(Activity.RESULT_OK);
        finish();
    }
    
    private void reportTimeline() {
        if (mReportContentModel != null) {
            mPresenter.reportTimeline(mReportContentModel);
        }
    }
    
    private void reportAndBlockUser() {
        // Blocking needs a valid target id. Without one nothing is sent, and on this path the
        // report is sent only from addToBlackListSuccess.
        if (mReportContentModel != null && BussinessUtil.isValid(mReportContentModel.targetUserId)) {
            mPresenter.addToBlackList(mReportContentModel.targetUserId);
        }
    }
    
    private void confirmDeletePicture(final String reportImageUri) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content("确定删除图片?");
        builder.positiveText(R.string.confirm);
        // The picture is removed only on confirm. Cancel leaves the grid unchanged.
        builder.onPositive((dialog, which) -> removePicture(reportImageUri));
        builder.negativeText(R.string.cancel);
        builder.positiveColorRes(R.color.mainThemeContentColor);
        builder.contentColorRes(R.color.mainThemeTextColor);
        builder.negativeColorRes(R.color.mainThemeDescriptionColor);
        builder.show();
    }
    
    private void setupListViews(View headerView, View footerView) {
        // Person-report controls (both tabs, the reason label and the block row) are shown only
        // when reportType is person.
        if ("person".equals(mReportContentModel.reportType)) {
            mHeaderHolder.rlPersonInformation.setVisibility(View.VISIBLE);
            mHeaderHolder.rlPersonChatInfo.setVisibility(View.VISIBLE);
            mHeaderHolder.tvReportReason.setVisibility(View.VISIBLE);
            mFooterHolder.rlPullUserBlack.setVisibility(View.VISIBLE);
        } else {
            mHeaderHolder.rlPersonInformation.setVisibility(View.GONE);
            mHeaderHolder.rlPersonChatInfo.setVisibility(View.GONE);
            mHeaderHolder.tvReportReason.setVisibility(View.GONE);
            mFooterHolder.rlPullUserBlack.setVisibility(View.GONE);
        }
        
        // A single picture passed in the model is preloaded into the grid. With zero or several
        // pictures, none are preloaded.
        if (mReportContentModel.reportPictures != null && mReportContentModel.reportPictures.size() == 1) {
            mSermonPicList.add(mReportContentModel.reportPictures.get(0));
        }
        
        // The placeholder always starts at the end of the list.
        mSermonPicList.add(EMPTY_ADD_PICTURE_FLAG);
        
        int padding = ViewUtil.dip2px(this, 10);
        // Each cell is a quarter of the screen width minus the margin on both sides. For example,
        // if 10dp is 30px on a 1080px-wide screen, cells are 270 - 60 = 210px squares.
        int width = ViewUtil.getScreenWidth(this) / 4;
        width = width - padding * 2;
        mLayoutParam = new LinearLayout.LayoutParams(width, width);
        mLayoutParam.setMargins(padding, padding, padding, padding);
        
        // Timeline reports hide the picture grid. Other types give it a full-width row that is one
        // cell plus its margins tall.
        if (mReportContentModel.reportType.equals("timeline")) {
            mFooterHolder.dllReportReason.setVisibility(View.GONE);
        } else {
            mFooterHolder.dllReportReason.setLayoutParams(new LinearLayout.LayoutParams(-1, width + padding * 2));
            mFooterHolder.dllReportReason.setAdapter(mImageAdapter);
        }
        
        lvReportReason.setDivider(null);
        lvReportReason.addHeaderView(headerView);
        lvReportReason.addFooterView(footerView);
        // onItemClick filters out the header and footer positions added above.
        lvReportReason.setOnItemClickListener(this);
    }
    
    private void onUploadFailed() {
        // A failed file still counts toward the total, and the whole batch is flagged as failed.
        // Once all files have reported back, counters and keys reset and the retry toast shows
        // instead of a report.
        mCurrentUploadPictureCount++;
        mIsUploadFailed = true;
        if (mCurrentUploadPictureCount == mTotalUploadPictureCount) {
            mCurrentUploadPictureCount = 0;
            mUploadPictureList.clear();
            mIsUploadFailed = false;
            ToastUtil.show("上传图片失败，请重试");
        }
    }
    
    /**
     * Colours only the reported name inside the formatted subhead. For example, a three-character
     * name found at index 4 gets the span over 4..7. Nothing is set when the name is empty.
     */
    private void setReportSubhead(TextView docReport) {
        String reportUser = mReportContentModel.reportName;
        if ( ! TextUtils.isEmpty(reportUser)) {
            int reportUserStringIndex;
            
            String template = getString(R.string.report_subhead, reportUser);
            reportUserStringIndex = template.indexOf(reportUser);
            
            SpannableStringBuilder builder = new SpannableStringBuilder(template);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
            
            int endIndex = reportUserStringIndex + reportUser.length();
            builder.setSpan(redSpan, reportUserStringIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            
            docReport.setText(builder);
        }
    }
    
    /**
     * Tapping the placeholder opens the album, while tapping a picture asks to delete it.
     */
    private void onPictureClicked(ImageView imageView, String picture) {
        if (EMPTY_ADD_PICTURE_FLAG.equals(picture)) {
            startAlbumActivity(true);
        } else {
            confirmDeletePicture(picture);
        }
    }
    
    private int mLastPosition = 0;
    
    private       String mReportReason = "";
    /**
     * Active header tab. submitReport maps material to person and any other value to chat.
     */
    private       String mCurrentTab   = REPORT_USER_METERIAL;
    
    private static final String REPORT_USER_METERIAL = "material";

    // Placeholder item that shows the "add picture" button
    private static final String EMPTY_ADD_PICTURE_FLAG = "empty:add_flag";

    /**
     * Header holder whose tab handlers reset the reason, swap the reason set, toggle the
     * indicators and push the new set to the adapter.
     */
    public class ViewHeaderHolder {
        @BindView(R2.id.tvHeaderTitle)          TextView  tvHeaderTitle;
        @BindView(R2.id.rlPersonInformation)    RelativeLayout rlPersonInformation;
        @BindView(R2.id.ivPersonInformation)    ImageView      ivPersonInformation;
        @BindView(R2.id.rlPersonChatInfo)       RelativeLayout rlPersonChatInfo;
        @BindView(R2.id.tvPersonChatDescription) TextView tvPersonChatDescription;
        @BindView(R2.id.ivPersonChatInfo)       ImageView      ivPersonChatInfo;
        @BindView(R2.id.tvReportReason)         TextView  tvReportReason;

        ViewHeaderHolder(View v) {
            ButterKnife.bind(this, v);
        }
    
        @OnClick(R2.id.rlPersonInformation) public void onPersonInformationClick(View view) {
            // Clearing the reason makes the user choose again from the new set before submitting.
            mReportReason = "";
            mCurrentTab = REPORT_USER_METERIAL;
            mUserReportList = mConditionsReportUser;
            mHeaderHolder.tvPersonChatDescription.setVisibility(View.GONE);
            mHeaderHolder.ivPersonInformation.setVisibility(View.VISIBLE);
            mHeaderHolder.ivPersonChatInfo.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.updateData(mConditionsReportUser, mReportReason);
            }
        }
        
        @OnClick(R2.id.rlPersonChatInfo) public void onPersonChatInfoClick(View view) {
            mReportReason = "";
            mCurrentTab = "chat";
            mHeaderHolder.tvPersonChatDescription.setVisibility(View.VISIBLE);
            mHeaderHolder.ivPersonInformation.setVisibility(View.GONE);
            mHeaderHolder.ivPersonChatInfo.setVisibility(View.VISIBLE);
            mUserReportList = mConditionsTimelineReport;
            if (adapter != null) {
                adapter.updateData(mConditionsTimelineReport, mReportReason);
            }
        }
        
    }
    
    public class ViewFooterHolder {
        @BindView(R2.id.etReportMoreContent) EditText etReportMoreContent;
        @BindView(R2.id.dllReportReason) DynamicLinearlayout dllReportReason;
        @BindView(R2.id.rlPullUserBlack)
        RelativeLayout       rlPullUserBlack;
        @BindView(R2.id.rbCheckUserBlack) RadioButton rbCheckUserBlack;

        ViewFooterHolder(View v) {
            ButterKnife.bind(this, v);
        }
    
        @OnClick(R2.id.rlPullUserBlack) public void onPullUserBlackClick(View view) {
            // The whole row toggles the check state, since tapping a checked RadioButton does not
            // uncheck it.
            if (mFooterHolder.rbCheckUserBlack.isChecked()) {
                mFooterHolder.rbCheckUserBlack.setChecked(false);
            } else {
                mFooterHolder.rbCheckUserBlack.setChecked(true);
            }
        }
    }
    
    private void removePicture(final String reportImageUri) {
        // The placeholder is dropped and re-added at the end before the picture is removed, so
        // exactly one placeholder ends up last. For example, four pictures with no placeholder
        // become three pictures plus a placeholder.
        if (mSermonPicList.size() <= 4) {
            mSermonPicList.remove(EMPTY_ADD_PICTURE_FLAG);
        }
        
        mSermonPicList.add(EMPTY_ADD_PICTURE_FLAG);
        mSermonPicList.remove(reportImageUri);
        
        mImageAdapter.refresh();
    }
    
    private void bindPictureItem(final String picture, ImageView imageView) {
        if (EMPTY_ADD_PICTURE_FLAG.equals(picture)) {
            imageView.setImageResource(R.drawable.icon_upload_photo);
        } else {
            // 加载图片
            ImageLoader.displayImage(imageView, "file://" + picture);
        }
    }
    
    private void uploadPictures(ArrayList<String> images) {
        if (images != null && images.size() > 0) {
            // Resets the counters, the failure flag and the collected keys, then uploads each path
            // whose file exists. The total is taken from the list size.
            mTotalUploadPictureCount = images.size();
            mCurrentUploadPictureCount = 0;
            mIsUploadFailed = false;
            mUploadPictureList.clear();
            for (int i = 0; i < mTotalUploadPictureCount; i++) {
                String reportImageUri = images.get(i);
                File picture = new File(reportImageUri);
                if (picture.exists()) {
                    qiniuUploadPicture(picture);
                }
            }
        }
    }
    
    /**
     * Upload batch state shared by uploadPictures, qiniuUploadPicture, onUploadFinished and
     * onUploadFailed.
     */
    private              int mCurrentUploadPictureCount;
    private              int mTotalUploadPictureCount;
    private              ArrayList<String> mUploadPictureList = new ArrayList<String>();
    private              boolean           mIsUploadFailed;
    /**
     * Grid adapter over mSermonPicList. refresh() redraws it after the list changes.
     */
    private              AutoFitAdapter<String> mImageAdapter = new AutoFitAdapter<String>(mSermonPicList) {
        @Override public View createView(ViewGroup parent, int position, String data) {
            LayoutInflater layoutInflater = LayoutInflater.from(AccusationActivity.this);
            ImageView pictureView = (ImageView)layoutInflater.inflate(R.layout.image_picker_item_layout, null);
            // All cells share the single mLayoutParam, so these margins replace the 10dp ones set
            // in setupListViews for every cell.
            mLayoutParam.setMargins(15, 15, 15, 40);
            pictureView.setLayoutParams(mLayoutParam);
            // Each cell captures its own path, so a tap acts on the picture that cell shows.
            pictureView.setOnClickListener((v) -> onPictureClicked((ImageView)v, data));
            bindPictureItem(data, pictureView);
            return pictureView;
        }
    };
    private              LinearLayout.LayoutParams mLayoutParam;
}
