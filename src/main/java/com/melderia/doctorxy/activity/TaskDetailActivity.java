/*
 * Passes the Task object from the launching intent to a new TaskDetailFragment under the same
 * "task" key and returns the fragment.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.bean.Task;
import com.melderia.doctorxy.fragment.TaskDetailFragment;

public class TaskDetailActivity extends BaseAppCompatActivity {
    private TaskDetailFragment mTaskDetailFragment;
    @Override
    protected Fragment createFragment() {
        mTaskDetailFragment=new TaskDetailFragment();
        // The cast expects a Task under "task". If the extra is absent, the fragment receives null
        // under that key.
        Task task=(Task)getIntent().getSerializableExtra("task");
        Bundle bundle=new Bundle();
        bundle.putSerializable("task",task);
        mTaskDetailFragment.setArguments(bundle);
        return mTaskDetailFragment;
    }
}
