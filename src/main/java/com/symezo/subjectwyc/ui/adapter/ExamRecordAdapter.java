/*
 * Feeds a RecyclerView a list of exam results in which position 0 is a summary header and each
 * later position is one exam record. getItemViewType gives position 0 type 100 and every other
 * position type 101, and onCreateViewHolder inflates the header or record layout to match. One
 * holder class looks up the views of both layouts. Record rows show one result each, while the
 * header totals records 1 onward. Both decide pass or fail against the same threshold: the pass
 * score minus one question's score. Rows are tapped through the listener set by
 * setOnItemClickListener, so it has to be set before any record row is clicked.
 */
package com.symezo.subjectwyc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.database.entity.ExamResult;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.util.DateFormatUtils;
import com.symezo.subjectwyc.ui.widget.progress.DialProgress;

import java.util.List;

/**
 * 考试记录
 *
 */
public class ExamRecordAdapter extends RecyclerView.Adapter<ExamRecordAdapter.RecordViewHolder> {
    private Context context;
    private List<ExamResult> records;
    private OnItemClickListener listener;

    /**
     * Badges cycle through these twelve drawables by index (position - 1) % 12, so position 1 gets
     * the first badge and position 13 wraps back to it.
     */
    private int[] numberIcons = new int[]{
            R.drawable.ic_num_01,
            R.drawable.ic_num_02,
            R.drawable.ic_num_03,
            R.drawable.ic_num_04,
            R.drawable.ic_num_05,
            R.drawable.ic_num_06,
            R.drawable.ic_num_07,
            R.drawable.ic_num_08,
            R.drawable.ic_num_09,
            R.drawable.ic_num_10,
            R.drawable.ic_num_11,
            R.drawable.ic_num_12,
    };

    /**
     * Only the reference to the list is stored. Element 0 stands for the header and is never read.
     */
    public ExamRecordAdapter(Context context, List<ExamResult> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        // Positions above 0 are record rows, and position 0 is the summary header.
        if (position > 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder != null) {
                        // getAdapterPosition is read at tap time instead of capturing the bound
                        // position, so the reported index follows later inserts or removals.
                        listener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });

            ExamResult examResult = records.get(position);
            // A null entry returns after the click listener is attached, so the row's other views
            // are left as they were.
            if (examResult == null) {
                return;
            }
            holder.dotView.setImageResource(numberIcons[(position -1) % numberIcons.length]);
            holder.scoreView.setText(examResult.getScore() + "分");
            // For example, a pass score of 90 with a question score of 1 gives a threshold of 89,
            // so a score of 89 shows as passing.
            int passScore = AppUtils.getPassScore(examResult.getCarType(), examResult.getSubject())
                    - AppUtils.getQuestionScore(examResult.getCarType(), examResult.getSubject());
            if (examResult.getScore() >= passScore) {
                holder.resultView.setText("合格");
                holder.resultView.setTextColor(ContextCompat.getColor(context, R.color.exam_report_pass_color));
            } else {
                holder.resultView.setText("不合格");
                holder.resultView.setTextColor(ContextCompat.getColor(context, R.color.exam_report_unpass_color));
            }
            holder.timeView.setText(DateFormatUtils.format(examResult.getTime(),"MM-dd HH:mm"));
            int duration = examResult.getDuration();
            // The duration is split into minutes and leftover seconds, so 125 shows as 2分5秒.
            int minute = duration / 60;
            holder.durationView.setText(minute + "分" + (duration - 60 * minute) + "秒");
        }else {
            // A size of 1 or less means only the header slot exists, so every figure is shown as
            // zero.
            if (records == null || records.size() <= 1) {
                holder.progressBar.setValue(0);
                holder.countView.setText("0");
                holder.passCountView.setText("0");
                holder.unpassCountView.setText("0");
            } else {
                int totalScore = 0;
                int passCount=0;
                int unpassCount=0;
                // -1 is a marker for "not computed yet". The threshold is taken from the first
                // non-null record's car type and subject, and every record is judged against it.
                int passScore=-1;
                for (int i = 1; i < records.size(); i++) {
                    ExamResult examResult = records.get(i);
                    if(examResult==null){
                        continue;
                    }
                    totalScore += records.get(i).getScore();

                    if(passScore<0){
                        passScore = AppUtils.getPassScore(records.get(i).getCarType(), records.get(i).getSubject())
                                - AppUtils.getQuestionScore(records.get(i).getCarType(), records.get(i).getSubject());
                    }
                    if (examResult.getScore() >= passScore) {
                        passCount++;
                    } else {
                        unpassCount++;
                    }
                }
                // Null entries are skipped, so they count toward neither the total score nor
                // examCount.
                int examCount=passCount+unpassCount;
                // Integer division truncates: scores of 90 and 88 give 178 / 2 = 89. If every
                // entry is null, the guard avoids dividing by zero.
                int avgScore = examCount>0?totalScore / examCount:0;
                holder.progressBar.setValue(avgScore);
                holder.countView.setText(examCount + "");
                holder.passCountView.setText(passCount + "");
                holder.unpassCountView.setText(unpassCount + "");
            }
        }
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // 100 is the header type returned by getItemViewType for position 0.
        if (viewType == 100) {
            view = LayoutInflater.from(context).inflate(R.layout.item_history_head, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_history_record, parent, false);
        }

        return new RecordViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows at all, not even the header.
        return records == null ? 0 : records.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 100;
        } else {
            return 101;
        }

    }

    /**
     * Each lookup runs for both layouts, and only the fields whose ids exist in the inflated
     * layout are used when binding.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {
        private ImageView dotView;
        private TextView scoreView;
        private TextView resultView;
        private TextView durationView;
        private TextView timeView;
        private TextView countView;
        private TextView passCountView;
        private TextView unpassCountView;
        private DialProgress progressBar;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            dotView = itemView.findViewById(R.id.iv_dot);
            scoreView = itemView.findViewById(R.id.tv_score);
            resultView = itemView.findViewById(R.id.tv_exam_result);
            durationView = itemView.findViewById(R.id.tv_exam_duration);
            timeView = itemView.findViewById(R.id.tv_exam_time);
            countView = itemView.findViewById(R.id.tv_exam_count);
            passCountView = itemView.findViewById(R.id.tv_exam_pass_count);
            unpassCountView = itemView.findViewById(R.id.tv_exam_unpass_count);
            progressBar = itemView.findViewById(R.id.dial_progress_bar);


        }
    }

    /**
     * Only record rows get a click handler, so the header never triggers this callback.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
