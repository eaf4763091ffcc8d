/*
 * About screen on the BaseFragment hooks: initView inflates the layout, initNewView sets the
 * title, and initData fills in the app name and the installed version name read from
 * PackageManager.
 */
package com.melderia.doctorxy.fragment;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderia.doctorxy.R;
import com.melderia.doctorxy.base.BaseFragment;

/** 关于我们：应用名和版本号 */
public class AboutFragment extends BaseFragment {

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_about, null);
    }

    @Override
    public void initNewView() {
        initTitle(getString(R.string.about));
    }

    @Override
    public void initData() {
        ((TextView) view.findViewById(R.id.text_name)).setText(R.string.app_name);
        try {
            // Looks up this app's own package, so NameNotFoundException is not expected; if it
            // does occur, the version line keeps whatever text the layout gives it.
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            ((TextView) view.findViewById(R.id.text_version)).setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
