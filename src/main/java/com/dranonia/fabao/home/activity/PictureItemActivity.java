/*
 * Shows a four-page image pager introducing the home-screen categories, with a text line giving
 * the page number and a description. The four ImageViews are built once and reused by the adapter,
 * which adds and removes the same views as pages come and go. initImages must run before
 * initViews, because setting the adapter makes the pager ask for images.
 */
package com.dranonia.fabao.home.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;

/**
 * 法宝首页对应的分类图标功能介绍界面
 *
 */
public class PictureItemActivity extends BaseActivity {

	private ViewPager viewPager;
	/**
	 * One view per page, and the array length is the page count.
	 */
	private ImageView[] images;
	TextView detailInfoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_item_layout);
		initImages();
		initViews();
	}

	private void initImages() {
		images = new ImageView[4];
		images[0] = new ImageView(this);
		images[0].setImageResource(com.dranonia.im.fabao.R.drawable.fabao_law_type_p1);
		images[1] = new ImageView(this);
		images[1].setImageResource(com.dranonia.im.fabao.R.drawable.fabao_law_type_p2);
		images[2] = new ImageView(this);
		images[2].setImageResource(com.dranonia.im.fabao.R.drawable.fabao_law_type_p3);
		images[3] = new ImageView(this);
		images[3].setImageResource(com.dranonia.im.fabao.R.drawable.fabao_law_type_p4);
	}

	private void initViews(){
		detailInfoView = (TextView) findViewById(com.dranonia.im.fabao.R.id.picture_detail_info);
		// The first page is shown as number 1; page numbers here start at 1 while pager positions
		// start at 0.
		detailInfoView.setText(buildPageInfo(1));

		viewPager = (ViewPager) findViewById(com.dranonia.im.fabao.R.id.picture_viewpager);
		viewPager.setAdapter(new PictureAdapter());
		viewPager.setOnPageChangeListener(new PictureIndexPageListener(PictureItemActivity.this));

		findViewById(com.dranonia.im.fabao.R.id.iv_goback).setOnClickListener(new PictureCloseListener(PictureItemActivity.this));
	}

	/**
	 * Builds text such as "1/4 " followed by the description, where the total 4 is fixed to match
	 * the four images. Sizes are in pixels: the first five characters are set at 40 and the rest
	 * at 30.
	 */
	protected SpannableString buildPageInfo(int currentPageNum){
		final String space = " ";
		final String text = "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
		SpannableString spannable = new SpannableString(new StringBuilder(String.valueOf(currentPageNum)).append("/")
				.append(4).append(space).append(text).toString());
		spannable.setSpan(new AbsoluteSizeSpan(40), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new AbsoluteSizeSpan(30), 5
				, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannable;
	}

	private class PictureAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the ImageView itself, because instantiateItem returns the view
			// it adds.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The removal is required: the same ImageView is added again when its page returns,
			// and addView throws IllegalStateException for a view that still has a parent.
			container.removeView((View) object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// PagerAdapter's default returns null, so pages have no titles.
			return super.getPageTitle(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(images[position]);
			return images[position];
		}

	}
}
