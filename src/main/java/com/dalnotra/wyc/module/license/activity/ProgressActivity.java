/*
 * Shows a grid of per-question answer states with right and wrong totals, from the exam type,
 * counts, current position and one state byte per question carried in the launching intent.
 * onCreate runs initView, initListener and initData in that order, because initData fills the
 * views that initView looks up. For practice types the counts and states are recomputed from
 * stored practice records. For types 1 and 7 the intent's values are shown as given. The header
 * button and the back key both finish with the same slide-out animation.
 */
package com.dalnotra.wyc.module.license.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.mylibrary.log.Logger;
import com.dalnotra.wyc.R;
import com.dalnotra.wyc.base.BaseActivity;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.greendao.PracticeRecord;
import com.dalnotra.wyc.widget.ConfirmDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示做题进度
 */
public class ProgressActivity extends BaseActivity
{
	private ImageView backButton;
	private GridView gridView;
	
	private TextView rightCountText;
	private TextView wrongCountText;
	
	private ImageView deleteButton;
	
	/**
	 * Exam type from the intent; 1 and 7 are treated as exams and any other value as practice.
	 */
	private int examType;
	/**
	 * Index of the current question, used to scroll the grid so the current question stays in
	 * view.
	 */
	int position;
	
	/**
	 * Built on the first delete tap and reused on later taps.
	 */
	ConfirmDialog clearDialog;

	@Override
	protected void initView()
	{
		backButton = findViewById(R.id.btn_header_left);
		gridView = findViewById(R.id.question_gridview);
		rightCountText = findViewById(R.id.question_daDui);
		wrongCountText = findViewById(R.id.question_daCuo);
		deleteButton=findViewById(R.id.btn_delete);
	}

	@Override
	protected void initListener()
	{
		backButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
		gridView.setOnItemClickListener(new ProgressItemClickListener(this));		
	}

	@Override
	protected void initData()
	{
		Intent intent = getIntent();
		examType = intent.getIntExtra("exam_type", 0);
		int daDui = intent.getIntExtra("right_key", 0);
		int daCuo = intent.getIntExtra("wrong_key", 0);
		position = intent.getIntExtra("position_key", 0);
		
		byte[] questionStates = intent.getByteArrayExtra("questions_status_key");
		boolean isPratice = examType != 7 && examType != 1;
		
		if (isPratice) 
		{//练习
			deleteButton.setVisibility(View.VISIBLE);
			
			//读数据库
			daDui = 0;
			// Both counts restart at zero because they are rebuilt below from the stored records,
			// so the totals from the intent are dropped for practice.
			daCuo = 0;
			
			String[] questionBaseIds = intent.getStringArrayExtra("questions_baseid_key");
			
			List<PracticeRecord> examRecords = DataManager.getInstance().getAnswerRecords(AppConfig.RECORD_CAR_TYPE, AppConfig.RECORD_SUBJECT_TYPE);
			
			if (examRecords != null) 
			{
				if (examRecords.size() > 0 && questionBaseIds != null) 
				{
					// Records are keyed by id so each question's base id is found with one lookup;
					// if two records share an id, the later one in the list wins.
					Map<String, PracticeRecord> map = new HashMap<String, PracticeRecord>();
					
					for (PracticeRecord record : examRecords) 
					{
						map.put(record.getId(), record);
					}
					
					// The state array is rewritten in place, with 0 for no record, 1 for right and
					// -1 for wrong, matching questionBaseIds by index. A record whose answer and
					// correct answer are both null counts as right, since TextUtils.equals treats
					// two nulls as equal.
					for (int i=0;i<questionStates.length;i++) 
					{
						PracticeRecord record = map.get(questionBaseIds[i]);
						if (record == null) 
						{
							questionStates[i]=0;
						} 
						else 
						{
							if (TextUtils.equals(record.getAnswer(), record.getCorrectAnswer())) 
							{
								daDui++;
								questionStates[i]=1;
							} 
							else 
							{
								daCuo++;
								questionStates[i]=-1;
							}
						}
					}
				}
			}
		}
		else
		{
			deleteButton.setVisibility(View.GONE);
			//考试
		}
		
		QuestionStateAdapter questionAdapter = new QuestionStateAdapter(
				ProgressActivity.this, questionStates);
		gridView.setAdapter(questionAdapter);

		// Keeps earlier rows above the current question: position 30 selects item 18, and below 12
		// the grid stays at the top.
		if (position >= 12) 
		{
			gridView.setSelection(position - 12);
		}

		rightCountText.setText(daDui + "");
		wrongCountText.setText(daCuo + "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progress);
		
		initView();
		initListener();
		initData();
	}
	
	@Override
	public void onBackPressed()
	{
		Logger.info("onBackPressed");
		finish();
		overridePendingTransition(R.anim.stand, R.anim.bottom_out);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_header_left:
			finish();
			overridePendingTransition(R.anim.stand, R.anim.bottom_out);
			break;
			
		case R.id.btn_delete:
			
			if (clearDialog==null) 
			{
				// The cancel and confirm listeners pair by position with the cancel and confirm
				// labels.
				clearDialog=new ConfirmDialog(
						context, 
						new View.OnClickListener[] { new ClearProgressCancelListener(this),new ClearProgressConfirmListener(this)}, 
						new String[] {
								context.getString(R.string.cancel),
								context.getString(R.string.confirm) }, 
								context.getString(R.string.warm_prompt), "是否清除全部练习记录？");
			}
			clearDialog.show();
			
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		Logger.info("onKeyDown");
		boolean result;
		// The back key is handled here and true is returned, so the default back handling does not
		// also run.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.stand, R.anim.bottom_out);
			result = true;
		} 
		else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
