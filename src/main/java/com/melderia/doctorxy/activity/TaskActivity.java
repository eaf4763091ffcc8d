/*
 * Creates a TaskFragment without arguments, stores it in mTaskFragment and returns it.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.TaskFragment;

public class TaskActivity extends BaseAppCompatActivity {
    private TaskFragment mTaskFragment;
    @Override
    protected Fragment createFragment() {
        mTaskFragment=new TaskFragment();
        return mTaskFragment;
    }
}
