/*
 * Lists chapters for the car and subject types held in AppConfig and opens a chapter's exercises
 * when a row is tapped. The exam_type extra picks the mode. For type 7 the list starts empty and
 * is refilled from the wrong-answer chapters on every onResume; the right button opens a confirm
 * dialog whose OK clears them. For other types all chapters load once, and for type 3 the right
 * button switches between random and sequential order. The activity and ChapterAdapter share one
 * chapters list, which is changed in place and followed by notifyDataSetChanged.
 */
package com.dalnotra.wyc.module.license.activity;

import android.content.Context;
import android.os.Bundle;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.bean.Chapter;
import com.dalnotra.wyc.config.AppConfig;
import com.dalnotra.wyc.db.DataManager;
import com.dalnotra.wyc.helper.AlipayUtils;
import com.dalnotra.wyc.widget.ConfirmDialog;
import com.dalnotra.wyc.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节列表
 *
 */
public class ChapterSelectActivity extends BaseExerciseActivity {

	private ImageView backButton;
	private ImageView rightIconView;
	/**
	 * Also held by the adapter, so once initData has built the adapter this list must be changed
	 * with clear and addAll, not reassigned.
	 */
	List<Chapter> chapters;

	int examType;

	private ListView chapterList;
	private ChapterAdapter adapter;
	
	private ProgressBar footerProgress;
	private TextView footerText;
	
	private ImageView completeIcon;
	
	private TextView rightButton;
	private LinearLayout emptyView;
	
	ConfirmDialog clearDialog;

	/**
	 * Ten slots cycling through five icons. getView takes position % 10, so row 12 uses slot 2
	 * (ic_dot3) and row 5 uses ic_dot1 again.
	 */
	static int dotIcons[] = {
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
	 * Toggled only for type 3 and sent to the exercise screen as key_sort_type.
	 */
	boolean randomMode = false;

	private boolean completed = false;

	private void resetState() {
		emptyView.setVisibility(chapters.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Deletes the wrong-answer chapters in the store first and then reads them back, so the list
	 * and the empty view show the cleared state.
	 */
	final void reloadChapters() {
		DataManager.getInstance().clearWrongChapters(AppConfig.chapterCarType, AppConfig.chapterSubjectType);
		
		chapters.clear();
		List<Chapter> cs = DataManager.getInstance().getWrongChapters(AppConfig.chapterCarType, AppConfig.chapterSubjectType);
		chapters.addAll(cs);
		adapter.notifyDataSetChanged();
		resetState();
	}
	
	@Override
	protected void initView() {
		titleView = findViewById(R.id.tv_title);
		backButton = findViewById(R.id.iv_left_1);
		rightButton = findViewById(R.id.tv_right_1);
		rightIconView = findViewById(R.id.iv_right_1);
		
		chapterList = findViewById(R.id.lvZjlx);
		emptyView = findViewById(R.id.lyKongbai);
		
		footerProgress = findViewById(R.id.footerProgressBar);
		footerText = findViewById(R.id.footerTextView);
		completeIcon = findViewById(R.id.complete);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		emptyView.setOnClickListener(this);
		
		chapterList.setOnItemClickListener(new ChapterItemClickListener(this));
	}

	@Override
	protected void initData() {
		// A missing extra gives 0, which takes the all-chapters branch below.
		examType = getIntent().getIntExtra("exam_type", 0);
		
		titleView.setText(buildExerciseTitle(examType));
																				
		// The list starts empty here because onResume, which always follows onCreate, loads the
		// wrong-answer chapters.
		if (examType == 7) {
			chapters = new ArrayList<>();
			// 错题练习
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText("清除");
		} else {
			emptyView.setVisibility(View.GONE);
			// 随机/顺序切换按钮
			rightButton.setVisibility(View.VISIBLE);
			rightIconView.setVisibility(View.VISIBLE);
	
			chapters = DataManager.getInstance().getChapters(
					AppConfig.chapterCarType,
					AppConfig.chapterSubjectType);
		}

		adapter = new ChapterAdapter(this, this, chapters);
		chapterList.setAdapter(adapter);
		
		// Built once; both of its listeners reach it through clearDialog, so it must exist before
		// either button can be pressed.
		clearDialog = new ConfirmDialog(this, new View.OnClickListener[] {
				// 取消
				new ClearCancelListener(this),
				// 确定
				new ClearConfirmListener(this)
			}, new String[] { AlipayUtils.getText("Cancel"),
					AlipayUtils.getText("OK") }, getString(R.string.clear_hint),
					AlipayUtils.getText("Practice_Errors_Dustbin"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_1:
			onBackPressed();
			break;
		case R.id.tv_right_1:
			if (examType == 3) {
				// Random mode shows the sequential icon and the other way round; setting the same
				// adapter again redraws the rows.
				randomMode = !randomMode;
				if (randomMode) {
					ToastHelper.getInstance(context)
							.show(AlipayUtils.getText("Practice_ChapterTest_Random"));
					rightIconView.setImageResource(R.drawable.ic_sequential);
				} else {
					rightIconView.setImageResource(R.drawable.ic_random);
					ToastHelper.getInstance(context)
							.show(AlipayUtils.getText("Practice_ChapterTest_Order"));
				}
				chapterList.setAdapter(adapter);
			} else {
				// 错题练习
				if (chapters == null || chapters.size() == 0) {
					ToastHelper.getInstance(context).show("您还没有错题哦，先去做题吧");
					return;
				}
				clearDialog.show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chapter_select);
		
		initView();
		initListener();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means changes to the stored wrong-answer chapters made while
		// this screen was hidden appear when it returns.
		if (examType == 7) {
			// 错题练习
			// 每次显示重新载入数据
			List<Chapter> cs = DataManager.getInstance().getWrongChapters(
					AppConfig.chapterCarType,
					AppConfig.chapterSubjectType);
			chapters.clear();
			chapters.addAll(cs);
			adapter.notifyDataSetChanged();
			resetState();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 章节行：圆点、章节名与题数
	 */
	static class ChapterAdapter extends BaseAdapter {
		private final Context context;
		private final ChapterSelectActivity activity;
		private final List<Chapter> chapters;

		ChapterAdapter(Context context, ChapterSelectActivity activity, List<Chapter> chapters) {
			this.context = context;
			this.activity = activity;
			this.chapters = chapters;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return chapters == null ? 0 : chapters.size();
		}

		@Override
		public Chapter getItem(int position) {
			return chapters.get(position);
		}

		@Override
		public long getItemId(int position) {
			return getItem(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every view in the row is set on each call, not only when it is
			// first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.chapter_item_layout, parent, false);
			}
			Chapter chapter = getItem(position);
			((ImageView) convertView.findViewById(R.id.chapter_dot_iv)).setImageResource(dotIcons[position % dotIcons.length]);
			((TextView) convertView.findViewById(R.id.chapter_index_tv)).setText(String.valueOf(position + 1));
			((TextView) convertView.findViewById(R.id.chapter_name_tv)).setText(chapter.getName());
			((TextView) convertView.findViewById(R.id.chapter_count_tv)).setText(chapter.getQuestionCount() + "题");
			return convertView;
		}
	}

	/**
	 * 点击章节：打开该章节的练习（章节练习带随机/顺序）
	 */
	static class ChapterItemClickListener implements AdapterView.OnItemClickListener {
		private final ChapterSelectActivity activity;

		ChapterItemClickListener(ChapterSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The instanceof check also rejects null, so only Chapter rows open a screen.
			Object item = parent.getItemAtPosition(position);
			if (!(item instanceof Chapter)) {
				return;
			}
			Intent intent = new Intent(activity, NewExerciseActivity.class);
			intent.putExtra("exam_type", activity.examType);
			intent.putExtra("key_sort_id", ((Chapter) item).getId());
			// The sort flag is sent only for type 3; other types start the exercise without it.
			if (activity.examType == 3) {
				intent.putExtra("key_sort_type", activity.randomMode);
			}
			activity.openActivity(intent);
		}
	}

	static class ClearCancelListener implements View.OnClickListener {
		private final ChapterSelectActivity activity;

		ClearCancelListener(ChapterSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.clearDialog.dismiss();
		}
	}

	static class ClearConfirmListener implements View.OnClickListener {
		private final ChapterSelectActivity activity;

		ClearConfirmListener(ChapterSelectActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The dialog is dismissed first, then reloadChapters clears and reloads so the list
			// and the empty view update.
			activity.clearDialog.dismiss();
			activity.reloadChapters();
		}
	}
}
