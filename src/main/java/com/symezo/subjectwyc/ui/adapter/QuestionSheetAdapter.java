/*
 * Renders one numbered cell per ExamQuestions entry and styles each by the result stored in its
 * exercise or exam record: 1 is right, -1 is wrong, anything else is undone. The selected cell is
 * drawn in bold against a separate set of "_select" backgrounds. The host passes the list and the
 * first selected index to the constructor, moves the highlight with setSelectedPosition, and
 * receives taps through the listener given to setOnItemClickListener. The adapter keeps the list
 * reference it is given, so later changes to that list appear only after the host notifies the
 * adapter.
 */
package com.symezo.subjectwyc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.database.entity.ExamQuestions;

import java.util.List;

/**
 * Answer sheet: one numbered item per question, coloured by its answer result
 * (1 = right, -1 = wrong, otherwise not done).
 */
public class QuestionSheetAdapter extends RecyclerView.Adapter<QuestionSheetAdapter.QuestionViewHolder> {
    private Context context;
    private List<ExamQuestions> questions;
    /**
     * Index of the highlighted cell, compared with each bound position; it is not range-checked,
     * so a value outside 0..size-1 highlights no cell.
     */
    private int selectedPosition;
    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener itemClickListener;//item click listener

    public QuestionSheetAdapter(Context context, List<ExamQuestions> items, int position) {
        this.context = context;
        this.selectedPosition = position;
        this.questions = items;
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, final int position) {
        //item click
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(position);
            }
        });

        final ExamQuestions itemData = questions.get(position);
        //set item text
        holder.numberView.setText(String.valueOf(position + 1));
        // Bold is switched on here and off in the else branch, because a recycled holder may still
        // carry the state of its previous cell.
        if (selectedPosition == position) {
            holder.numberView.getPaint().setFakeBoldText(true);
            // Right wins over wrong: an item whose exercise record is -1 but whose exam record is
            // 1 is drawn as right. Both records null, or a result of 0, falls through to the
            // undone style.
            if ((itemData.getExerciseRecord() != null && itemData.getExerciseRecord().getState().intValue() == 1) ||
                    (itemData.getExamRecord() != null && itemData.getExamRecord().getAnswerState().intValue() == 1))
            {
                holder.numberView.setBackgroundResource(R.drawable.bg_sheet_item_right_select);
                holder.numberView.setTextColor(context.getResources().getColor(R.color.mode_sheet_item_right_color));
            } else if ((itemData.getExerciseRecord() != null && itemData.getExerciseRecord().getState().intValue() == -1) ||
                    (itemData.getExamRecord() != null && itemData.getExamRecord().getAnswerState().intValue() == -1))
            {
                holder.numberView.setBackgroundResource(R.drawable.bg_sheet_item_wrong_select);
                holder.numberView.setTextColor(context.getResources().getColor(R.color.mode_sheet_item_wrong_color));
            } else {
                holder.numberView.setBackgroundResource(R.drawable.bg_sheet_item_undo_select);
                holder.numberView.setTextColor(context.getResources().getColor(R.color.mode_sheet_item_default_text_color));
            }
        } else {
            // Clears bold that a recycled view may have kept from an earlier selected binding.
            holder.numberView.getPaint().setFakeBoldText(false);
            if ((itemData.getExerciseRecord() != null && itemData.getExerciseRecord().getState().intValue() == 1) ||
                    (itemData.getExamRecord() != null && itemData.getExamRecord().getAnswerState().intValue() == 1))
            {
                holder.numberView.setBackgroundResource(R.drawable.bg_sheet_item_right);
                holder.numberView.setTextColor(context.getResources().getColor(R.color.mode_sheet_item_right_color));
            } else if ((itemData.getExerciseRecord() != null && itemData.getExerciseRecord().getState().intValue() == -1) ||
                    (itemData.getExamRecord() != null && itemData.getExamRecord().getAnswerState().intValue() == -1))
            {
                holder.numberView.setBackgroundResource(R.drawable.bg_sheet_item_wrong);
                holder.numberView.setTextColor(context.getResources().getColor(R.color.mode_sheet_item_wrong_color));
            } else {
                holder.numberView.setBackgroundResource(R.drawable.bg_sheet_item_undo);
                holder.numberView.setTextColor(context.getResources().getColor(R.color.mode_sheet_item_default_text_color));
            }
        }

    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_question_sheet, parent, false);
        return new QuestionViewHolder(view);
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {
        private TextView numberView;

        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.tv_question_item);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Rebinds the old cell so it loses its selected style. The second rebind is skipped when
        // the index is unchanged: moving from 3 to 5 rebinds 3 and 5, and passing 3 again rebinds
        // only 3. Storing the field after the notify calls still works, because the rebinds run on
        // a later layout pass and read the new value.
        notifyItemChanged(this.selectedPosition);
        if (this.selectedPosition != selectedPosition) {
            notifyItemChanged(selectedPosition);
        }
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return questions == null ? 0 : questions.size();
    }

}
