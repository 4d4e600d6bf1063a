/*
 * Lets the user pick one of the accounts they follow as the target of a share. Followed users are
 * fetched in pages of 100 through FollowListPresenterImpl, which calls back
 * loadFollowUserListSuccess. A keyword submitted from the search box replaces the shown rows with
 * server search results, and clearing the box restores the paged list kept in followUsers. Tapping
 * a row acts on shareContent.type: 100 and 701 open a chat session carrying a card or activity
 * attachment parsed from shareContent.extension, while 101 hands a user card back to the caller as
 * the activity result. A "close" MTShareEvent finishes the screen.
 */
package cn.fenlador.core.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.fenlador.android.im.CustomAttachment;
import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.baselib.manager.LoginUserManager;
import cn.fenlador.baselib.net.ApiSubscriber;
import cn.fenlador.baselib.utils.JsonUtil;
import cn.fenlador.baselib.utils.ViewUtil;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.api.relation.RelationApi;
import cn.fenlador.core.message.manager.SessionHelper;
import cn.fenlador.core.entity.share.FollowUserBean;
import cn.fenlador.core.entity.share.MTShareEvent;
import cn.fenlador.core.entity.share.ShareContentModel;
import cn.fenlador.core.relation.contract.FollowListView;
import cn.fenlador.core.relation.presenter.FollowListPresenterImpl;
import cn.fenlador.core.im.msg.attachment.ShareActivityAttachment;
import cn.fenlador.core.im.msg.attachment.ShareUserCardAttachment;
import cn.fenlador.core.relations.adapter.FollowAdapter;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectFriendActivity extends BaseActivity implements FollowListView {

    /**
     * Request code used by the start overloads that take no explicit code; a caller's
     * onActivityResult compares against it.
     */
    public static final int REQUEST = 5;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.rvFriend)
    RecyclerView rvFriend;
    @BindView(R2.id.etSearchFollowUser)
    EditText etSearchFollowUser;
    /**
     * Read from the "app_share" extra in parseIntent; its type picks the click action and its
     * extension holds the attachment JSON.
     */
    private ShareContentModel shareContent;
    private FollowAdapter followAdapter;
    /**
     * Followed users loaded so far. After the first page it is re-pointed at the adapter's own
     * data list, so an identity check against the adapter tells whether search results are on
     * screen instead.
     */
    private List<FollowUserBean> followUsers = new ArrayList<>();
    private FollowListPresenterImpl presenter;
    /**
     * Zero-based page to request next; reset to 0 by pull-to-refresh and advanced only after a
     * full page of 100 arrives.
     */
    private int pageIndex = 0;
    private String roomTitle;

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_select_friend;
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(resolveTitle())
                .showNavIcon();
    }

    @Override
    protected void initView() {
        ViewUtil.initRecyclerView(rvFriend);
        followAdapter = new FollowAdapter(R.layout.item_follow, followUsers);
        followAdapter.setOnItemClickListener((adapter, view, position) -> {
            FollowUserBean followUserBean = (FollowUserBean) adapter.getData().get(position);
            // Types other than 100, 701 and 101 match no case, so the tap does nothing.
            switch (shareContent.type) {
                case 100:
                    sendUserCardToUser(followUserBean);
                    break;
                case 701:
                    sendActivityToUser(followUserBean);
                    break;
                case 101:
                    returnUserCardResult(followUserBean);
                    break;
            }
        });
        rvFriend.setAdapter(followAdapter);
        rvFriend.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Restarting at page 0 makes loadFollowUserListSuccess replace the list rather
                // than append to it.
                pageIndex = 0;
                loadContactsFromService();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // pageIndex is left alone because it already points at the next page after the
                // last full response.
                loadContactsFromService();

            }
        });

        etSearchFollowUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the cleared-box case is handled while typing: the full followed list
                // returns at once, while a non-empty keyword is searched only when the user
                // submits it.
                if (TextUtils.isEmpty(s)) {
                    followAdapter.setNewData(followUsers);
                    return;
                }
            }
        });

        etSearchFollowUser.setOnEditorActionListener((v, actionId, event) -> {
            // Fires on the keyboard send action or a hardware Enter key; event is null for plain
            // IME actions, hence the null check. Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                searchFollowUsers();
                return true;
            }
            return false;
        });
        loadContactsFromService();

    }

    public void loadContactsFromService() {
        // With no login manager instance nothing is requested and the list stays as it was.
        if (LoginUserManager.getInstance() == null) return;
        // A new presenter is created per request; the field keeps only the latest one, which
        // onDestroy detaches.
        presenter = new FollowListPresenterImpl(this);
        presenter.loadFollowUserList(pageIndex, 100);
    }

    @Override
    public void loadFollowUserListSuccess(List<FollowUserBean> myFollowUsers) {
        // Callbacks arriving after the views or adapter are gone are dropped.
        if (refreshLayout == null) return;
        if (followAdapter == null) return;
        // Page 0 replaces the list. For later pages, if the adapter still shows followUsers the
        // rows are appended on screen; if search results are shown instead, the rows go only into
        // followUsers and appear once the search box is cleared.
        if (pageIndex == 0) {
            followAdapter.setNewData(myFollowUsers);
            refreshLayout.finishRefresh();
        } else if (followAdapter.getData() == followUsers) {
            followAdapter.addData(myFollowUsers);
            refreshLayout.finishLoadMore();
        } else {
            followUsers.addAll(myFollowUsers);
            refreshLayout.finishLoadMore();
        }

        // Re-aligns followUsers with the list the adapter now holds, so the identity check above
        // stays valid for later pages.
        if (pageIndex == 0) followUsers = followAdapter.getData();
        // A short page marks the end. For example, 100 rows on page 0 move pageIndex to 1 and keep
        // load-more on, while 37 rows on page 1 turn load-more off and leave pageIndex at 1.
        if (myFollowUsers.size() < 100) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
            showEmpty();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
            pageIndex++;
        }
    }

    @Override
    public void showEmpty() {
    }


    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The share model is read from getIntent() rather than the passed intent. Any exception, such
     * as from missing extras, is printed and may leave shareContent or roomTitle unset.
     */
    @Override
    protected void parseIntent(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            shareContent = (ShareContentModel) getIntent().getSerializableExtra("app_share");
            if (bundle.containsKey("room_title"))
                roomTitle = bundle.getString("room_title");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Uses the room_title extra when it is non-empty, otherwise the create-chat string resource.
     */
    private String resolveTitle() {
        String title = "";
        if (!TextUtils.isEmpty(roomTitle))
            return roomTitle;
        else
            title = getString(R.string.title_create_chat);
        return title;
    }

    private void searchFollowUsers() {
        String keyword = etSearchFollowUser.getText().toString().trim();
        // A blank or whitespace-only keyword sends no request and keeps the current rows.
        if (TextUtils.isEmpty(keyword)) return;
        register(RelationApi.searchFollowUser(keyword).subscribeWith(new ApiSubscriber<List<FollowUserBean>>() {
            @Override
            protected void onSuccess(List<FollowUserBean> data) {
                super.onSuccess(data);
                // A null or empty response shows an empty list rather than keeping the previous
                // rows.
                if (data != null && data.size() > 0)
                    followAdapter.setNewData(data);
                else
                    followAdapter.setNewData(new ArrayList<>());
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioRoomExit(MTShareEvent event) {
        if (event == null) return;
        // Any other event type is ignored.
        if ("close".equals(event.type)) {
            finish();
        }
    }

    /**
     * Starts for result with REQUEST and no attachment.
     */
    public static void start(Activity context, ShareContentModel shareContent, String roomType) {
        start(context, shareContent, null, roomType);
    }

    public static void start(Activity context, ShareContentModel shareContent, CustomAttachment attachment, String roomType) {
        // A null share model starts nothing, since every click path reads shareContent.type.
        if (shareContent == null) return;
        Intent intent = new Intent(context, SelectFriendActivity.class);
        intent.putExtra("app_share", shareContent);
        intent.putExtra("room_type", roomType);
        intent.putExtra("intent_params_1", attachment);
        context.startActivityForResult(intent, REQUEST);
    }

    /**
     * Unlike the other overloads, the caller chooses the request code, the room_title extra is
     * set, and a null share model is not filtered out.
     */
    public static void start(Activity context, ShareContentModel shareContent, int requestCode, String roomTitle) {
        Intent intent = new Intent(context, SelectFriendActivity.class);
        intent.putExtra("app_share", shareContent);
        intent.putExtra("room_title", roomTitle);
        context.startActivityForResult(intent, requestCode);
    }

    private void sendUserCardToUser(Object model) {
        Gson gson = new Gson();
        // extension must hold JSON matching ShareUserCardAttachment; Gson yields null for a null
        // string.
        ShareUserCardAttachment shareUserCardAttachment = gson.fromJson(shareContent.extension,
                ShareUserCardAttachment.class);
        SessionHelper.startSessionWithUser(this, (FollowUserBean) model, shareUserCardAttachment);
        // Finishes without setting a result, so a caller waiting on REQUEST receives
        // RESULT_CANCELED.
        finish();
    }

    private void sendActivityToUser(Object model) {
        Gson gson = new Gson();
        ShareActivityAttachment shareActivityAttachment = gson.fromJson(shareContent.extension,
                ShareActivityAttachment.class);
        SessionHelper.startSessionWithUser(this, (FollowUserBean) model, shareActivityAttachment);
        finish();
    }

    /**
     * Used for type 101: instead of opening a chat, returns the tapped user as a card under
     * "card_attachment" with RESULT_OK.
     */
    private void returnUserCardResult(Object model) {
        Intent intent = new Intent();
        // Round-trips the row through JSON into a FollowUserBean; if that yields null, an empty
        // card is still returned.
        String json = JsonUtil.toJson(model);
        FollowUserBean followUserBean = JsonUtil.fromJson(json, FollowUserBean.class);
        ShareUserCardAttachment shareUserCardAttachment = new ShareUserCardAttachment();
        if (followUserBean != null) {
            shareUserCardAttachment.shareUserId = followUserBean.UserId;
            shareUserCardAttachment.shareUserNickName = followUserBean.NickName;
            shareUserCardAttachment.shareUserAvatar = followUserBean.Avatar;
            // The Birthday value is copied as-is into the age field.
            shareUserCardAttachment.shareUserAge = followUserBean.Birthday;
            shareUserCardAttachment.shareUserVipLevel = followUserBean.VipLevel;
            shareUserCardAttachment.shareUserGender = followUserBean.Gender;
        }
        intent.putExtra("card_attachment", shareUserCardAttachment);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
