/*
 * Shows SpecialType categories in two columns. Each cell has a 1-based number badge tinted from a
 * fixed six-colour palette, the category name and its item count. Divider visibility depends on
 * the column, and taps are reported by position to the listener set through
 * setOnItemClickListener. The list reference is kept as given, and inflation uses the parent's
 * context.
 */
package com.symezo.subjectwyc.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.util.AppUtils;
import com.symezo.subjectwyc.entity.SpecialType;

import java.util.List;

public class SpecialTypeAdapter extends RecyclerView.Adapter<SpecialTypeAdapter.SpecialTypeHolder> {
    private OnItemClickListener itemClickListener;//item click listener
    private List<SpecialType> types;
    /**
     * The bind step indexes this array with position % 6, so it must keep at least six entries.
     */
    private int[] colors = new int[] {
            Color.parseColor("#fab27b"),
            Color.parseColor("#87CEFA"),
            Color.parseColor("#7DE5CB"),
            Color.parseColor("#FF9999"),
            Color.parseColor("#DDA0DD"),
            Color.parseColor("#F4A460")
    };

    public SpecialTypeAdapter(Context context, List<SpecialType> itemDataList) {
        this.types = itemDataList;
    }

    @Override
    public void onBindViewHolder(SpecialTypeHolder holder, final int position) {
        // An empty or null list binds nothing, leaving the holder as it was.
        if (types != null && types.size() != 0) {
            SpecialType specialType = types.get(position);
            if (specialType != null) {
                holder.titleView.setText(specialType.getClassName());

                holder.iconView.setText(String.valueOf(position + 1));
                // The badge colour cycles through the palette. Position 7 uses colors[1] and
                // position 12 uses colors[0].
                AppUtils.setBackgroundShape(holder.iconView, 1, 0, 0, 0, colors[position % 6]);

                // getItemNum is converted with String.valueOf so that setText takes it as text.
                holder.countView.setText(String.valueOf(specialType.getItemNum()));

                //item click
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick(position);
                    }
                });
            }

            // two columns: only items in the left column show the vertical divider
            if (position % 2 != 0) {
                holder.verticalLine.setVisibility(View.GONE);
            } else {
                holder.verticalLine.setVisibility(View.VISIBLE);
            }
            // Reset on every bind, since a recycled view must show the horizontal divider whatever
            // its earlier state.
            holder.horizontalLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SpecialTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the constructor's Context is not kept.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_type, parent, false);
        return new SpecialTypeHolder(view);
    }


    public class SpecialTypeHolder extends RecyclerView.ViewHolder {

        private TextView iconView;
        private TextView titleView;
        private TextView countView;

        private View verticalLine;
        private View horizontalLine;

        public SpecialTypeHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.tv_icon);
            titleView = view.findViewById(R.id.tv_title);
            countView = view.findViewById(R.id.tv_count);

            verticalLine = view.findViewById(R.id.view_line_v);
            horizontalLine = view.findViewById(R.id.view_line_h);

        }
    }



    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return types != null ? types.size() : 0;
    }


}
