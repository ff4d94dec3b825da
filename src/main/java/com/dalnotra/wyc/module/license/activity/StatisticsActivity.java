/*
 * Lists stored exam records, shows their average score, and lets the user clear them or open one
 * for review. initData creates the record list and adapter. loadRecords then refills that same
 * list from the database, and updateViews switches between the report and empty layouts and
 * recomputes the average. The clear dialog's confirm listener deletes the records and repeats
 * loadRecords then updateViews, so the screen shows the emptied store without reopening. The
 * static nested listeners hold the activity and reach its records and dialog fields directly.
 */
package com.dalnotra.wyc.module.license.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.bean.ExamRecord;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.helper.FormatUtils;
import com.dalnotra.wyc.helper.StringUtils;
import com.dalnotra.wyc.widget.ConfirmDialog;
import com.dalnotra.wyc.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计页
 */
public class StatisticsActivity extends BaseExerciseActivity
{
	private ImageView backButton;
	private TextView titleText;
	private TextView averageScoreText;
	
	private LinearLayout examReportLayout;
	private LinearLayout emptyLayout;
	
	ListView listView;
	RecordAdapter adapter;
	
	private List<ExamRecord> records;
	
	private TextView rightTextView;
	
	ConfirmDialog clearDialog;
	
	/**
	 * Twenty entries that cycle through the five dot drawables four times.
	 */
	static int[] dotIcons=new int[]
	{
		R.drawable.ic_dot1,
		R.drawable.ic_dot2,
		R.drawable.ic_dot3,
		R.drawable.ic_dot4,
		R.drawable.ic_dot5,
		R.drawable.ic_dot1,
		R.drawable.ic_dot2,
		R.drawable.ic_dot3,
		R.drawable.ic_dot4,
		R.drawable.ic_dot5,
		R.drawable.ic_dot1,
		R.drawable.ic_dot2,
		R.drawable.ic_dot3,
		R.drawable.ic_dot4,
		R.drawable.ic_dot5,
		R.drawable.ic_dot1,
		R.drawable.ic_dot2,
		R.drawable.ic_dot3,
		R.drawable.ic_dot4,
		R.drawable.ic_dot5
	};
	
	/**
	 * Read from the intent in initData; defaults to 0.
	 */
	private int statisticsType=0;
	
	private int totalCount=0,passCount=0,failCount=0,bestScore=0;
	
	/**
	 * Clears and refills the list the adapter already holds instead of replacing it, so the
	 * adapter keeps the same list, and notifyDataSetChanged then redraws the rows. initData must
	 * have created records and adapter before this runs.
	 */
	final void loadRecords()
	{
		List<ExamRecord> list=DataManager.getInstance().getExamRecords(AppConfig.RECORD_CAR_TYPE, AppConfig.RECORD_SUBJECT_TYPE,AppConfig.KEY_RECORD_TYPE);
		records.clear();
		records.addAll(list);
		
		adapter.notifyDataSetChanged();
	}
	
	final void updateViews()
	{
		// Relies on the list view's count, so it must run after loadRecords has notified the
		// adapter.
		if (listView.getCount() == 0) 
		{
			emptyLayout.setVisibility(View.VISIBLE);
			examReportLayout.setVisibility(View.GONE);
		}
		else
		{
			emptyLayout.setVisibility(View.GONE);
			examReportLayout.setVisibility(View.VISIBLE);
		}
		
		int totalScore = 0;
		
		if (records != null && records.size() > 0) 
		{
			
			int size=records.size();

			
			for (int i = 0; i < size; i++)
			{
				totalScore += records.get(i).getScore();
			}
			// Integer division truncates: scores 90 and 85 give 175 / 2 = 87. With no records the
			// average shown is 0.
			totalScore /= size;
		}
		
		averageScoreText.setText(FormatUtils.formatScore(totalScore));
	}
	
	
	private void showClearDialog()
	{		
		// With nothing to clear, only a toast is shown and no dialog is built.
		if (records == null || records.size() == 0) 
		{
			ToastHelper.getInstance(context).show(StringUtils.getText("Exam_Count_Dustbin_Null"));
		}
		else
		{
			String str=StringUtils.getText("Exam_Count_Dustbin");
			
			// A new dialog is built on each tap that has records. The cancel and confirm listeners
			// pair by position with the Cancel and Empty labels.
			clearDialog = new ConfirmDialog(
					context, 
					new View.OnClickListener[] { new ClearRecordsCancelListener(this),new ClearRecordsConfirmListener(this)}, 
					new String[] {
							StringUtils.getText("Cancel"),
									StringUtils.getText("Empty") }, 
					getString(R.string.warm_prompt),
					str);
			clearDialog.show();
		}
	}

	@Override
	protected void initView()
	{
		backButton = findViewById(R.id.iv_left_1);
		titleText=findViewById(R.id.tv_title);
		rightTextView=findViewById(R.id.tv_right_1);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText("清除");
		titleText.setText("考试记录");
		listView = findViewById(R.id.listview_log_list);
		examReportLayout = findViewById(R.id.reportExamLayout);
		emptyLayout = findViewById(R.id.reportExerciseLayout_none);
		averageScoreText = findViewById(R.id.tv_average_score);
	}

	@Override
	protected void initListener()
	{
		backButton.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		
		listView.setOnItemClickListener(new RecordItemClickListener(this));
	}

	@Override
	protected void initData()
	{
		records = new ArrayList<ExamRecord>();
		adapter = new RecordAdapter(this, this);
		adapter.setData(records);
		listView.setAdapter(adapter);
		// Kept hidden until updateViews decides which layout to show.
		emptyLayout.setVisibility(View.GONE);
		
		Intent intent=getIntent();
		statisticsType=intent.getIntExtra("statistics_type", 0);
		
		loadRecords();
		updateViews();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_left_1:
				onBackPressed();
				break;
				
			case R.id.tv_right_1:
				showClearDialog();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		
		initView();
		initListener();
		initData();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void onDestroy()
	{
		// The fields are nulled and any open dialog is dismissed before the superclass teardown.
		adapter=null;
		records=null;
		if (clearDialog!=null) 
		{
			clearDialog.dismiss();
			clearDialog=null;
		}
		super.onDestroy();
	}

	/**
	 * 点击一条考试记录：查看该次试卷
	 */
	static class RecordItemClickListener implements AdapterView.OnItemClickListener
	{
		private final StatisticsActivity activity;

		RecordItemClickListener(StatisticsActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Taps past the end of the list, or after onDestroy has nulled records, are ignored.
			if (activity.records == null || position >= activity.records.size())
			{
				return;
			}
			Intent intent = new Intent(activity.context, PracticeTestReviewActivity.class);
			// The record's start time in milliseconds tells the review screen which exam to show.
			intent.putExtra("start_time_key", activity.records.get(position).getStartTime().getTime());
			intent.putExtra("review_mode_key", 0);
			activity.openActivity(intent);
		}
	}

	static class ClearRecordsCancelListener implements View.OnClickListener
	{
		private final StatisticsActivity activity;

		ClearRecordsCancelListener(StatisticsActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			activity.clearDialog.dismiss();
		}
	}

	/**
	 * 清空考试记录后重新读取并刷新页面
	 */
	static class ClearRecordsConfirmListener implements View.OnClickListener
	{
		private final StatisticsActivity activity;

		ClearRecordsConfirmListener(StatisticsActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			activity.clearDialog.dismiss();
			// The delete runs before the reload so loadRecords reads the emptied store.
			DataManager.getInstance().clearExamRecords(AppConfig.RECORD_CAR_TYPE, AppConfig.RECORD_SUBJECT_TYPE);
			activity.loadRecords();
			activity.updateViews();
		}
	}
}
