/*
 * Two-level area picker over one reused list: initData loads area.json from assets into the shared
 * MyApplication.areaList once and shows the provinces, the first tap stores the province in
 * mProvince and swaps in its cities, and the second tap returns key "region" with "province city"
 * as the activity result.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.base.BaseFragment;
import com.melderia.doctorxy.base.MyApplication;
import com.melderia.doctorxy.bean.Area;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/** 选择地区：先选省，再选市，返回 "省 市" */
public class ChoiceAreaFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private ArrayAdapter<String> mAdapter;
    private Area mProvince;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_choice, null);
    }

    @Override
    public void initNewView() {
        initTitle("选择地区");
        mListView = view.findViewById(R.id.list_choice);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // The parsed list is cached app-wide, so the asset is read only while areaList is still
        // null.
        if (MyApplication.areaList == null) {
            try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("area.json"), "UTF-8")) {
                List<Area> areas = new Gson().fromJson(reader, new TypeToken<List<Area>>() {}.getType());
                MyApplication.saveArea(areas);
            } catch (IOException e) {
                e.printStackTrace();
                // Returning here leaves the list empty, because show would otherwise be handed the
                // still-null areaList.
                return;
            }
        }
        show(MyApplication.areaList);
    }

    private void show(List<Area> areas) {
        // Clears first, so switching from provinces to cities replaces the rows instead of
        // appending to them.
        mAdapter.clear();
        for (Area area : areas) {
            mAdapter.add(area.getName());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // A null mProvince means the list still shows provinces, so position indexes areaList;
        // once it is set, position indexes that province's city list.
        if (mProvince == null) {
            mProvince = MyApplication.areaList.get(position);
            show(mProvince.getList());
        } else {
            Intent intent = new Intent();
            intent.putExtra("key", "region");
            intent.putExtra("value", mProvince.getName() + " " + mProvince.getList().get(position).getName());
            context.setResult(Activity.RESULT_OK, intent);
            context.finish();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
