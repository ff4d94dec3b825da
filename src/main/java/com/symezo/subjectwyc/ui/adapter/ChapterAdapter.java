/*
 * Binds a list of ChapterInfo to item_chapter rows, each showing a numbered icon, the chapter name
 * and its question count. Taps on a row are passed by position to the ItemClickListener registered
 * with setItemClickListener.
 */
package com.symezo.subjectwyc.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.entity.ChapterInfo;

import java.util.List;

/**
 * 章节数据适配器
 *
 */
public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {
    private Context context;
    private List<ChapterInfo> chapters;
    /**
     * The list is held by reference, so changes made to it by the caller appear after the adapter
     * is notified.
     */
    public ChapterAdapter(Context context , List<ChapterInfo> chapters){
        this.context = context;
        this.chapters = chapters;
    }

    /**
     * Number icons are reused cyclically, so the 13th row gets the first icon again.
     */
    private  int[] iconResIds = {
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
            R.drawable.ic_num_12
    };

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position) {
        // The listener is called without a null check, so setItemClickListener must be called
        // before any row can be tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });
        // 图标
        holder.numberImage.setImageResource(iconResIds[position % iconResIds.length]);

        // 章节名称
        ChapterInfo info = chapters.get(position);
        if(info != null){
            String chapterName = info.getChapterName();
            if(!TextUtils.isEmpty(chapterName)){
                holder.chapterNameText.setText(chapterName);
                holder.chapterNameText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row's layout space when the name is empty.
                holder.chapterNameText.setVisibility(View.INVISIBLE);
            }
            // 题数
            holder.questionCountText.setText(info.getQuestionCount() + "题");
        }

    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chapter, parent,false);
        return new ChapterViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter instead of throwing.
        return chapters == null ? 0 : chapters.size();
    }

    class ChapterViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout numLayout;
        private ImageView numberImage;
        private TextView chapterNameText;
        private TextView questionCountText;
        public ChapterViewHolder(@NonNull View view) {
            super(view);
            numLayout = view.findViewById(R.id.cl_chapter);
            numberImage = view.findViewById(R.id.iv_chapter_num);
            chapterNameText = view.findViewById(R.id.tv_chapter_text);
            questionCountText = view.findViewById(R.id.tv_question_count);
        }
    }

    private ItemClickListener itemClickListener;
    public void setItemClickListener(ItemClickListener clickListener){
        this.itemClickListener = clickListener;
    }
    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
