/*
 * Opens NewExerciseActivity for the tapped problem group, passing the group's title and id
 * together with the screen's car and subject types.
 */
package com.dalnotra.wyc.module.license.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnotra.wyc.bean.ExerciseRecord;

/**
 * 点击难题分组：打开该组的专项练习（exam_type 4）
 */
class ConquerItemClickListener implements AdapterView.OnItemClickListener {

    private final ProblemConquerActivity activity;

    ConquerItemClickListener(ProblemConquerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.problems directly, so it must match the list the adapter
        // shows.
        ExerciseRecord problem = activity.problems.get(position);
        Intent intent = new Intent(activity.context, NewExerciseActivity.class);
        // These extra keys must match the ones NewExerciseActivity reads.
        intent.putExtra("exam_type", 4);
        intent.putExtra("key_title", problem.getTitle());
        intent.putExtra("key_special_id", problem.getId());
        intent.putExtra("car", activity.carType);
        intent.putExtra("subject", activity.subjectType);
        activity.openActivity(intent);
    }
}
