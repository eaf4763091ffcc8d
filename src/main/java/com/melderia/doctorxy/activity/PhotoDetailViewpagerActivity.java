/*
 * Passes a string list and an int from the launching Intent, under the keys "list" and "num", into
 * a new PhotoDetailViewpagerFragment's arguments and returns it from createFragment.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.PhotoDetailViewpagerFragment;

import java.util.ArrayList;

public class PhotoDetailViewpagerActivity extends BaseAppCompatActivity {

    private PhotoDetailViewpagerFragment mPhotoDetailViewpagerFragment;

    @Override
    protected Fragment createFragment() {
        // Null if the Intent has no "list" extra, and the null is stored in the Bundle as is; num
        // defaults to 0.
        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        int num = getIntent().getIntExtra("num", 0);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", list);
        bundle.putInt("num", num);
        mPhotoDetailViewpagerFragment = new PhotoDetailViewpagerFragment();
        mPhotoDetailViewpagerFragment.setArguments(bundle);
        return mPhotoDetailViewpagerFragment;
    }
}
