/*
 * A vertical layout that adds a pull-down refresh header and a pull-up load footer around one
 * scrolling child. The header is inserted as child 0 with a negative top margin equal to its
 * height, so it sits hidden above the content. Dragging changes that margin, which moves the
 * header, content and footer together. onInterceptTouchEvent claims a drag once it passes the
 * touch slop at the top or bottom edge. onTouchEvent then moves the margin, and on release either
 * starts a refresh and calls a listener or resets; a refresh keeps REFRESHING until the caller
 * reports completion.
 */
package com.melderia.doctorxy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melderia.doctorxy.R;

/**
 * 下拉刷新、上拉加载。子View为列表(AdapterView)或ScrollView；
 * 头部用负的topMargin隐藏，上拉时整体上移露出底部。
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Stays IDLE until a drag is claimed. REFRESHING blocks new drags until a complete method
     * calls reset.
     */
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3;

    private TextView mHeader;
    private TextView mFooter;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mTouchSlop;
    /**
     * Uses raw screen Y, so moving this layout under the finger does not distort the deltas.
     */
    private int mLastY;
    private int mState = IDLE;
    /**
     * Cleared by setFooterRefreshDisable, and nothing here sets it back.
     */
    private boolean mFooterEnable = true;
    private CharSequence mLastUpdated;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // The dp sizes are converted to pixels and truncated: 60dp at density 2 is 120px.
        mHeaderHeight = (int) (60 * density);
        mFooterHeight = (int) (48 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = newText(context);
        mFooter = newText(context);
    }

    private TextView newText(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.textcolor6));
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
        lp.topMargin = -mHeaderHeight;
        // Runs after the XML children exist, so putting the header at index 0 moves the first XML
        // child to index 1, where content looks for it. The footer goes last.
        addView(mHeader, 0, lp);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
        mFooter.setVisibility(GONE);
        setHeaderText("下拉刷新");
    }

    private View content() {
        return getChildAt(1);
    }

    private void setHeaderText(String state) {
        mHeader.setText(mLastUpdated == null ? state : state + "\n" + mLastUpdated);
    }

    private int getTopMargin() {
        return ((LayoutParams) mHeader.getLayoutParams()).topMargin;
    }

    private void setTopMargin(int margin) {
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        lp.topMargin = margin;
        mHeader.setLayoutParams(lp);
    }

    private boolean atTop() {
        View v = content();
        // A list counts as at the top when it is empty, or when item 0 is first and its top is not
        // above the top padding. A ScrollView counts when it is not scrolled, and any other child
        // never does.
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return v instanceof ScrollView && v.getScrollY() <= 0;
    }

    private boolean atBottom() {
        View v = content();
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            int count = list.getChildCount();
            // An empty list is never at the bottom. Otherwise the last item must be visible and
            // its bottom must lie within the padded height.
            return count > 0 && list.getLastVisiblePosition() == list.getCount() - 1
                    && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        if (v instanceof ScrollView) {
            ScrollView sv = (ScrollView) v;
            // True once the content height fits within the visible height plus the scroll: a 1500
            // child in a 1000 view at scrollY 500 gives 1500 <= 1500.
            return sv.getChildCount() > 0 && sv.getChildAt(0).getMeasuredHeight() <= sv.getHeight() + sv.getScrollY();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        // DOWN only records the start point and is never intercepted, so the child still receives
        // taps.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = y;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && mState == IDLE) {
            int delta = y - mLastY;
            // Pulling down needs a header listener and content at its top. Pulling up needs the
            // footer enabled, a footer listener and content at its bottom.
            if (delta > mTouchSlop && mOnHeaderRefreshListener != null && atTop()) {
                mState = PULL_DOWN;
            } else if (delta < -mTouchSlop && mFooterEnable && mOnFooterRefreshListener != null && atBottom()) {
                mState = PULL_UP;
                mFooter.setText("上拉加载更多");
                mFooter.setVisibility(VISIBLE);
            }
            // Returning true takes the rest of the gesture for onTouchEvent. mLastY still holds
            // the DOWN position, so the first move includes the slop.
            return mState != IDLE;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Outside a claimed drag this behaves like a plain LinearLayout.
        if (mState != PULL_DOWN && mState != PULL_UP) {
            return super.onTouchEvent(e);
        }
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moves the margin by half the finger movement, which damps the pull. At density 2
                // the margin starts at -120, and an 80px move down gives -80.
                int margin = getTopMargin() + (y - mLastY) / 2;
                mLastY = y;
                if (mState == PULL_DOWN) {
                    // Pulling down never hides the header beyond its rest position. The label
                    // switches to 释放刷新 once the header is fully shown.
                    margin = Math.max(margin, -mHeaderHeight);
                    setHeaderText(margin >= 0 ? "释放刷新" : "下拉刷新");
                } else {
                    // Pulling up only goes below the rest margin, sliding everything up to reveal
                    // the footer.
                    margin = Math.min(margin, -mHeaderHeight);
                }
                setTopMargin(margin);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // PULL_DOWN is only entered with a header listener set. A refresh starts once the
                // header is fully shown.
                if (mState == PULL_DOWN && getTopMargin() >= 0) {
                    mState = REFRESHING;
                    setTopMargin(0);
                    setHeaderText("正在刷新");
                    mOnHeaderRefreshListener.onHeaderRefresh(this);
                } else if (mState == PULL_UP && getTopMargin() <= -mHeaderHeight - mFooterHeight) {
                    mState = REFRESHING;
                    setTopMargin(-mHeaderHeight - mFooterHeight);
                    mFooter.setText("正在加载");
                    mOnFooterRefreshListener.onFooterRefresh(this);
                } else {
                    // A release short of either threshold snaps back.
                    reset();
                }
                break;
        }
        // Consumes every event of the claimed drag.
        return true;
    }

    /**
     * Returns to the resting layout: header hidden, footer gone and state IDLE.
     */
    private void reset() {
        mState = IDLE;
        setTopMargin(-mHeaderHeight);
        setHeaderText("下拉刷新");
        mFooter.setVisibility(GONE);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    /**
     * After a refresh the caller must call this or onFooterRefreshComplete; until then no new drag
     * can start. Both methods reset the same way.
     */
    public void onHeaderRefreshComplete() {
        reset();
    }

    public void onFooterRefreshComplete() {
        reset();
    }

    public void setLastUpdated(CharSequence lastUpdated) {
        mLastUpdated = lastUpdated;
        // During a refresh the 正在刷新 text stays, and the new time shows on the next reset.
        if (mState != REFRESHING) {
            setHeaderText("下拉刷新");
        }
    }

    /** 不能上拉加载 */
    public void setFooterRefreshDisable() {
        mFooterEnable = false;
    }
}
