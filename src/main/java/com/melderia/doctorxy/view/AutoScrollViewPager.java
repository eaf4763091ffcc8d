/*
 * A ViewPager that moves to the next page every three seconds through a Runnable that reschedules
 * itself on a Handler. startAutoScroll and stopAutoScroll post or remove that Runnable and set
 * running. While a finger is down the timer pauses, and on release it restarts with a full
 * interval. An optional nested parent is told not to intercept touches, so swipes reach the pager.
 */
package com.melderia.doctorxy.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 每3秒自动翻到下一页的ViewPager，最后一页之后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long INTERVAL = 3000;

    /**
     * Bound to the looper of the thread that constructs the view.
     */
    private final Handler handler = new Handler();
    private ViewGroup parent;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps around with modulo: with 4 pages, page 3 goes to (3 + 1) % 4 = 0. With 0 or 1
            // pages nothing moves, but the timer still reschedules.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedpParent(ViewGroup parent) {
        this.parent = parent;
    }

    public void startAutoScroll() {
        // Removing first keeps repeated calls from stacking several timers.
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL);
        running = true;
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
        running = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // 手指按住时暂停，松开后继续
        if (running) {
            // Touches change the timer only after startAutoScroll, so a stopped pager stays
            // stopped.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(next);
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(next);
                handler.postDelayed(next, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop when the view leaves the window; running keeps its value.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
