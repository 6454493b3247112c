/*
 * Full-screen pager over the image messages from ImageMessage.getImageMessageList, with a row of
 * dots marking the current page. onCreate reads the opened message from the "CUR_MESSAGE" extra
 * and calls initViews, which wires the views and binds the IM service through MessageImagesBinder.
 * updateFragments builds one page per message in reverse order, finds the opened message's page
 * and sets the adapter, then initDots draws the dots, and onPageSelected moves the highlight.
 * onDestroy clears the pages and unbinds.
 */
package com.dranonia.im.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.entity.ImageMessage;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.imservice.support.EventRegistrar;
import com.dranonia.im.ui.fragment.MessageImageFragment;

import java.util.ArrayList;

public class PreviewMessageImagesActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener
{

	public IMService imService;

	private LinearLayout dotContainer;
	private ImageView goBackView;
	private ViewPager viewPager ;


	private ImageMessage currentMessage;
	/**
	 * -1 means the opened message was not found among the pages, and setCurrentItem is then
	 * skipped.
	 */
	private int currentIndex = -1;
	ArrayList<ImageView> dotViews = new ArrayList<>();
	ArrayList<Fragment> fragments = new ArrayList<>();
	private ArrayList<ImageMessage> messages = null;


	/**
	 * 服务绑定的回调处理，在bindservice完成之后会收到回调调用方法
	 */
	EventRegistrar imServiceListener = new MessageImagesBinder(this);

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		
		setContentView(R.layout.activity_preview_message_images);

		messages = ImageMessage.getImageMessageList();
		
		try
		{
			// A failure reading or casting the extra also skips initViews, and with it the service
			// binding.
			currentMessage = (ImageMessage) this.getIntent().getSerializableExtra("CUR_MESSAGE");
			initViews();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * 全局变量都  在setContentView 之后
	 * 初始化私有变量
	 */
	private void initViews()
	{
		try
		{
			findViewById(R.id.chart_save).setVisibility(View.INVISIBLE);
			viewPager = (ViewPager) findViewById(R.id.viewpager);
			viewPager.setOnPageChangeListener(this);
			dotContainer = (LinearLayout) findViewById(R.id.viewGroup);
			goBackView = (ImageView) findViewById(R.id.iv_goback);
			goBackView.setOnClickListener(new MessageImagesBackListener(this));
		}
		catch (Exception e)
		{
		}finally{
			// Placed in finally so binding happens even if a view lookup throws.
			imServiceListener.bind(this);
		}
	}

	/**
	 * 按倒序为每条图片消息创建页面，并定位到当前图片
	 */
	final void updateFragments()
	{
		if (viewPager == null || fragments == null)
		{
			return;
		}
		
		try
		{
			viewPager.removeAllViews();
			fragments.clear();

			if (messages != null && currentMessage != null)
			{
				int count = messages.size();

				for (int i = 0; i < count; ++i)
				{
					// Pages run from the last message to the first: with [A, B, C] the pages are
					// C, B, A, and opening A gives currentIndex 2.
					ImageMessage fragmentMessage = messages.get(messages.size() - i - 1);
					if (fragmentMessage != null)
					{
						MessageImageFragment fragment = new MessageImageFragment();
						fragment.setImageMessage(fragmentMessage);
						// Each page gets the imService value held at the moment of this call.
						fragment.setIMService(imService);
						
						fragments.add(fragment);
	
						// A page counts as the opened one only when both its message id and its
						// session key equal those of currentMessage.
						if (fragmentMessage.getMsgId() == currentMessage.getMsgId())
						{
							if (currentMessage.getSessionKey().equals(fragmentMessage.getSessionKey()))
							{
								currentIndex = i;
							}
						}
					}
				}
			}
			
			// The adapter keeps this list itself, not a copy, so clearing it in onDestroy empties
			// the adapter too.
			FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
			viewPager.setAdapter(adapter);
			if (currentIndex >= 0)
			{
				viewPager.setCurrentItem(currentIndex);
			}
			initDots();

		}
		catch (Exception e)
		{
		}
	}

	private void initDots()
	{
		try
		{
			// An empty or missing list returns early and leaves any existing dots untouched.
			if (messages == null || messages.size() == 0)
			{
				return;
			}
			
			dotContainer.removeAllViews();
			dotViews.clear();
			
			int count = messages.size();

			for (int i = 0; i < count; ++i)
			{
				ImageMessage fragmentMessage = messages.get(i);
				if (fragmentMessage != null)
				{
					ImageView dotView = new ImageView(this);
		
					// Create a new ImageView for each item referenced by the
					// Adapter
					if (i == currentIndex)
					{
						// Dot i is highlighted when i equals currentIndex; every other dot gets
						// the plain drawable.
						dotView.setBackgroundResource(R.drawable.tt_default_dot_down);
					}
					else
					{
						dotView.setBackgroundResource(R.drawable.tt_default_dot_up);
					}
	
					// Add it to the ArrayList for later use
					dotViews.add(dotView);
		
					// Add it to the dot container
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
							12, 12));

					// Each dot is 12 by 12 pixels with 5 pixels of margin on either side.
					param.leftMargin = 5;
					param.rightMargin = 5;
		
					dotContainer.addView(dotView, param);
				}
			}			
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageSelected(int arg0)
	{
		try
		{
			if (dotViews == null)
			{
				initDots();
			}
			
			
			if (dotViews != null)
			{
				int count = dotViews.size();

				for (int i = 0; i < count; ++i)
				{
					// The dot at the selected page index gets the highlighted drawable, and all
					// the others the plain one.
					if (i == arg0)
					{
						((ImageView) dotViews.get(i)).setBackgroundResource(R.drawable.tt_default_dot_down);
					}
					else
					{
						((ImageView) dotViews.get(i)).setBackgroundResource(R.drawable.tt_default_dot_up);
					}
				}				
			}

		}
		catch (Exception e)
		{
		}
	}

	@Override
	protected void onDestroy() {
		fragments.clear();
		imServiceListener.unbind(this);
		super.onDestroy();
	}

	/**
	 * Pager adapter that serves pages by index straight from the list it was given, its count
	 * following that list's size.
	 */
	public class FragmentAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> fragments;
		
		public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmens) {
			super(fm);
			this.fragments = fragmens;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}
		
	}
}
