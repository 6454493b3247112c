/*
 * Shows the lawyer practice-year choices from the practicetime string array, with a back button
 * and an item click handler. onCreate opens the private "setting" preferences and an editor, fills
 * the list, then attaches the listeners. That order matters because the listeners need the list
 * view already found.
 */
package com.dranonia.fabao.home.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.base.BaseListView;
import com.dranonia.im.fabao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 律师执业年限选择界面
 *
 */
public class PracticeTimeActivity extends BaseActivity {

	private BaseListView listView;

	/**执业年限列表*/
	List<String> practiceTimes;

	private SharedPreferences prefs;
	/**
	 * editor is package-visible, so classes in this package can write settings through it; nothing
	 * here commits it.
	 */
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.practice_time_activity);
		initPreferences();
		initList(savedInstanceState);
		initListeners();
	}

	protected void initPreferences(){
		prefs = getSharedPreferences("setting", android.content.Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	protected void initList(Bundle savedInstanceState){
		listView = (BaseListView) findViewById(R.id.lv_classification);
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		practiceTimes = new ArrayList<String>();
		// Copies the resource array into practiceTimes, which the adapter reads by position.
		String[] mPracticeTimes = getResources().getStringArray(R.array.practicetime);
		for (int i = 0; i < mPracticeTimes.length; i++)
			practiceTimes.add(mPracticeTimes[i]);
		listView.setAdapter(new PracticeTimeAdapter());
	}

	protected void initListeners(){
		TextView textView = (TextView) findViewById(R.id.chart_title);
		textView.setText("执业年限");
		findViewById(R.id.iv_goback).setOnClickListener(new PracticeTimeCloseListener(PracticeTimeActivity.this));
		listView.setOnItemClickListener(new PracticeTimeItemClickListener(PracticeTimeActivity.this));
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and still passes the key on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


	 private class PracticeTimeAdapter extends BaseAdapter {

		  @Override
		  public int getCount() {
			   return practiceTimes.size();
		  }

		  @Override
		  public Object getItem(int position) {
			   return practiceTimes.get(position);
		  }

		  @Override
		  public long getItemId(int id) {
			   // The position doubles as the item id.
			   return id;
		  }

		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {
			   // Recycled rows are reused, and a new row is inflated only when none is given.
			   if (convertView == null) {
				    convertView = View.inflate(PracticeTimeActivity.this,
					      R.layout.classification_layout_item, null);
			   }
			   TextView tv_classification_name = (TextView) convertView
				     .findViewById(R.id.tv_classification_text);
			   tv_classification_name.setText(practiceTimes.get(position));
			   return convertView;
		  }
	 }
}
