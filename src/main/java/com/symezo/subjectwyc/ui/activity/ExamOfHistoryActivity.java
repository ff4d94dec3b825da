/*
 * Lists the recent exam results for the global car type and subject, with an empty ExamResult kept
 * at index 0 as the list's leading entry. Tapping any later entry opens the report screen with
 * that result. After a confirmation, the title bar's right button deletes all results and answer
 * records for that car type and subject and reduces the list to the leading entry again.
 */
package com.symezo.subjectwyc.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnotra.wyc.R;
import com.symezo.subjectwyc.config.AppConfig;
import com.symezo.subjectwyc.database.entity.ExamResult;
import com.symezo.subjectwyc.exam.DatabaseManager;
import com.symezo.subjectwyc.ui.adapter.ExamRecordAdapter;
import com.symezo.subjectwyc.ui.base.BaseActivity;
import com.symezo.subjectwyc.ui.widget.common.CommonDialog;
import com.symezo.subjectwyc.ui.widget.titlebar.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ExamOfHistoryActivity extends BaseActivity {

    private RecyclerView recordList;
    private CommonTitleBar titleBar;

    private List<ExamResult> results;
    private ExamRecordAdapter recordAdapter;
    private CommonDialog dialog;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_exam_history);
    }

    @Override
    protected void initListener() {
        titleBar.setTvRight("清空");

        results = DatabaseManager.getInstance().getRecentExamResults(AppConfig.carType, AppConfig.subject);

        // A null query result becomes an empty list, so the blank entry can always be inserted.
        if (results == null) results = new ArrayList<>();
        // Inserting the blank entry first shifts every queried result down by one position, so the
        // first one sits at position 1.
        results.add(0, new ExamResult());

        recordAdapter = new ExamRecordAdapter(context, results);
        recordList.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(new ExamRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 is the blank entry and is ignored, as are positions past the end.
                if (position > 0 && position < results.size()){
                    ExamResult result = results.get(position);
                    Intent intent = new Intent(context, ExamOfReportActivity.class);
                    intent.putExtra("exam_result", result);
                    startActivityWithAnimation(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new CommonDialog(context, context.getString(R.string.dialog_common_title), "您是否要全部清除？", new String[]{context.getString(R.string.dialog_common_cancel), context.getString(R.string.dialog_common_ok)}, new View.OnClickListener[]{
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // Both the result rows and the per-question answer records are
                                // deleted for this car type and subject.
                                DatabaseManager.getInstance().deleteExamResults(AppConfig.carType, AppConfig.subject);
                                DatabaseManager.getInstance().deleteExamRecords(AppConfig.carType, AppConfig.subject);

                                if (results == null){
                                    results = new ArrayList<>();
                                }else {
                                    results.clear();
                                }
                                // Only the blank entry is put back, so position 0 stays reserved
                                // after clearing.
                                results.add(0, new ExamResult());
                                recordAdapter.notifyDataSetChanged();
                            }
                        }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void initArguments() {
        titleBar = findViewById(R.id.ctb_exam_history);
        recordList = findViewById(R.id.rv_exam_history);
        // The vertical linear layout manager is attached when the list is bound.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recordList.setLayoutManager(layoutManager);
    }
}
