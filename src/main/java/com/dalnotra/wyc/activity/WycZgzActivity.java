/*
 * Shows a fixed information page on getting a ride-hailing driver qualification: the vehicle
 * permit, the vehicle requirements, the driver requirements and the qualification exam. onCreate
 * inflates the layout and runs initView, initListener and initData in order, so the four text
 * views exist before initData fills them. Only the back icon gets a click listener, and tapping it
 * closes the screen with finishWithAnim. AdManager is set up after the content and released in
 * onDestroy.
 */
package com.dalnotra.wyc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.ad.AdManager;
import com.dalnotra.wyc.base.BaseActivity;

public class WycZgzActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleText;

	@Override
	protected void initView() {
		backButton = findViewById(R.id.iv_left_1);
		titleText = findViewById(R.id.tv_title);
		text1 = findViewById(R.id.tv_text_1);
		text2 = findViewById(R.id.tv_text_2);
		text3 = findViewById(R.id.tv_text_3);
		text4 = findViewById(R.id.tv_text_4);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		titleText.setText("怎么取得网约车资格证");
		// Each paragraph starts with two full-width spaces as an indent, and numbered items are
		// separated by line breaks.
		text1.setText("　　从业的车辆需要申请《网络预约出租汽车运输证》，需要提醒的是，如果申请办理网络预约出租汽车运输证的，相关车辆须先行完成营运车辆综合性能检测。车辆完成检测，并上传检测数据后，才可以提出申请。");
		text2.setText("　　（一）具有本市号牌，使用性质登记为“预约出租客运”。\n　　（二）7座及以下乘用车，车辆已使用年限不超过4年。\n　　（三）燃油、燃气车辆轴距不小于2650毫米，且计税价格不低于10万元，车辆计税价格在15万元以上的不受限。新能源车辆轴距不小于2600毫米。\n　　（四）安装具有行驶记录功能的车辆卫星定位装置、应急报警装置。\n　　（五）车辆技术性能符合环保和运营安全相关标准要求。\n　　需要提醒的是，网约车行驶里程达到60万公里会强制报废。");
		text3.setText("　　（一）取得当地户籍或者取得当地居住证1年以上，未达到法定退休年龄。\n　　（二）取得相应准驾车型机动车驾驶证并具有3年以上驾驶经验。\n　　（三）无交通肇事犯罪、危险驾驶犯罪记录，无吸毒记录，无饮酒后驾驶记录，最近连续3个记分周期内没有记满12分记录。\n　　（四）无暴力犯罪记录。\n　　（五）自申请之日前3年内无被吊销巡游出租汽车驾驶员从业资格的记录。");
		text4.setText("　　根据交通运输部颁布的《出租汽车驾驶员从业资格管理规定》，网约车驾驶员从业资格考试须通过全国公共科目和地方区域科目两门考试。\n　　全国公共科目由交通运输部统一大纲和题库，地方区域科目则加入了许多当地的人文地理知识题，两门考试均达到80分以上才算合格。\n　　网约车理论考试采取机考模式，答题上交之后，电脑会自动显示成绩，当场便知是否合格。若两门考试均通过，相关部门会在10个工作日内下发网约车驾驶员从业资格许可证。");
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is registered in initListener; any other id falls through with no
		// action.
		switch (v.getId()) {
			case R.id.iv_left_1:
				finishWithAnim();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wyc_zgz);
		// initView must run first, because the later steps use the views it looks up.
		initView();
		initListener();
		initData();
		AdManager.init(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdManager.destroy();
	}

	/**
	 * These are declared here but assigned only in initView, so they are null until it runs.
	 */
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
}
