/*
 * Shows case types in a grid built from two parallel string resource arrays, splitting each text
 * entry at a comma into two lines. The whereStartFrom extra picks the mode: with value 1 a
 * selection list is created and the save button is shown with a confirm listener; with any other
 * value the save button stays hidden. Grid clicks and the back icon go to separate listener
 * classes that get this activity.
 */
package com.dranonia.fabao.home.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.home.adapter.LawTypeAdapter;
import com.dranonia.fabao.home.entity.LawType;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 案件类别界面
 * 
 */
public class ClassificationActivity extends BaseActivity {
	private GridView gridView;
	private LawTypeAdapter adapter;
	List<LawType> lawTypes;
	List<LawType> selectedTypes;
	int startFrom =0 ;
	
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	private final int FIRST_VALUE = 1;
	private final int SECOND_VALUE = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The extra is read before initPrefs and setupViews because both branch on startFrom.
		startFrom = getIntent().getIntExtra("whereStartFrom", 0);
		setContentView(R.layout.classification_layout);
		initPrefs();
		setupViews(savedInstanceState);
		bindListeners();
	}
	
	protected void initPrefs() {
		prefs = this.getSharedPreferences("setting", 0);
		editor = prefs.edit();
		// selectedTypes is only created in mode 1; in any other mode it stays null.
		if (startFrom == FIRST_VALUE) {
			selectedTypes = new ArrayList<LawType>();
		}
		
	}
	
	private void initTitleBar() {
		((TextView) findViewById(R.id.chart_title)).setText("案件类别");
		Button saveBtn = (Button) findViewById(R.id.chart_save);
		saveBtn.setVisibility(View.GONE);// 默认隐藏保存按钮
		((ImageView) findViewById(R.id.iv_goback))
				.setOnClickListener(new ClassificationBackListener(this));
		
		if (startFrom == FIRST_VALUE) {
			saveBtn.setVisibility(View.VISIBLE);
			saveBtn.setOnClickListener(new ClassificationConfirmClickListener(this));
		}

	}
	

	protected void setupViews(Bundle savedInstanceState){
		initTitleBar();
		gridView = (GridView) findViewById(R.id.order_type_picture_firsts);
		lawTypes = new ArrayList<LawType>();
		
		
		// Entries pair by index with classification_id, so typeIds needs at least as many items;
		// each text must contain a comma, e.g. "A,B" gives typeText1 "A" and typeText2 "B", and an
		// entry without one throws ArrayIndexOutOfBoundsException.
		String[] typeTexts = getResources().getStringArray(R.array.classification_p);
		String[] typeIds = getResources().getStringArray(R.array.classification_id);
		
		for(int i = 0; i < typeTexts.length;i++){
			LawType bean = new LawType();
			bean.typeId = typeIds[i];

			String[] tempTexts = typeTexts[i].split(",");
			
			bean.typeText1 = tempTexts[0];
			bean.typeText2 = tempTexts[1];
			
			lawTypes.add(bean);
		}
		
		// The adapter shares lawTypes, so it must be filled before this point.
		adapter = new LawTypeAdapter(this, lawTypes, R.layout.order_gridview_item_image_grid);
		gridView.setAdapter(adapter);
	}
	
	protected void bindListeners(){
		gridView.setOnItemClickListener(new ClassificationItemClickListener(this));
		
	}
	 
		//按键处理
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
			default:
				break;
			}
			return super.onKeyDown(keyCode, event);
		}
}
