/*
 * Fills adapter_person_item rows with a patient's photo, name, sex with age, and date; the content
 * line is hidden.
 */
package com.melderia.doctorxy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melderia.doctorxy.R;
import com.melderia.doctorxy.bean.Patient;

import java.util.List;

public class PatientListAdapter extends RowAdapter<Patient> {
    public PatientListAdapter(Context context, List<Patient> list) {
        super(context, list, R.layout.adapter_person_item);
    }

    @Override
    protected void bind(View row, Patient item) {
        Glide.with(context).load(item.getPhoto()).placeholder(R.drawable.photo_defaul).into((ImageView) row.findViewById(R.id.img_photo));
        text(row, R.id.tv_name, item.getName());
        // Sex 1 gives 男 and any other value 女; a 30-year-old man reads "男  30岁".
        text(row, R.id.tv_sub, (item.getSex() == 1 ? "男" : "女") + "  " + item.getAge() + "岁");
        // Hidden on every bind, because this layout is shared with adapters that show content
        // there.
        row.findViewById(R.id.tv_content).setVisibility(View.GONE);
        text(row, R.id.tv_date, item.getDate());
    }
}
