/*
 * Lists the special-practice entries for the current car and subject under the title set in
 * initData, loading them once when the screen is created. onCreate runs initView, initListener and
 * initData in that order, so the list and title views exist before data is bound. The back icon
 * calls onBackPressed, and list taps go to ConquerItemClickListener.
 */
package com.dalnotra.wyc.module.license.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.bean.ExerciseRecord;
import com.dalnotra.wyc.db.DataManager;

import java.util.ArrayList;
import java.util.List;

public class ProblemConquerActivity extends BaseExerciseActivity {
    private ProblemConquerAdapter conquerAdapter;
    private TextView pageTitleTv;
    private ListView problemListView;
    private ImageView backIv;
    List<ExerciseRecord> problems = new ArrayList<>();
    /**
     * A fixed, shared set of five circle drawables.
     */
    static int[] circleIcons = {
            R.drawable.ic_circle1,
            R.drawable.ic_circle2,
            R.drawable.ic_circle3,
            R.drawable.ic_circle4,
            R.drawable.ic_circle5
    };

    @Override
    protected void initView() {
        problemListView = findViewById(R.id.lvZxLx);
        backIv = findViewById(R.id.iv_left_1);
        pageTitleTv = findViewById(R.id.tv_title);
    }

    @Override
    protected void initListener() {
        backIv.setOnClickListener(this);
        problemListView.setOnItemClickListener(new ConquerItemClickListener(this));
    }

    @Override
    protected void initData() {
        pageTitleTv.setText("难题攻克");
        // Replaces the empty starting list with the query result, and the adapter is given that
        // same list.
        problems = DataManager.getInstance().querySpecials(carType, subjectType, 100);
        conquerAdapter = new ProblemConquerAdapter(this, this, problems);
        problemListView.setAdapter(conquerAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_1:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_conquer);
        initView();
        initListener();
        initData();
    }
}
