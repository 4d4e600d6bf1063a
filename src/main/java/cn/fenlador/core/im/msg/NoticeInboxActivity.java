/*
 * Abstract base screen that lists the P2P IM messages of one service account; a subclass only
 * names the account and a fallback title. parseIntent fixes the title, initView wires the
 * ListView, its adapter and pull-to-refresh, and initData starts the first loadMessages. Each
 * query result lands in onMessagesLoaded, which replaces the shared messages list, scrolls to the
 * newest row and clears the account's unread count. The adapter reads that same list, so the list
 * must only change on the callback path followed by notifyDataSetChanged.
 */
package cn.fenlador.core.im.msg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenlador.baselib.baseui.BaseActivity;
import cn.fenlador.baselib.baseui.toolbar.ToolbarWrapper;
import cn.fenlador.core.R;
import cn.fenlador.core.im.msg.attachment.OrderEventNoticeAttachment;
import cn.fenlador.core.im.msg.attachment.PictureNoticeAttachment;
import cn.fenlador.core.message.manager.MessagePreviewHelper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Inbox of one service account (official, order, dispatch-order notices): the account's messages,
 * oldest first, each shown as its notice title, text and time. Pulling down reloads them.
 */
public abstract class NoticeInboxActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "title";

    private final ArrayList<IMMessage> messages = new ArrayList<>();
    private NoticeAdapter adapter;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private String title;

    /** The IM account whose messages this inbox shows. */
    protected abstract String getAccount();

    /** Title used when the caller passed none. */
    protected abstract String getDefaultTitle();

    protected static void start(Context context, Class<? extends NoticeInboxActivity> target, String title) {
        Intent intent = new Intent();
        intent.setClass(context, target);
        intent.putExtra(EXTRA_TITLE, title);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application context; without it the start throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_list_fragment;
    }

    @Override
    protected void parseIntent(Intent intent) {
        // A null intent or an empty extra both fall back to the subclass default. initToolbar
        // reads this value, so it relies on this step having run first.
        title = intent == null ? null : intent.getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            title = getDefaultTitle();
        }
    }

    @Override
    protected void initToolbar() {
        ToolbarWrapper.wrapper(this)
                .centerTitle(title)
                .showNavIcon();
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.listView);
        refreshLayout = findViewById(R.id.refreshLayout);
        adapter = new NoticeAdapter();
        listView.setAdapter(adapter);
        listView.setDivider(null);
        // Load-more is off because each load fetches the whole latest batch in one query; pulling
        // down just runs that query again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> loadMessages());
    }

    @Override
    protected void initData() {
        loadMessages();
    }

    private void loadMessages() {
        // An empty message for this account at time 0 is the anchor. QUERY_OLD with a limit of 100
        // asks for at most 100 messages, and the final true asks for them in ascending time order.
        IMMessage anchor = MessageBuilder.createEmptyMessage(getAccount(), SessionTypeEnum.P2P, 0L);
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // The code and exception are not inspected; a failed query is recognised
                        // later by its null result.
                        onMessagesLoaded(result);
                    }
                });
    }

    /** A failed query (null) keeps the list shown. */
    private void onMessagesLoaded(List<IMMessage> result) {
        // The query answers asynchronously, so the screen may be gone by now; then no view is
        // touched.
        if (isInactive()) {
            return;
        }
        // The spinner is stopped before the null check so that it also stops when the query fails.
        refreshLayout.finishRefresh();
        if (result == null) {
            return;
        }
        // Replacing rather than appending keeps a refresh from showing the same messages twice.
        messages.clear();
        messages.addAll(result);
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // The list is oldest first, so the last row is the newest message.
            listView.setSelection(messages.size() - 1);
        }
        // The unread count is cleared only after a successful load, once the messages are on
        // screen.
        NIMClient.getService(MsgService.class).clearUnreadCount(getAccount(), SessionTypeEnum.P2P);
    }

    private class NoticeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public IMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only for a new view. The photo and detail parts are hidden once,
            // since no row here uses them and recycled views keep that state.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_system_official, parent, false);
                convertView.findViewById(R.id.iivPhoto).setVisibility(View.GONE);
                convertView.findViewById(R.id.tvShowDetail).setVisibility(View.GONE);
            }
            // text is the preview of the attachment when there is one, otherwise the message body.
            IMMessage message = getItem(position);
            String text = message.getAttachment() != null
                    ? MessagePreviewHelper.getAttachmentText(message.getAttachment(), false)
                    : message.getContent();
            // A notice shows its title over its text; any other message the inbox title over its text.
            MsgAttachment attachment = message.getAttachment();
            // content is non-null only for the two notice attachment types with a content value. A
            // notice whose content is null falls back to the plain layout: the inbox title over
            // its text.
            String content = attachment instanceof OrderEventNoticeAttachment ? ((OrderEventNoticeAttachment) attachment).content
                    : attachment instanceof PictureNoticeAttachment ? ((PictureNoticeAttachment) attachment).content : null;
            ((TextView) convertView.findViewById(R.id.tvTitle)).setText(content == null ? title : text);
            ((TextView) convertView.findViewById(R.id.tvContent)).setText(content == null ? text : content);
            ((TextView) convertView.findViewById(R.id.tvTimeSpan)).setText(
                    DateUtils.formatDateTime(parent.getContext(), message.getTime(),
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
            return convertView;
        }
    }
}
