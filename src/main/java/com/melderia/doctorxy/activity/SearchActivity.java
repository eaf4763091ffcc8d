package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.SearchFragment;

public class SearchActivity extends BaseAppCompatActivity {
    private SearchFragment mSearchFragment;
    @Override
    protected Fragment createFragment() {
        int type=getIntent().getIntExtra("type",0);
        // The "knowledge" extra is read into type2 but keeps its own key; missing ints become 0
        // and a missing title is null.
        int type2=getIntent().getIntExtra("knowledge",0);
        String title=getIntent().getStringExtra("title");
        mSearchFragment=new SearchFragment();
        Bundle bundle1=new Bundle();
        bundle1.putInt("type",type);
        bundle1.putInt("knowledge",type2);
        bundle1.putString("title",title);
        mSearchFragment.setArguments(bundle1);
        return mSearchFragment;
    }
}
