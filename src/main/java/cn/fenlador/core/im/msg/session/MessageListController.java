/*
 * Keeps one in-memory list of IMMessage that backs both the RecyclerView adapter and the
 * MessageListView. Construction and reload query the newest messages of the current session from
 * the NIM local store. While that query runs, addMessage and onIncomingMessages may already append
 * rows; on success the history goes first, followed by those rows, with duplicate uuids skipped.
 * Three flags gate side effects: resumed lets arrivals clear the unread count, destroyed stops
 * every later list change, and loadingFor drops callbacks for a session that reload has replaced.
 */
package cn.fenlador.core.im.msg.session;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import cn.fenlador.baselib.imageload.ImageLoader;
import cn.fenlador.core.im.activity.ImageBrowserActivity;
import cn.fenlador.core.im.msg.adapter.relation.BaseMessageHolder;
import cn.fenlador.core.im.msg.adapter.relation.RelationInviteViewHolder;
import cn.fenlador.core.im.msg.attachment.RelationInviteAttachment;
import cn.fenlador.core.im.msg.session.input.SessionInputContext;
import cn.fenlador.core.view.im.listview.MessageListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fills a chat's MessageListView: loads the session's latest history when created (or reloaded),
 * then adds the messages sent here and those that arrive. Tips (remote extension ViewType "2")
 * show centred; other messages show on the right when sent by the current user, on the left
 * otherwise.
 */
public class MessageListController {

    /**
     * Upper bound on the history rows one load puts in front of the list.
     */
    private static final int HISTORY_LIMIT = 50;
    private static final String VIEW_TYPE_TIP = "2";

    private final MessageListView listView;
    private final View rootView;
    private final boolean recordOnly;
    private final boolean remote;
    /**
     * The adapter holds this same list object, so every change here must be followed by a notify
     * call before it shows.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter(items);

    /**
     * Replaced by reload; load callbacks compare against it to tell whether their session is still
     * current.
     */
    private SessionInputContext container;
    private boolean loading;
    private boolean resumed;
    private boolean destroyed;

    /**
     * @param recordOnly true for a read-only history view: arriving messages are not added
     * @param remote     kept for the caller; history is always read from the local store
     */
    public MessageListController(MessageListView listView, SessionInputContext container, View rootView,
                                 boolean recordOnly, boolean remote) {
        this.listView = listView;
        this.container = container;
        this.rootView = rootView;
        this.recordOnly = recordOnly;
        this.remote = remote;
        listView.setAdapter(adapter);
        // The adapter is attached first, so the list is empty until the query's callback fills it.
        loadHistory();
    }

    /**
     * Switches to another session (or the same one again) and loads its history. The anchor is
     * not used: the latest messages are loaded.
     */
    public void reload(SessionInputContext container, IMMessage anchor) {
        this.container = container;
        // Clearing and notifying before the query makes the previous session's rows disappear at
        // once rather than when the new history arrives.
        items.clear();
        adapter.notifyDataSetChanged();
        loadHistory();
    }

    private void loadHistory() {
        // Without a session there is nothing to query, and loading stays false.
        if (container == null) {
            return;
        }
        loading = true;
        // Captured so that a callback for a session that has since been swapped out by reload is
        // ignored.
        final SessionInputContext loadingFor = container;
        // An empty message stamped with the current time serves as the starting point; QUERY_OLD
        // reads older messages from it. The last argument asks for ascending order, so the newest
        // message ends up last, matching the append order used everywhere else.
        IMMessage anchor = MessageBuilder.createEmptyMessage(container.sessionId, container.sessionType, System.currentTimeMillis());
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, HISTORY_LIMIT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> result) {
                        // A stale or destroyed controller leaves the list untouched.
                        if (destroyed || loadingFor != container) {
                            return;
                        }
                        // Messages added while loading are newer than the history: keep them last.
                        List<IMMessage> added = new ArrayList<>(items);
                        items.clear();
                        if (result != null) {
                            items.addAll(result);
                        }
                        // Example: message A was shown by addMessage during the load and the
                        // history also returns A; the uuid check finds it, so A appears once, at
                        // its place in the history.
                        for (IMMessage message : added) {
                            if (indexOf(message) < 0) {
                                items.add(message);
                            }
                        }
                        finishLoading();
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure the rows added meanwhile stay as they are; loading just ends
                        // and the list scrolls down.
                        if (!destroyed && loadingFor == container) {
                            finishLoading();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Exceptions take the same path as failures, with -1 as the code.
                        onFailed(-1);
                    }
                });
    }

    /**
     * Called only after the loadingFor == container check, so container is non-null here. The
     * whole list was replaced, hence a full redraw rather than item notifications.
     */
    private void finishLoading() {
        loading = false;
        adapter.notifyDataSetChanged();
        listView.scrollToBottom();
        if (container.callback != null) {
            container.callback.onMessageListLoaded();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Shows a message sent or saved from this chat; a message already shown (same uuid) is
     * replaced.
     */
    public void addMessage(IMMessage message) {
        // Unlike onIncomingMessages, this neither checks the session nor skips recordOnly views.
        if (message == null || destroyed) {
            return;
        }
        // Matching by uuid means a second call with the same message replaces its row in place
        // instead of adding another.
        int index = indexOf(message);
        if (index >= 0) {
            items.set(index, message);
            adapter.notifyItemChanged(index);
        } else {
            items.add(message);
            adapter.notifyItemInserted(items.size() - 1);
        }
        listView.scrollToBottom();
    }

    /**
     * Adds the arriving messages that belong to this session, and marks them read while the chat
     * is in front.
     */
    public void onIncomingMessages(List<IMMessage> messages) {
        // A read-only history view never takes arrivals.
        if (messages == null || recordOnly || destroyed || container == null) {
            return;
        }
        // Measured before anything is added, so the scroll decision reflects where the user was;
        // someone reading older messages is not pulled down.
        boolean atBottom = listView.isAtBottom();
        boolean added = false;
        for (IMMessage message : messages) {
            // Drops messages of other sessions and ones already shown, so a batch delivered twice
            // adds nothing.
            if (isMySession(message) && indexOf(message) < 0) {
                items.add(message);
                added = true;
            }
        }
        if (!added) {
            return;
        }
        // Unread counts are cleared only while the chat is in front; otherwise the arrivals stay
        // unread.
        if (resumed) {
            NIMClient.getService(MsgService.class).clearUnreadCount(container.sessionId, container.sessionType);
        }
        if (atBottom) {
            listView.scrollToBottom();
        }
    }

    /**
     * Redraws the list (after messages were added or changed).
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
        if (container != null && container.callback != null) {
            container.callback.onMessageListRefreshed();
        }
    }

    /**
     * A read receipt arrived: redraws the list, whose sent messages show their read state.
     */
    public void refreshReceipts() {
        adapter.notifyDataSetChanged();
    }

    /**
     * @param uri   local path of a background picture; used when it loads
     * @param color background colour when there is no picture (0: leave as is)
     */
    public void setChattingBackground(String uri, int color) {
        // Falls back to the list itself when no root view was given.
        View target = rootView != null ? rootView : listView;
        if (!TextUtils.isEmpty(uri)) {
            // createFromPath returns null when the file cannot be read or decoded, and the colour
            // is then used instead. Example: an empty uri with colour 0 leaves the background
            // unchanged.
            Drawable drawable = Drawable.createFromPath(uri);
            if (drawable != null) {
                target.setBackground(drawable);
                return;
            }
        }
        if (color != 0) {
            target.setBackgroundColor(color);
        }
    }

    /**
     * The chat is in front: its messages count as read.
     */
    public void onResume() {
        // Also read by onIncomingMessages, so messages arriving while resumed are cleared too.
        resumed = true;
        if (container != null) {
            NIMClient.getService(MsgService.class).clearUnreadCount(container.sessionId, container.sessionType);
        }
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        // Every public entry that changes the list checks this flag first; detaching the adapter
        // releases the list's rows.
        destroyed = true;
        listView.setAdapter(null);
    }

    /**
     * Only called after onIncomingMessages has checked container for null. Both the id and the
     * session type must match.
     */
    private boolean isMySession(IMMessage message) {
        return message != null && container.sessionId != null
                && container.sessionId.equals(message.getSessionId())
                && message.getSessionType() == container.sessionType;
    }

    /**
     * A linear scan by uuid; a message without one falls back to List.indexOf, which compares with
     * IMMessage's equals.
     */
    private int indexOf(IMMessage message) {
        String uuid = message.getUuid();
        if (uuid == null) {
            return items.indexOf(message);
        }
        for (int i = 0; i < items.size(); i++) {
            if (uuid.equals(items.get(i).getUuid())) {
                return i;
            }
        }
        return -1;
    }

    static boolean isTip(IMMessage message) {
        Map<String, Object> ext = message.getRemoteExtension();
        // String.valueOf makes a numeric 2 and the string "2" both match; a missing key yields
        // "null", so that message is not a tip.
        return ext != null && VIEW_TYPE_TIP.equals(String.valueOf(ext.get("ViewType")));
    }

    /**
     * Text shown for a message: the text itself, or a short description of its attachment.
     */
    static String describe(IMMessage message) {
        MsgTypeEnum type = message.getMsgType();
        if (type == MsgTypeEnum.audio && message.getAttachment() instanceof AudioAttachment) {
            // Duration is in milliseconds and is rounded to whole seconds, e.g. 2600 ms becomes
            // 2.6 and then 3, shown as [语音] 3".
            long seconds = Math.round(((AudioAttachment) message.getAttachment()).getDuration() / 1000f);
            return "[语音] " + seconds + "\"";
        }
        if (type == MsgTypeEnum.location && message.getAttachment() instanceof LocationAttachment) {
            return "[位置] " + ((LocationAttachment) message.getAttachment()).getAddress();
        }
        // Any other type shows its content text, with null shown as empty.
        return message.getContent() == null ? "" : message.getContent();
    }

    private static class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

        /**
         * Rows holding a relation invitation get type 1; all others get 0. RecyclerView reuses a
         * holder only for rows of the same type, so a holder has content exactly when it was
         * created for an invitation.
         */
        private static final int VIEW_TYPE_RELATION_INVITE = 1;

        private final List<IMMessage> items;

        MessageAdapter(List<IMMessage> items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getAttachment() instanceof RelationInviteAttachment ? VIEW_TYPE_RELATION_INVITE : 0;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 8dp converted to pixels, e.g. 16 px at density 2. Vertical padding is half of that,
            // and images are kept between 6 and 20 times it (48dp to 160dp).
            int pad = Math.round(8 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            TextView text = new TextView(parent.getContext());
            ImageView image = new ImageView(parent.getContext());
            image.setAdjustViewBounds(true);
            image.setMaxWidth(pad * 20);
            image.setMaxHeight(pad * 20);
            image.setMinimumWidth(pad * 6);
            image.setMinimumHeight(pad * 6);
            row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Holder holder = new Holder(row, text, image);
            if (viewType == VIEW_TYPE_RELATION_INVITE) {
                holder.content = new RelationInviteViewHolder();
                // The invitation's own view goes below the text and image views, which
                // onBindViewHolder hides for these rows.
                row.addView(holder.content.createView(row));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            IMMessage message = items.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            // Tips are centred in grey; other messages sit at the end when outgoing and at the
            // start otherwise.
            if (isTip(message)) {
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.text.setTextColor(Color.GRAY);
            } else {
                row.setGravity(message.getDirect() == MsgDirectionEnum.Out ? Gravity.END : Gravity.START);
                holder.text.setTextColor(Color.BLACK);
            }
            // A holder with content shows only that view, whatever the message type.
            if (holder.content != null) {
                holder.text.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
                holder.content.bind(message, true);
            } else if (message.getMsgType() == MsgTypeEnum.image && message.getAttachment() instanceof ImageAttachment) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                holder.text.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                // The thumbnail is preferred when its path is known; otherwise the full picture's
                // path is used.
                String path = attachment.getThumbPath() != null ? attachment.getThumbPath() : attachment.getPath();
                ImageLoader.displayImage(holder.image, path);
                // Rebinding replaces the listener, so a reused row opens the message now bound to
                // it.
                holder.image.setOnClickListener(v -> ImageBrowserActivity.startImageBrowserActivity(v.getContext(), message));
            } else {
                holder.image.setVisibility(View.GONE);
                holder.text.setVisibility(View.VISIBLE);
                holder.text.setText(describe(message));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Built by onCreateViewHolder: text and image are the row's first two children.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final TextView text;
            final ImageView image;
            /** A custom message's own content (relation invitations), or null. */
            BaseMessageHolder content;

            Holder(View itemView, TextView text, ImageView image) {
                super(itemView);
                this.text = text;
                this.image = image;
            }
        }
    }
}
