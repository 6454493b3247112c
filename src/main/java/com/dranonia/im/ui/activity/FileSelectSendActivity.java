/*
 * Lets the user pick a file to send from four tabbed pages: documents, pictures, videos and the SD
 * card, in that order. initViews builds the fragments, the pager adapter and the tab indicator,
 * and then setListeners attaches the page-change and back listeners, which are separate listener
 * classes. The inner adapter reads pages from the outer fragments list and titles from the outer
 * pageTitles array.
 */
package com.dranonia.im.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.fabao.publics.util.ResourceUtil;
import com.dranonia.fabao.publics.widget.ViewPageIndicator;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.fragment.FileDocumentFragment;
import com.dranonia.im.ui.fragment.FilePicFragment;
import com.dranonia.im.ui.fragment.FileSDcardFragment;
import com.dranonia.im.ui.fragment.FileVioFragment;

import java.util.ArrayList;

/**
 * 这里是显示四种类型的文件的。
 */
public class FileSelectSendActivity extends BaseFragmentActivity
{
	ViewPager viewPager;
	private ViewPageIndicator pageIndicator;
	private ViewPagerAdapter pagerAdapter;
	private TextView titleView;//顶部标题
	private FilePicFragment picFragment;
	private FileSDcardFragment sdcardFragment;
	private FileVioFragment videoFragment;
	private FileDocumentFragment documentFragment;
	private ArrayList<Fragment> fragments;
	private String[] pageTitles;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_select_send);
        initViews();
        setListeners();
	}

	private void initViews()
	{
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		pageIndicator = (ViewPageIndicator)findViewById(R.id.pagertab);
		titleView = (TextView)findViewById(R.id.chart_title);
		titleView.setText(ResourceUtil.getString2(R.string.im_chat_file));
		findViewById(R.id.chart_save).setVisibility(View.INVISIBLE);

		picFragment = new FilePicFragment();
		sdcardFragment = new FileSDcardFragment();
		videoFragment = new FileVioFragment();
		documentFragment = new FileDocumentFragment();
		// An existing list is cleared rather than appended to, so calling initViews again replaces
		// the four pages instead of adding four more.
		if(fragments == null)
			fragments = new ArrayList<Fragment>();
		else fragments.clear();
		fragments.add(documentFragment);
		fragments.add(picFragment);
		fragments.add(videoFragment);
		fragments.add(sdcardFragment);
		pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setVisibility(View.VISIBLE);
        // Page 0 is the documents fragment, the first one added above.
        viewPager.setCurrentItem(0);
	}
	
	public void setListeners(){
		pageIndicator.setOnPageChangeListener(new FileSelectPageListener(this));
		findViewById(R.id.iv_goback).setOnClickListener(new FileSelectBackListener(this));
	}


	public class ViewPagerAdapter extends FragmentPagerAdapter
	{

		public ViewPagerAdapter(FragmentManager fm)
		{
			super(fm);
			// Filling the outer pageTitles here ties title loading to adapter creation;
			// getPageTitle indexes it by position, so the string array needs an entry for each of
			// the four fragments.
			pageTitles = getResources().getStringArray(R.array.fileclass_send_names);
		}

		@Override
		public Fragment getItem(int index)
		{
			// Indexes follow the order in which initViews added the fragments, and the same
			// instances are returned each time.
			return fragments.get(index);
		}

		@Override
		public int getCount()
		{
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return pageTitles[position];
		}
	}


}
