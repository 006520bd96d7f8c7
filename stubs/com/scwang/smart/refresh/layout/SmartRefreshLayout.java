// Stand-in for SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel): the served 2.1.0 is built
// on the pre-AndroidX support library and cannot load here. Keeps the library's names for the calls
// OrderFragment makes: setEnableRefresh / setEnableLoadMore turn pull-to-refresh / load-more on or off,
// setOnRefreshListener / setOnLoadMoreListener set the listeners, finishRefresh() and
// finishRefresh(success) end a refresh, finishLoadMore() ends a load, finishLoadMoreWithNoMoreData()
// ends it and marks that there is no more data (no further load-more until the next refresh ends).
// It wraps one content view (its first child): pulling down while the content is at its top refreshes,
// pulling up while it is at its end loads more. The content follows the finger and stays pulled out
// while the listener's work runs.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(SmartRefreshLayout layout);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(SmartRefreshLayout layout);
    }

    private final int touchSlop;
    /** How far the content must be pulled out (after halving the finger's travel) to start. */
    private final float trigger;
    private boolean refreshEnabled, loadMoreEnabled, noMoreData, busy;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pulling;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 60 * getResources().getDisplayMetrics().density;
    }

    public void setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    /**
     * Ends a refresh, which starts the list again, so more can be loaded; success only changes what
     * a header would say, and there is none here.
     */
    public void finishRefresh(boolean success) {
        noMoreData = false;
        settle();
    }

    public void finishLoadMore() {
        settle();
    }

    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        settle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!track(event) && event.getActionMasked() != MotionEvent.ACTION_DOWN) return false;
        View content = getChildAt(0);
        float dy = (event.getY() - downY) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(pulling > 0 ? Math.max(dy, 0) : Math.min(dy, 0));
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(content.getTranslationY()) < trigger) {
                    settle();
                } else {
                    busy = true;
                    content.animate().translationY(pulling * trigger);
                    if (pulling > 0 && refreshListener != null) refreshListener.onRefresh(this);
                    if (pulling < 0 && loadMoreListener != null) loadMoreListener.onLoadMore(this);
                }
                pulling = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                settle();
                pulling = 0;
                break;
        }
        return true;
    }

    /** Notes where a touch starts and whether it has become a pull; true once it has. */
    private boolean track(MotionEvent event) {
        View content = getChildAt(0);
        if (busy || content == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = 0;
        } else if (pulling == 0 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && refreshEnabled && !content.canScrollVertically(-1)) pulling = 1;
            if (dy < -touchSlop && loadMoreEnabled && !noMoreData && !content.canScrollVertically(1)) pulling = -1;
        }
        return pulling != 0;
    }

    private void settle() {
        busy = false;
        View content = getChildAt(0);
        if (content != null) content.animate().translationY(0);
    }
}
