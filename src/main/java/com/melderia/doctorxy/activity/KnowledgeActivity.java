/*
 * Supplies a new KnowledgeFragment, with no arguments, through the createFragment override.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.KnowledgeFragment;

public class KnowledgeActivity extends BaseAppCompatActivity {

    /**
     * The last fragment created by createFragment.
     */
    private KnowledgeFragment mKnowledgeFragment;
    @Override
    protected Fragment createFragment() {
        mKnowledgeFragment = new KnowledgeFragment();
        return mKnowledgeFragment;
    }

}
