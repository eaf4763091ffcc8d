/*
 * Keeps one root view across onCreateView calls and loads once both the view exists and the page
 * is visible. Visibility can be reported before or after the view is ready, so both
 * onActivityCreated and setUserVisibleHint check for it.
 */
package com.melderia.doctorxy.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载的基类：页面可见且尚未加载过时才调用 lazyLoad()
 */
public abstract class BaseLazyFragment extends Fragment {
    protected View view;
    protected Activity context;
    /**
     * Nothing here sets it. A subclass must set it true after loading, or lazyLoad runs again each
     * time the page becomes visible.
     */
    protected boolean mHasLoadedOnce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Built and set up only once; later calls reuse the cached view.
        if (view == null) {
            view = rootView(inflater, container);
            initView();
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        // view is null when the hint comes before onCreateView, so loading then waits for
        // onActivityCreated.
        if (view != null && getUserVisibleHint() && !mHasLoadedOnce) {
            lazyLoad();
        }
    }

    public abstract View rootView(LayoutInflater inflater, ViewGroup container);

    public abstract void initView();

    protected abstract void lazyLoad();
}
