/*
 * Text edit screen: initNewView titles it with the name argument, prefills the box with content
 * and relabels the submit button; saving finishes the activity with the trimmed text as value and
 * a key chosen from the title.
 */
package com.melderia.doctorxy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melderia.doctorxy.R;
import com.melderia.doctorxy.base.BaseFragment;

/** 编辑擅长或简介：标题为 name，预填 content，返回编辑后的文字 */
public class GoodChoiceFragment extends BaseFragment {

    private EditText mEditContent;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_layout_textedit, null);
    }

    @Override
    public void initNewView() {
        initTitle(getArguments().getString("name"));
        mEditContent = view.findViewById(R.id.edit_content);
        mEditContent.setText(getArguments().getString("content"));
        TextView submit = view.findViewById(R.id.text_submit);
        submit.setText("保存");
        submit.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_submit:
                Intent intent = new Intent();
                // The key depends on the title: exactly "擅长" gives specialty, and any other title,
                // including null, gives introduction.
                intent.putExtra("key", "擅长".equals(getArguments().getString("name")) ? "specialty" : "introduction");
                // trim removes leading and trailing whitespace, so a box of only spaces returns an
                // empty value.
                intent.putExtra("value", mEditContent.getText().toString().trim());
                context.setResult(Activity.RESULT_OK, intent);
                context.finish();
                break;
        }
    }
}
