/*
 * Date-picker callback for one list row. The picked date is formatted, a weekday name from
 * Presenter is appended, and the text goes into the row's model title and its title TextView. The
 * same date is recorded in the adapter's postMap as Unix seconds under the plan timestamp key.
 */
package com.calvotro.imuseum.ui.adapter;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.widget.DatePicker;

import com.calvotro.imuseum.models.MuseumDataListModel;
import com.calvotro.imuseum.presenter.Presenter;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final MuseumDataListModel model;
    final MuseumRecyclerAdapter adapter;
    final MuseumRecyclerAdapter.ListViewHolder holder;

    DateSetListener(MuseumRecyclerAdapter adapter, MuseumDataListModel model, MuseumRecyclerAdapter.ListViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // 设置时间

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR,year);
        // month is zero-based as DatePicker supplies it, which matches Calendar.MONTH.
        cal.set(Calendar.MONTH,month);
        cal.set(Calendar.DAY_OF_MONTH,day);
        String time = DateFormat.format("yyyy年-MM月-dd日 ", cal.getTime()).toString();
        time += Presenter.getWeekString(adapter.context, cal.get(Calendar.DAY_OF_WEEK));
        model.setTitle(time.toString());
        holder.titleText.setText(time.toString());

        // Integer division of the milliseconds by 1000 gives whole seconds.
        adapter.postMap.put("activity[data[plan_timestamp]]", String.valueOf(cal.getTimeInMillis() / 1000));
    }
}
