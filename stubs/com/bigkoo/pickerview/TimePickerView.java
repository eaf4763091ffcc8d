// Stand-in for the PickerView time picker (a local copy, served by no registry): the platform date
// picker dialog (years startYear..endYear), followed by a time picker for types with a time, reporting
// the chosen Date to the listener.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    public enum Type { ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private final int startYear, endYear;
    private final Calendar calendar = Calendar.getInstance();
    private OnTimeSelectListener listener;
    private boolean cancelable = true;
    private String title;
    private Dialog dialog;

    public TimePickerView(Context context, Type type, int startYear, int endYear) {
        this.context = context;
        this.type = type;
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) { this.listener = listener; }

    public void setTime(Date date) { calendar.setTime(date); }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
    }

    public void setTitle(String title) {
        this.title = title;
        if (dialog != null) dialog.setTitle(title);
    }

    public void show() {
        if (type == Type.HOURS_MINS) {
            showTime();
            return;
        }
        DatePickerDialog picker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                calendar.set(year, month, day);
                // YEAR_MONTH still asks for a day and MONTH_DAY_HOUR_MIN asks for a year, both
                // taken into the reported date, whereas PickerView's wheels for these types leave
                // those fields out.
                if (type == Type.ALL || type == Type.MONTH_DAY_HOUR_MIN) {
                    showTime();
                } else {
                    report();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Calendar bound = Calendar.getInstance();
        bound.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
        picker.getDatePicker().setMinDate(bound.getTimeInMillis());
        bound.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
        picker.getDatePicker().setMaxDate(bound.getTimeInMillis());
        open(picker);
    }

    private void showTime() {
        open(new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                report();
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true));
    }

    private void open(Dialog d) {
        dialog = d;
        d.setCancelable(cancelable);
        if (title != null) d.setTitle(title);
        d.show();
    }

    private void report() {
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (listener != null) listener.onTimeSelect(calendar.getTime());
    }
}
