package cn.fenlador.baselib.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A banner of pages that advance on their own every few seconds, on a horizontal RecyclerView
 * that snaps page by page. The adapter supplies the pages (an endless count wraps around the
 * data); setBannerData tells the banner how many real pages there are, starts it in the middle
 * of the endless range (so it can be swiped both ways) and starts the auto play when there are
 * at least two. A touch pauses the auto play until released.
 */
public class RecyclerViewBanner extends FrameLayout {

    private static final long INTERVAL_MS = 4000;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int realCount;
    private int currentIndex;
    private boolean playing;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            currentIndex++;
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null && currentIndex >= adapter.getItemCount()) {
                currentIndex = 0;
            }
            recyclerView.smoothScrollToPosition(currentIndex);
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public RecyclerViewBanner(Context context) {
        this(context, null);
    }

    public RecyclerViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (first != RecyclerView.NO_POSITION) {
                        currentIndex = first;
                    }
                }
            }
        });
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * The real pages shown by the adapter; restarts the banner on the first of them.
     */
    public void setBannerData(List<?> data) {
        stop();
        realCount = data == null ? 0 : data.size();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int total = adapter == null ? 0 : adapter.getItemCount();
        if (realCount >= 2 && total > realCount) {
            int middle = total / 2;
            currentIndex = middle - middle % realCount;
        } else {
            currentIndex = 0;
        }
        layoutManager.scrollToPosition(currentIndex);
        start();
    }

    private void start() {
        if (realCount < 2 || playing || !isAttachedToWindow()) {
            return;
        }
        playing = true;
        handler.postDelayed(playTask, INTERVAL_MS);
    }

    private void stop() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            start();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
