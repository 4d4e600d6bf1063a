/*
 * Lets the user pick a recent chat contact as the target of a share. initData hands the share
 * model, room type and optional attachment read in parseIntent to LatestContactAdapter, then asks
 * the NIM message service for recent contacts. The query callback converts and filters these into
 * FollowUserBean rows. Row taps return through onAdapterItemClick, which for share types 100 and
 * 701 opens a chat session carrying an attachment parsed from shareContent.extension, sets
 * RESULT_OK and finishes. The screen also finishes on a "close" MTShareEvent or when a
 * SelectFriendActivity request comes back with RESULT_OK.
 */
package cn.fenlador.core.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import cn.fenlador.core.R2;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.utils.BussinessUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.message.manager.SessionHelper;
import cn.fenlador.core.entity.share.FollowUserBean;
import cn.fenlador.core.entity.share.MTShareEvent;
import cn.fenlador.core.entity.share.ShareContentModel;
import cn.fenlador.core.im.msg.attachment.ShareActivityAttachment;
import cn.fenlador.core.im.msg.attachment.ShareUserCardAttachment;
import cn.fenlador.core.cache.AccountChecker;
import cn.fenlador.core.cache.RecentContactConverter;
import cn.fenlador.core.cache.RecentContactInitializer;
import cn.fenlador.core.share.adapter.LatestContactAdapter;
import cn.fenlador.core.share.listener.AdapterItemClickListener;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectLatestContactActivity extends BaseActivity
        implements AdapterItemClickListener {
    /**
     * Request code used by startForResult.
     */
    public static final int REQUEST_SHARE_ACTIVITY = 0;
    public static final String EXTRA_TITLE = "room_title";
    public static final String EXTRA_SHARE = "app_share";
    public static final String EXTRA_ROOM_TYPE = "room_type";
    /**
     * Only read by onResume, which refreshes the adapter only when this is non-empty.
     */
    String roomTitle;
    String roomType;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    LatestContactAdapter adapter;
    ShareContentModel shareContent;
    /**
     * Optional attachment from the "intent_params_1" extra, passed to the adapter's constructor.
     */
    private CustomAttachment attachment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_latest_contact;
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        initRightTitle();
        RecentContactInitializer.init(this);

        // The adapter is fully configured before loadRecentContacts, because the query callback
        // writes straight into it.
        adapter = new LatestContactAdapter(attachment);
        adapter.setRoomType(roomType);
        adapter.setShareContent(shareContent);
        adapter.setOnAdapterItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadRecentContacts();
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(getString(R.string.title_select_friend))
                .showNavIcon();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored; an OK result for SelectFriendActivity.REQUEST closes this
        // picker as well.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == SelectFriendActivity.REQUEST) {
            finish();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(roomTitle)) return;
        adapter.refresh();
    }


    @Override
    protected void parseIntent(Intent intent) {
        // Reads from getIntent() rather than the passed intent. roomType is null when start got an
        // empty room type, and attachment is null when none was passed.
        roomType = getIntent().getStringExtra(EXTRA_ROOM_TYPE);
        shareContent = (ShareContentModel) getIntent().getSerializableExtra(EXTRA_SHARE);
        attachment = (CustomAttachment) getIntent().getSerializableExtra("intent_params_1");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioRoomExit(MTShareEvent event) {
        if (event == null) return;
        if ("close".equals(event.type)) {
            finish();
        }
    }

    private void loadRecentContacts() {
        NIMClient.getService(MsgService.class)
                .queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {

                    @Override
                    public void onResult(int i, List<RecentContact> recentContacts, Throwable e) {
                        //回调后，重写adapter展示
                        List<FollowUserBean> followUserBeanList = null;
                        // A null list from the SDK reaches the adapter as null rather than as an
                        // empty list; the result code and throwable are not checked.
                        if (recentContacts != null) {
                            followUserBeanList = convertRecentContacts(recentContacts);
                        }
                        adapter.setContacts(followUserBeanList);
                    }
                });
    }

    @Override
    protected void initView() {
    }

    public void initRightTitle() {
    }

    @Override
    public void onAdapterItemClick(Object model, int position) {
        // Only types 100 and 701 act here; any other type, 101 included, ignores the tap.
        switch (shareContent.type) {
            case 100:
                sendUserCardToUser(model);
                break;
            case 701:
                sendActivityToUser(model);
                break;
        }
    }

    /**
     * Starts without a result and without an attachment.
     */
    public static void start(Context context, ShareContentModel shareContent, String roomType) {
        start(context, shareContent, roomType, null, null);
    }

    public static void start(Context context, ShareContentModel shareContent, String roomType, CustomAttachment attachment, ArrayList<String> roomMembers) {
        Intent intent = new Intent(context, SelectLatestContactActivity.class);
        intent.putExtra(EXTRA_SHARE, shareContent);
        // The room type extra is left out when empty, so parseIntent then reads null.
        if (!TextUtils.isEmpty(roomType))
            intent.putExtra(EXTRA_ROOM_TYPE, roomType);
        intent.putExtra("intent_params_1", attachment);
        // startActivity is used, so the caller gets no result from this path.
        context.startActivity(intent);
    }

    /**
     * Starts for result with REQUEST_SHARE_ACTIVITY, passing only the share model.
     */
    public static void startForResult(Activity context, ShareContentModel shareContent) {
        Intent intent = new Intent(context, SelectLatestContactActivity.class);
        intent.putExtra(EXTRA_SHARE, shareContent);
        context.startActivityForResult(intent, REQUEST_SHARE_ACTIVITY);
    }

    /**
     * Builds rows in the SDK's order, skipping ignored accounts, contacts the converter cannot
     * map, and entries whose avatar BussinessUtil rejects. For example, three contacts where one
     * is ignored and one lacks a valid avatar yield a single row.
     */
    private List<FollowUserBean> convertRecentContacts(List<RecentContact> recentContacts) {
        List<FollowUserBean> followUserBeanList = new ArrayList<>();
        for (RecentContact recentContact : recentContacts) {
            String userId = recentContact.getContactId();
            if (AccountChecker.isIgnoredAccount(userId)) continue;
            FollowUserBean followUserBean = RecentContactConverter.toFollowUserBean(userId, recentContact);
            if (followUserBean == null) continue;
            if (!BussinessUtil.isValid(followUserBean.Avatar)) continue;
            followUserBeanList.add(followUserBean);
        }
        return followUserBeanList;
    }

    /**
     * Parses extension JSON as an activity attachment and opens the chat with the tapped user. It
     * then reports RESULT_OK with no data before finishing.
     */
    private void sendActivityToUser(Object model) {
        Gson gson = new Gson();
        ShareActivityAttachment shareActivityAttachment = gson.fromJson(shareContent.extension,
                ShareActivityAttachment.class);
        SessionHelper.startSessionWithUser(this, (FollowUserBean) model, shareActivityAttachment);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Same flow as sendActivityToUser, but with a user card attachment.
     */
    private void sendUserCardToUser(Object model) {
        Gson gson = new Gson();
        ShareUserCardAttachment shareUserCardAttachment = gson.fromJson(shareContent.extension,
                ShareUserCardAttachment.class);
        SessionHelper.startSessionWithUser(this, (FollowUserBean) model, shareUserCardAttachment);
        setResult(Activity.RESULT_OK);
        finish();
    }
}
