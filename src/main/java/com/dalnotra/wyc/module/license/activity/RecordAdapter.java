/*
 * Binds ExamRecord rows on the statistics screen: a dot icon that cycles by position, the start
 * time, the time taken and the score. setData only replaces the list, so the caller must call
 * notifyDataSetChanged for the view to refresh.
 */
package com.dalnotra.wyc.module.license.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.bean.ExamRecord;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 考试记录列表：每行一个圆点、考试时间、用时与成绩（80 分及以上为通过色）
 */
public class RecordAdapter extends BaseAdapter {

    private final Context context;
    private final StatisticsActivity activity;
    private List<ExamRecord> records;
    /**
     * One formatter for the whole adapter, with its locale fixed to CHINA.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public RecordAdapter(Context context, StatisticsActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setData(List<ExamRecord> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        // A null list, as before setData is called, shows as empty.
        return records == null ? 0 : records.size();
    }

    @Override
    public ExamRecord getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.record_item_layout, parent, false);
        }
        // The dot icon cycles like the icons in the problem list, indexed by position modulo the
        // length of dotIcons.
        ExamRecord record = getItem(position);
        ((ImageView) convertView.findViewById(R.id.record_dot_iv))
                .setImageResource(StatisticsActivity.dotIcons[position % StatisticsActivity.dotIcons.length]);
        ((TextView) convertView.findViewById(R.id.record_time_tv))
                .setText(record.getStartTime() == null ? "" : dateFormat.format(record.getStartTime()));
        String duration = "";
        // Both times are needed; if either is missing the duration stays blank.
        if (record.getStartTime() != null && record.getEndTime() != null) {
            // Integer division drops the milliseconds: 754300 ms gives 754 s, which shows as
            // 用时12分34秒.
            long seconds = (record.getEndTime().getTime() - record.getStartTime().getTime()) / 1000;
            duration = "用时" + seconds / 60 + "分" + seconds % 60 + "秒";
        }
        ((TextView) convertView.findViewById(R.id.record_duration_tv)).setText(duration);
        TextView scoreTv = convertView.findViewById(R.id.record_score_tv);
        scoreTv.setText(record.getScore() + "分");
        // 80 is the pass mark: a score of 80 shows in green_2 and 79 in orange_1.
        scoreTv.setTextColor(context.getResources().getColor(record.getScore() >= 80 ? R.color.green_2 : R.color.orange_1));
        return convertView;
    }
}
