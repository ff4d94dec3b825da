/*
 * Grid adapter for the picture picker that tracks which image paths are chosen. Selection starts
 * from the list passed in. A click on a cell calls toggle, which adds or removes a path and
 * refuses additions beyond maxCount. Each accepted change redraws the grid and posts
 * EVENT_SELECTION_CHANGED with the adapter itself as data, so listeners read getSelectedImages and
 * getMaxCount from it. A separate canceled list records preselected paths that have since been
 * removed.
 */
package com.dalnotra.wyc.image.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.event.Event;
import com.dalnotra.wyc.event.EventBus;
import com.dalnotra.wyc.image.bean.ImageItem;
import com.dalnotra.wyc.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择格子：缩略图和选中标记；点击选中或取消（最多 maxCount 张），每次变化发出
 * {@link #EVENT_SELECTION_CHANGED}（数据为本适配器）
 */
public class ImageGridAdapter extends BaseAdapter {

    /**
     * Posted once per accepted change; subscribers compare it with Event.getCode and cast the data
     * back to this adapter.
     */
    public static final int EVENT_SELECTION_CHANGED = 40001;

    private final Context context;
    private final List<ImageItem> images;
    private final int itemLayoutId;
    private final int maxCount;
    /**
     * Current picks, in the order they were made.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * Preselected paths the user has removed; paths picked and dropped within this session never
     * appear here.
     */
    private final ArrayList<String> canceled = new ArrayList<>();
    /**
     * Snapshot of the starting selection, used to decide whether an unselected path counts as
     * canceled.
     */
    private final List<String> initiallySelected;

    public ImageGridAdapter(Context context, List<ImageItem> images, int itemLayoutId, int maxCount, List<String> selected) {
        this.context = context;
        this.images = images;
        this.itemLayoutId = itemLayoutId;
        this.maxCount = maxCount;
        // Copied so that later edits to selected, or to the caller's list, leave the snapshot as
        // it was at construction.
        this.initiallySelected = new ArrayList<>(selected);
        this.selected.addAll(selected);
    }

    /** The paths chosen now. */
    public List<String> getSelectedImages() {
        // Returns the live list, not a copy, so callers see later changes.
        return selected;
    }

    /** The paths that were chosen when the screen opened and are no longer. */
    public List<String> getCanceledImages() {
        return canceled;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** Selects or unselects the picture at the position. */
    public void toggle(int position) {
        String path = images.get(position).getPath();
        // remove returns true only if the path was chosen, so this branch is the unselect case.
        if (selected.remove(path)) {
            if (initiallySelected.contains(path)) {
                // Only paths from the starting selection are recorded as canceled.
                canceled.add(path);
            }
        } else if (selected.size() >= maxCount) {
            ToastHelper.getInstance(context).show("最多选择" + maxCount + "张图片");
            return;
        } else {
            selected.add(path);
            // Picking a preselected path again takes it off the canceled list.
            canceled.remove(path);
        }
        notifyDataSetChanged();
        EventBus.getInstance().post(Event.create(EVENT_SELECTION_CHANGED, this));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.id_item_image);
        ImageView mark = convertView.findViewById(R.id.id_item_select);
        String path = images.get(position).getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, so about one sixteenth of the pixels,
        // which keeps thumbnails small.
        options.inSampleSize = 4;
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path, options);
        image.setImageBitmap(bitmap);
        mark.setSelected(selected.contains(path));
        // The listener is set on every bind because a recycled view would otherwise keep the
        // position of the row it last showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
            }
        });
        return convertView;
    }
}
