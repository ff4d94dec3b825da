/*
 * Sets up a strengthening exercise for the current car and subject type. It loads the stored
 * progress, or, when none exists or its data is empty, saves the content of a bundled asset to the
 * database and uses that. The stored JSON is parsed into a list of question ids. The start button
 * opens the exercise with the first 300 ids at most, and the more menu lists choices in steps of
 * 100. onCreate runs initView, initListener and initData in that order.
 */
package com.dalnotra.wyc.module.license.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.mylibrary.util.ChannelUtils;
import com.dalnotra.mylibrary.log.Logger;
import com.dalnotra.mylibrary.util.FileUtils;
import com.dalnotra.mylibrary.util.SharedPrefs;
import com.dalnotra.wyc.R;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.greendao.ExerciseProgress;
import com.dalnotra.wyc.module.license.model.StrengthenData;
import com.dalnotra.wyc.widget.OptionListDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 强化练习
 */
public class StrengthenIndexActivity extends BaseExerciseActivity 
{
	private ImageView backButton;
	private TextView titleText;
	private Button startExerciseButton;
	
	private TextView moreTextView;
	
	OptionListDialog moreDialog;
	
	private List<String> options;
	
	List<String> strengthenIds;
	
	/**
	 * 启用数据
	 * @param strengthenData
	 */
	private void applyStrengthenData(StrengthenData strengthenData)
	{
		if (strengthenData!=null && strengthenData.getIds()!=null) 
		{
			// Arrays.asList gives a fixed-size list backed by the ids array. One option is added
			// per full hundred ids: 250 ids give options for 100 and 200, and fewer than 100 give
			// none.
			strengthenIds=Arrays.asList(strengthenData.getIds());
			
			for (int i=100; i <= strengthenData.getIds().length; i=i+100) 
			{
				options.add("强化练习 "+i+" 题");
			}
		}
	}

	@Override
	protected void initView()
	{
		backButton = findViewById(R.id.iv_left_1);
		titleText = findViewById(R.id.tv_title);
		startExerciseButton = findViewById(R.id.btnKaoshi);
		moreTextView = findViewById(R.id.tvMore);
	}

	@Override
	protected void initListener()
	{
		backButton.setOnClickListener(this);
		startExerciseButton.setOnClickListener(this);
		
		moreTextView.setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
		titleText.setText(getString(R.string.exam_module_strengthen));
		
		options=new ArrayList<>();
		//获取记录，没有则从本地文件初始化数据
		ExerciseProgress exerciseProgress = DataManager
				.getInstance().getStrengthenRecord(carType,subjectType);
		
		//没有记录或保存的数据为空
		if(exerciseProgress==null || TextUtils.isEmpty(exerciseProgress.getData()))
		{//取本地数据
			// The asset name joins the subject code and car code under the qhlx folder. What
			// readAsset returns is passed to saveStrengthenRecord, and its result takes the place
			// of the missing record.
			String fileName=subjectType.code+"_"+carType.code;
			String filePath=FileUtils.readAsset(this, "qhlx/"+fileName);
			exerciseProgress = DataManager.getInstance().saveStrengthenRecord(carType,subjectType,filePath);
		}
		// If the stored data is missing or lacks ids, the ids stay null and the start button does
		// nothing.
		StrengthenData strengthenData = exerciseProgress == null ? null
				: (StrengthenData) ChannelUtils.fromJson(exerciseProgress.getData(), StrengthenData.class);
		
		if (strengthenData==null || strengthenData.getIds()==null || strengthenData.getIds().length==0) 
		{//获取强化练习数据失败
			Logger.info("获取强化练习数据失败");
		}
		
		//用来启用强化练习的数据
		applyStrengthenData(strengthenData);
		
		//距上次获取是否已超过4天（24*60*60*1000*4）
		long t=SharedPrefs.getLong(
				context,"get_strengthen_info_time_"+carType.code+"_"+subjectType.code);
		
		if(t+24*60*60*1000*4<=System.currentTimeMillis())
		{
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_left_1:
			onBackPressed();
			break;
			
		case R.id.btnKaoshi:
			if (strengthenIds==null || strengthenIds.size()<=0) 
			{
				
			} 
			else 
			{
				Intent intent = new Intent(context,	NewExerciseActivity.class);
				intent.putExtra("exam_type", 6);
				ArrayList<String> ids=new ArrayList<>();
				// Fewer than 300 ids are passed whole; otherwise only the first 300 are copied, so
				// 450 ids send indices 0 to 299. The copy into an ArrayList is needed because
				// putStringArrayListExtra takes an ArrayList.
				if (strengthenIds.size()<300) 
				{
					ids.addAll(strengthenIds);
					//把强化练习的id集合传给下一个界面
					intent.putStringArrayListExtra("key_strengthen_id", ids);
				}
				else
				{
					ids.addAll(strengthenIds.subList(0, 300));
					//把强化练习的id集合传给下一个界面
					intent.putStringArrayListExtra("key_strengthen_id", ids);
				}
				intent.putExtra("car", carType);
				intent.putExtra("subject", subjectType);
				openActivity(intent);
			}
			break;
		case R.id.tvMore:
			// The dialog is built once from the options filled in initData and reused on later
			// taps.
			if (moreDialog==null) 
			{
				moreDialog=new OptionListDialog(context, options);
				//为选项列表设置处理事件
				moreDialog.setOnItemClickListener(new StrengthenOptionListener(this));
			}	
			moreDialog.show();
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_strengthen_index);

		initView();
		initListener();
		initData();
	}
}
