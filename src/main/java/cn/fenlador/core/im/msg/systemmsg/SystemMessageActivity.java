/*
 * Shows one fixed conversation's messages as a list of system notices. initData wires the adapter
 * to the shared messages list and starts a query, and pull-to-refresh repeats the same query. Each
 * query is anchored by createAnchorMessage. Its callback either replaces the list contents through
 * onMessagesLoaded or ends the refresh as failed.
 */
package cn.fenlador.core.im.msg.systemmsg;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import butterknife.BindView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.core.R;
import cn.fenlador.core.R2;
import cn.fenlador.core.im.msg.systemmsg.adapter.SystemNoticeAdapter;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity {
    public static final String sTitleTag = "title";
    @BindView(R2.id.listView)
    ListView listView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    SystemNoticeAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is changed in place rather than replaced.
     */
    ArrayList<IMMessage> messages = new ArrayList<>();
    private String title;


    /**
     * A null list is ignored, so a failed query leaves the shown list unchanged; the refresh
     * still ends, as failed.
     */
    private RequestCallback<List<IMMessage>> queryCallback = new RequestCallbackWrapper<List<IMMessage>>() {
        @Override
        public void onResult(int code, List<IMMessage> messages, Throwable exception) {
            if (messages != null) {
                onMessagesLoaded(messages);
            } else if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
            }
        }
    };

    private void loadMessages() {
        // Asks for up to 100 messages in the QUERY_OLD direction from the anchor. Each call
        // reloads the whole list rather than fetching a further page.
        NIMClient.getService(MsgService.class).queryMessageListEx(createAnchorMessage(),
                QueryDirectionEnum.QUERY_OLD, 100, true).setCallback(queryCallback);
    }

    public static void startSystemMessageActivity(Context context, String title) {
        Intent intent = new Intent();
        intent.setClass(context, SystemMessageActivity.class);
        intent.putExtra(sTitleTag, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_list_fragment;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        adapter = new SystemNoticeAdapter(this, messages);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        refreshLayout.setEnableLoadMore(false);
        // Load-more is off, so pulling down is the only way to reload.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> loadMessages());
        loadMessages();

    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(title)
                .showNavIcon();
    }

    @Override
    protected void parseIntent(Intent intent) {
        // The title is fixed here, and the intent's extras are not read.
        title = "系统通知";
    }

    private void onMessagesLoaded(final List<IMMessage> msgs) {
        // Without a bound refresh layout, the result is dropped.
        if (refreshLayout == null) {
            return;
        }
        if (messages == null) {
            messages = new ArrayList<>();
        }

        // Clearing and refilling the same list keeps the adapter on current data.
        // notifyDataSetChanged must follow for the rows to redraw.
        messages.clear();
        messages.addAll(msgs);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (messages != null && messages.size() > 0) {
            // Scrolls to the last row; for example, 30 results select index 29.
            listView.setSelection(messages.size() - 1);
        }
    }

    private IMMessage createAnchorMessage() {
        // 查询该会话最早或最新的一条消息
        final String account = "x94b992dbb4e4dfca9c971200d797a02";

        // An empty P2P message with time 0 serves only as the query anchor and is not sent here.
        return MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0L);
    }
}
