/*
 * Single-choice list whose content depends on the "code" argument: 1 shows the appellation array
 * and any other value the department array. Tapping a row finishes the activity with key
 * appellationid or departmentid and the chosen text as value.
 */
package com.melderia.doctorxy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melderia.doctorxy.R;
import com.melderia.doctorxy.base.BaseFragment;

/** 单选列表：code 1 职称，2 科室 */
public class CommonChoiceFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private String[] options;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_choice, null);
    }

    @Override
    public void initNewView() {
        // Any code other than 1, including a missing argument that getInt reads as 0, falls
        // through to the department choice.
        int code = getArguments().getInt("code");
        initTitle(code == 1 ? "职称" : "科室");
        options = getResources().getStringArray(code == 1 ? R.array.choice_appellation : R.array.choice_department);
        ListView listView = view.findViewById(R.id.list_choice);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, options));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("key", getArguments().getInt("code") == 1 ? "appellationid" : "departmentid");
        // The value is the displayed text itself, not an index; for example, tapping row 2 returns
        // options[2].
        intent.putExtra("value", options[position]);
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    @Override
    public void onClick(View v) {
    }
}
