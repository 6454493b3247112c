/*
 * Full-screen image pager. It reads an ImageItem list and a start index from the launching intent,
 * passes them to a MyImageViewAdapter, and draws one dot per image under the ViewPager with the
 * current page highlighted. Page changes go through selectPage, which moves the highlight and, in
 * preview mode, hides the dots on the last page. Tapping the page container or pressing Back
 * finishes the activity, and finish clears AppState.requestsEnabled.
 */
package com.dranonia.fabao.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.home.adapter.MyImageViewAdapter;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.adapter.album.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class MyImageView extends BaseActivity implements
		ViewPager.OnPageChangeListener{
	private ViewPager viewPager; 
	private List<ImageItem> imageItems = new ArrayList<ImageItem>(); 
	public static String EXTRA_IMAGE_LIST = "ImageList";  
	public static String EXTRA_IMAGE_INDEX = "ImageIndex";  
	private MyImageViewAdapter adapter;
	private ImageView[] dots;
	private LinearLayout dotContainer;
	private int currentIndex = 0;
	private boolean isPreviewMode = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_activity_preview);
		Intent intent = getIntent();  
		// The list extra is required, because addAll fails when the extra is missing.
		imageItems.addAll((List<ImageItem>) intent.getSerializableExtra(EXTRA_IMAGE_LIST));  
		currentIndex = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
		// An index of -1 selects preview mode: paging starts at 0 and the adapter gets false as
		// its third argument, while any other index is kept as the start page and gets true.
		if(currentIndex == -1){
			currentIndex = 0;
			isPreviewMode = true;
			adapter = new MyImageViewAdapter(imageItems, MyImageView.this,false);
		}
		else{
			isPreviewMode = false;
			adapter = new MyImageViewAdapter(imageItems, MyImageView.this,true);
		}
		LogUtil.warnMessage("yu", currentIndex+"");
		// One dot per image; the length of this array drives the loops in both setupViewPager and
		// selectPage.
		dots = new ImageView[imageItems.size()];
		initViews();
		setupViewPager();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		dotContainer = (LinearLayout) findViewById(R.id.viewGroup);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void setupViewPager() {
		for (int i = 0; i < dots.length; i++) {
			ImageView imgView = new ImageView(this);
			imgView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			dots[i] = imgView;
			// The first highlight matches currentIndex, which setCurrentItem applies below; for
			// example, index 2 with 5 images lights the third dot.
			if (i == currentIndex) {
				dots[i].setBackgroundResource(R.drawable.dot_focused);
			} else {
				dots[i].setBackgroundResource(R.drawable.dot_normal);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			dotContainer.addView(imgView, layoutParams);
		}
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(currentIndex);
		findViewById(R.id.viewpage_relative).setOnClickListener(new FinishClickListener(MyImageView.this));
	}

	
	public void onPageScrollStateChanged(int arg0) {
	}

	
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	private void selectPage(int currentIndex) {
		this.currentIndex = currentIndex;
		for (int i = 0; i < dots.length; i++) {
			if (i == currentIndex) {
				dots[i].setBackgroundResource(R.drawable.dot_focused);
			} else {
				dots[i].setBackgroundResource(R.drawable.dot_normal);
			}
		}
		if(isPreviewMode){
			// In preview mode the last page (for example, page 3 of 4 images) hides the dot row
			// and passes true to setItemViewAt; every earlier page shows the row and passes false.
			if((dots.length-1)==currentIndex){
				dotContainer.setVisibility(View.GONE);
				adapter.setItemViewAt(true, currentIndex);
			}
			else{
				dotContainer.setVisibility(View.VISIBLE);
				adapter.setItemViewAt(false, currentIndex);
			}
		}
	}

	
	public void onPageSelected(int index_at) {
		selectPage(index_at);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// The flag is cleared here and again inside finish.
			AppState.requestsEnabled = false;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override  
	public void finish() {  
	    AppState.requestsEnabled = false;  
	    super.finish();  
	}
}
