/*
 * Shows a two-column grid of special practice categories read from the asset
 * json/special_type.json. For each parsed entry, its classId is used to count matching questions
 * for the current car type and subject. Only entries with at least one question are kept. Tapping
 * one opens ExerciseWithModeActivity in "special" mode, with that classId as "special_type".
 */
package com.symezo.subjectwyc.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.util.AssetUtils;
import com.symezo.subjectwyc.util.JsonUtils;
import com.symezo.subjectwyc.entity.SpecialType;
import com.symezo.subjectwyc.ui.adapter.SpecialTypeAdapter;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.widget.common.CommonToast;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 专项练习
 */
public class ExerciseOfSpecialActivity extends BaseActivity {

    private RecyclerView specialList;
    /**
     * Holds only the categories whose count is positive; the adapter and the tap handler both
     * index into it.
     */
    private List<SpecialType> specialTypes;
    private SpecialTypeAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_exercise_special);
    }

    @Override
    protected void initListener() {
        String specialJson = AssetUtils.readAssetText(this, "json/special_type.json");
        specialTypes = new ArrayList<>();
        // A failed or empty parse leaves list null; it is replaced by an empty list, so the grid
        // shows nothing instead of failing.
        List<SpecialType> list = (List<SpecialType>) JsonUtils.parseList(specialJson, new TypeToken<ArrayList<SpecialType>>() {
        });
        if (list == null) list = new ArrayList<>();
        for (SpecialType specialType : list) {
            int classId = specialType.getClassId();
            // 特定题型的数量
            long count = DatabaseManager.getInstance().countFilteredQuestions(
                    AppConfig.carType, AppConfig.subject, "special", -1, classId, "");
            // The long count is narrowed to int for the item, and entries counted at 0 are left
            // out of the grid.
            specialType.setItemNum((int) count);
            if (count > 0) specialTypes.add(specialType);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is disabled, so the grid itself never scrolls.
                return false;
            }
        };
        specialList.setLayoutManager(layoutManager);
        adapter = new SpecialTypeAdapter(context, specialTypes);
        specialList.setAdapter(adapter);
        adapter.setOnItemClickListener(new SpecialTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The bounds and a positive item count are checked again before launching, with a
                // toast in place of launching when the count is not positive.
                if (position >= 0 && position < specialTypes.size()) {
                    SpecialType specialType = specialTypes.get(position);
                    if (specialType == null) return;
                    int specialTypeValue = specialType.getClassId();
                    if (specialType.getItemNum() > 0) {
                        Intent intent = new Intent(context, ExerciseWithModeActivity.class);
                        intent.putExtra("exercise_type", "special");
                        intent.putExtra("special_type", specialTypeValue);
                        startActivityWithAnimation(intent);
                    } else {
                        CommonToast.getInstance().showToast(context, "没有试题哦~");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initArguments() {
        specialList = findViewById(R.id.rv_knowledge);
    }
}
