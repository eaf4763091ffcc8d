/*
 * Reports the soft keyboard showing or hiding by checking the height of the decor view's visible
 * frame on every global layout. Each setListener call creates its own instance to hold the last
 * accepted height. The first layout only records that height. After that, a change of more than
 * 200 pixels in either direction fires the listener with the difference and becomes the new
 * baseline.
 */
package com.melderia.doctorxy.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出和收起：比较decorView可见区域高度的变化
 */
public class SoftKeyBoardListener {

    /**
     * A value of 0 means no baseline has been recorded yet.
     */
    private int visibleHeight;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        final SoftKeyBoardListener state = new SoftKeyBoardListener();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                if (state.visibleHeight == 0) {
                    state.visibleHeight = height;
                    return;
                }
                // Changes of 200 pixels or less are ignored and leave the baseline unchanged. A
                // drop from 1800 to 1100 calls keyBoardShow(700), and going back to 1800 calls
                // keyBoardHide(700).
                if (state.visibleHeight - height > 200) {
                    listener.keyBoardShow(state.visibleHeight - height);
                    state.visibleHeight = height;
                } else if (height - state.visibleHeight > 200) {
                    listener.keyBoardHide(height - state.visibleHeight);
                    state.visibleHeight = height;
                }
            }
        });
    }
}
