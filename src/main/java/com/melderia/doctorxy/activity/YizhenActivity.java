/*
 * Creates a FragmentYizhen whose arguments always carry type 1, whatever the launching intent
 * holds, and returns that fragment.
 */
package com.melderia.doctorxy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melderia.doctorxy.base.BaseAppCompatActivity;
import com.melderia.doctorxy.fragment.FragmentYizhen;

public class YizhenActivity extends BaseAppCompatActivity {
    private FragmentYizhen mFragmentYizhen;
  @Override
  protected Fragment createFragment() {
      mFragmentYizhen=new FragmentYizhen();
      Bundle bundle=new Bundle();
      bundle.putInt("type",1);
      mFragmentYizhen.setArguments(bundle);
      return mFragmentYizhen;
  }
}
