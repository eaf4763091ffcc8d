/*
 * onCreateView builds the page through the three abstract hooks and returns the view from
 * initView. initTitle sets up the shared title bar. onClick from View.OnClickListener is left for
 * subclasses to implement.
 */
package com.melderia.doctorxy.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderia.doctorxy.R;

/**
 * 普通页面的基类：initView → initNewView → initData
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected View view;
    protected Activity context;

    /**
     * The framework needs a public no-argument constructor to recreate fragments.
     */
    public BaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before initView so subclasses can use context while building the view.
        context = getActivity();
        // view is assigned only after initView returns, so initTitle and other uses of view belong
        // in initNewView or initData.
        view = initView(inflater, container);
        initNewView();
        initData();
        return view;
    }

    /** 标题栏（include view_title）：设置标题，显示返回键，返回键关闭当前界面 */
    protected TextView initTitle(CharSequence title) {
        // The layout must include view_title with text_title and ll_back, or this throws
        // NullPointerException.
        View titleView = view.findViewById(R.id.view_title);
        TextView tvTitle = titleView.findViewById(R.id.text_title);
        tvTitle.setText(title);
        View back = titleView.findViewById(R.id.ll_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        return tvTitle;
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    public abstract void initNewView();

    public abstract void initData();
}
