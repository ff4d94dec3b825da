/*
 * Shows a titled list whose rows come from a JSON array passed in the intent. readIntentExtras
 * stores the JSON text and the title from the extras. onCreate then sets the layout, finds the
 * views and attaches listeners. Finally it builds the rows in initData, which parses each array
 * element into a ListItem and hands the list to ItemListAdapter.
 */
package com.dalnotra.wyc.module.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalnotra.wyc.R;
import com.dalnotra.wyc.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通用ItemList<br>
 * 要使用这个 Activity，需要提供参数：<br>
 * {@link String} _json_string<br>
 * {@link String} _title<br>
 */
public class GeneralItemListActivity extends BaseActivity {

	private ImageView backButton;
	private ListView listView;
	
	/** 适配器 */
	private ItemListAdapter adapter = null;

	/**
	 * These empty defaults survive only when the intent carries no extras at all; with extras
	 * present, a missing key gives null from getString.
	 */
	private String jsonString = "";
	private String title = "";
	
	List<ListItem> items;
	
	@Override
	protected void initView() {
		titleView = findViewById(R.id.tv_title);
		backButton = findViewById(R.id.iv_left_1);
		
		listView = findViewById(R.id.lv_data);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		
		listView.setOnItemClickListener(new ItemClickListener(this));
	}
	
	@Override
	protected void initData() {
		titleView.setText(title);
		
		items = new ArrayList<ListItem>();
		// Any parse failure, such as an empty or non-array string, is caught and printed, and
		// items keeps what was built before it. For example, a bad element at index 2 leaves rows
		// 0 and 1 on screen.
		try {
			JSONArray jarr = new JSONArray(jsonString);
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject jObject = jarr.getJSONObject(i);
				ListItem item = new ListItem(this);
				// Every key is optional; an absent key leaves that ListItem property at its
				// default.
				if (jObject.has("label"))
					item.setLabel(jObject.getString("label"));
				if (jObject.has("link"))
					item.setLink(jObject.getString("link"));
				if (jObject.has("leaf"))
					item.setLeaf(jObject.getBoolean("leaf"));
				if (jObject.has("target"))
					item.setTarget(jObject.getString("target"));
				if (jObject.has("itemlist"))
					item.setItemList(jObject.getString("itemlist"));
				items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		adapter = new ItemListAdapter(this, getApplicationContext());
		adapter.setItems(items);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			jsonString = bundle.getString("_json_string");
			title = bundle.getString("_title");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_1:
			onBackPressed();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.orhanobut.logger.Logger.d("GeneralItemListActivity", "onCreate");
		setContentView(R.layout.activity_general_item_list);
		
		initView();
		initListener();
		// The base class's onCreate has already called readIntentExtras.
		initData();
	}

}
