/*
 * Lets the user pick a province, a city and, unless the intent extra isShowDis is above zero, a
 * district from three linked wheels fed by name and id tables held in the base class. onCreate
 * wires views and listeners, calls initData, then setupWheels fills the province wheel. Each
 * province change rebuilds the city wheel and each city change rebuilds the district wheel, both
 * through onChanged. The confirm button joins the labels and a comma list of ids, saves both to
 * the "setting" preferences and returns them in the result intent.
 */
package com.dranonia.fabao.home.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranonia.fabao.wheel.adapter.ArrayWheelAdapter;
import com.dranonia.fabao.wheel.base.WheelBaseActivity;
import com.dranonia.fabao.wheel.widget.OnWheelChangedListener;
import com.dranonia.fabao.wheel.widget.WheelView;
import com.dranonia.im.fabao.R;

/**
 * 省市县选择界面
 * 
 */
public class AreaDetailActivity extends WheelBaseActivity implements View.OnClickListener, OnWheelChangedListener {
	
	/** 判断是否需要区县 */
	private int showDistrict;
	/**
	 * Linked wheels: a province change replaces the city adapter, and a city change replaces the
	 * district adapter.
	 */
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;
	
	private Button okButton;
	/**
	 * Labels show the chosen names; each also keeps the matching numeric id as a string tag.
	 */
	private TextView provinceText;
	private TextView cityText;
	private TextView countyText;
	/**
	 * "setting" preferences opened in mode 0; the confirm click writes area_string and
	 * area_string_id here.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	private TextView titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_detail_activity);
		initPrefs();
		initViews();
		bindListeners();
		initData();
		// setupWheels reads provinceNames and the name maps, so it must run after initData.
		setupWheels();
	}
	
	protected void initPrefs() {
		prefs = this.getSharedPreferences("setting", 0);
		prefsEditor = prefs.edit();
	}
	/**
	 * 初始化view
	 */
	private void initViews(){
		provinceWheel = (WheelView) this.findViewById(R.id.id_province);
		cityWheel = (WheelView) this.findViewById(R.id.id_city);
		districtWheel = (WheelView) this.findViewById(R.id.id_district);
		//0代表显示区县数据，其余值代表隐藏区县数据。界面分布不同。
		showDistrict = getIntent().getIntExtra("isShowDis", 0);
		okButton = (Button)findViewById(R.id.btn_ok);
		provinceText = (TextView) findViewById(R.id.tv_province_text);
		cityText = (TextView) findViewById(R.id.tv_city_text);
		countyText = (TextView) findViewById(R.id.tv_county_text);
		//标题内容
		titleText = (TextView) findViewById(R.id.chart_title);
		titleText.setText("地区");
		//根据需要决定是否显示县级数据
		if(showDistrict > 0){
			// Only the view is hidden: onCityChanged still updates districtName and districtId,
			// and the confirm click still writes districtId.
			districtWheel.setVisibility(View.GONE);
			countyText.setVisibility(View.GONE);
			//不同界面，分布有差别。
			findViewById(R.id.chart_text_one).setVisibility(View.VISIBLE);
			findViewById(R.id.chart_text_two).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.chart_save).setVisibility(View.INVISIBLE);// 保存按钮去除
		findViewById(R.id.iv_goback).setOnClickListener(new AreaDetailCloseListener(this));
	}
	
	private void bindListeners(){
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
		okButton.setOnClickListener(this);
	}

	/**
	 * 配置省市县联动控件
	 */
	private void setupWheels(){
		// The province adapter is set once, while the city and district adapters are rebuilt on
		// every change.
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceNames));
		provinceWheel.setVisibleItems(8);
		cityWheel.setVisibleItems(8);
		districtWheel.setVisibleItems(8);
		// onProvinceChanged already calls onCityChanged, so after this call the city and district
		// wheels and all three labels match item 0.
		onProvinceChanged();
		onCityChanged();
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if(wheel == provinceWheel){//根据市配置县
			onProvinceChanged();
		}else if(wheel == cityWheel){
			onCityChanged();
		}else if(wheel == districtWheel){
			// newValue indexes the current city's district array; the name is then looked up in
			// districtIds to get the id kept in the tag.
			districtName = districtMap.get(cityName)[newValue];
			districtId =  districtIds.get(districtName);
			countyText.setText(districtName);
			countyText.setTag(districtId+"");
		}
	}
	
	/**
	 * 当市改变时改变区县
	 */
	private void onCityChanged(){
		// If the province has no cities, cityName becomes "", cityId falls back to 0 through the
		// containsKey check, and the district wheel shows one blank entry.
		int pCurrent = cityWheel.getCurrentItem();
		String[] cNames = cityNames.get(provinceName);
		cityName = cNames == null ? "" : cNames[pCurrent];
		String[] ctNames = districtMap.get(cityName);
		cityId = cityIds.containsKey(cityName) ? cityIds.get(cityName) : 0;
		if(ctNames == null){
			// One blank entry keeps the wheel from getting an empty adapter.
			ctNames = new String[]{""};
		}
		districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, ctNames));
		districtWheel.setCurrentItem(0);
		// The map is read again because ctNames may already be the blank placeholder; only a real
		// list sets the district name and id.
		String[] dName = districtMap.get(cityName);
		if(dName != null && dName.length > 0){
			districtName = dName[0];
			districtId =  districtIds.get(districtName);
			countyText.setText(ctNames[0]);
		}else{
			districtName = "";
			districtId = 0;
			countyText.setText("");
		}
		// With districts shown, the city label ends in " - " so the joined text reads "A - B - C";
		// in city-only mode the city is the last part and gets no separator.
		if(showDistrict > 0){//市级
			cityText.setText(new StringBuilder(String.valueOf(cityName)).toString()) ;
		}else{//是市级 就需要加 " - "  
			cityText.setText(new StringBuilder(String.valueOf(cityName)).append(" - ").toString()) ;
		}
		cityText.setTag(cityId+"");
	}
	
	/**
	 * 当省改变时改变市
	 */
	private void onProvinceChanged(){
		// The current item indexes the parallel arrays provinceNames and provinceIds.
		int pCurrent = provinceWheel.getCurrentItem();
		provinceName = provinceNames[pCurrent];
		provinceId = provinceIds[pCurrent];
		String[] ctNames = cityNames.get(provinceName);
		if(ctNames == null){//防止有些省没有市级
			ctNames = new String[]{""};
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, ctNames));
		// The city wheel is reset to 0 before onCityChanged, so the old index can't run past the
		// end of a shorter city list.
		cityWheel.setCurrentItem(0);
		onCityChanged();
		// The province label always ends with " - " because a city always follows it.
		provinceText.setText(new StringBuilder(String.valueOf(provinceName)).append(" - ").toString());
		provinceText.setTag(provinceId+"");
	}
	
	//事件监听
	/*****************************************************************************************/
	 //对控件进行返回，后续处理
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_ok:
				// The stored text joins the labels, separators included; city-only mode leaves out
				// the county label.
				if(showDistrict>0){//只显示到市级
					prefsEditor.putString("area_string", new StringBuilder(provinceText.getText().toString()).append(cityText.getText().toString()).toString());
				}else{
					prefsEditor.putString("area_string", new StringBuilder(provinceText.getText().toString()).append(cityText.getText().toString()).append(countyText.getText().toString()).toString());
				}
				// All three ids are always written, e.g. province 3, city 25 and no district give
				// "3,25,0".
				prefsEditor.putString("area_string_id", new StringBuilder().append(provinceId).append(",").append(cityId).append(",").append(districtId).toString());
				prefsEditor.commit();
				Intent getIntent = getIntent();
				
				int from = getIntent.getIntExtra("start_from", 999);
					Intent intent = null;
					switch (from) {
					case 5:
						setResult(RESULT_OK);
						break;
						
					default:
						break;
					}
				
				// The result intent repeats both preference values so the caller can read them in
				// onActivityResult.
				intent = new Intent();
				if(showDistrict > 0){//只显示到市级
					intent.putExtra("area_string", new StringBuilder(provinceText.getText().toString()).append(cityText.getText().toString()).toString());
				}else{
					intent.putExtra("area_string", new StringBuilder(provinceText.getText().toString()).append(cityText.getText().toString()).append(countyText.getText().toString()).toString());
				}
				intent.putExtra("area_string_id", new StringBuilder().append(provinceId).append(",").append(cityId).append(",").append(districtId).toString());
				setResult(RESULT_OK,intent);
				finish();
				
				break;
			default:
				break;
			}
		}
	//按键处理
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {
			// Back closes the screen without setting a result, so the caller gets Android's
			// default RESULT_CANCELED and the preferences stay unchanged.
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
			default:
				break;
			}
			return super.onKeyDown(keyCode, event);
		}
}
