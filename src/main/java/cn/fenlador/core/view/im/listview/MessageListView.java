/*
 * RecyclerView that installs its own vertical LinearLayoutManager stacking from the end, so a
 * short list sits at the bottom. scrollToBottom jumps to the last adapter item and isAtBottom
 * tells whether it is visible; both treat a missing or empty adapter as already at the bottom.
 */
package cn.fenlador.core.view.im.listview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list of a chat's messages, oldest at the top, filled from the bottom.
 */
public class MessageListView extends RecyclerView {

    public MessageListView(Context context) {
        this(context, null);
    }

    public MessageListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // When the items are shorter than the view they hug the bottom edge instead of the top.
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
    }

    public void scrollToBottom() {
        Adapter<?> adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            // Jumps without animation.
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * True when the last item is shown (or the list is empty).
     */
    public boolean isAtBottom() {
        Adapter<?> adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return true;
        }
        // The cast relies on the linear layout manager set in the constructor; another manager
        // type would throw here.
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        // With 20 items, a last visible position of 19 counts as bottom and 18 does not; a null
        // manager also counts as bottom.
        return lm == null || lm.findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }
}
