/*
 * Supplies a new KnowledgeSearchFragment, without arguments or Intent data, through the
 * createFragment override.
 */
package com.melderia.doctorxy.activity;

import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.KnowledgeSearchFragment;

public class KnowledgeSearchActivity extends BaseAppCompatActivity {

    /**
     * The last fragment created by createFragment.
     */
    private KnowledgeSearchFragment mKnowledgeSearchFragment;

    @Override
    protected Fragment createFragment() {
        mKnowledgeSearchFragment = new KnowledgeSearchFragment();
        return mKnowledgeSearchFragment;
    }

}
