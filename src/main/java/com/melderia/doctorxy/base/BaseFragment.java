package com.melderia.doctorxy.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 普通页面的基类：initView → initNewView → initData
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected View view;
    protected Activity context;

    public BaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = initView(inflater, container);
        initNewView();
        initData();
        return view;
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    public abstract void initNewView();

    public abstract void initData();
}
