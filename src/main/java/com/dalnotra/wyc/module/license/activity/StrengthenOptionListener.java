/*
 * Opens strengthening practice when an option of the "more" list is tapped, passing the first
 * (position+1)*100 strengthening ids with exam type 6 and the activity's car and subject.
 */
package com.dalnotra.wyc.module.license.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * 强化练习「更多」选项：第 position 项为前 (position+1)*100 题，打开强化练习（exam_type 6）
 */
class StrengthenOptionListener implements AdapterView.OnItemClickListener {

    private final StrengthenIndexActivity activity;

    StrengthenOptionListener(StrengthenIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Capped at the list size: position 2 asks for 300, but with 250 ids all 250 are sent.
        int count = Math.min((position + 1) * 100, activity.strengthenIds.size());
        Intent intent = new Intent(activity.context, NewExerciseActivity.class);
        intent.putExtra("exam_type", 6);
        // Copied into a new ArrayList because subList is only a view and the extra needs an
        // ArrayList.
        intent.putStringArrayListExtra("key_strengthen_id", new ArrayList<>(activity.strengthenIds.subList(0, count)));
        intent.putExtra("car", activity.carType);
        intent.putExtra("subject", activity.subjectType);
        activity.openActivity(intent);
    }
}
