/*
 * Fragment that lists news items: onCreateView inflates the layout and caches its views,
 * setLoadingText updates the loading message, and showNews swaps the loading area for the list and
 * builds one inflated row per item. Both public methods use views cached in onCreateView, so they
 * need it to have run first. Row images come from the Universal Image Loader singleton with a
 * placeholder drawable.
 */
package com.dranonia.fabao.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.home.entity.FabaoNew;
import com.dranonia.im.fabao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FabaoNewViewFragment extends Fragment{

	private View rootView;
	private RelativeLayout fabaoNewLayout;
	private LinearLayout listLayout;
	private LinearLayout loadLayout;
	private TextView loadTextView;
	ImageView loadingImage;
	private List<FabaoNew.fNew> newsList;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private View lineView;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
			
		// Clears anything already in the container before inflating; the inflated view is returned
		// rather than attached, since attachToRoot is false.
		if (container != null) {  
			container.removeAllViews();
		} 
		
		this.inflater=inflater;
		// A new list each time the view is created; showNews refills it in place.
		newsList=new ArrayList<FabaoNew.fNew>();
		rootView=inflater.inflate(R.layout.fabao_fragment_faxin_view, container,false);
		fabaoNewLayout=(RelativeLayout) rootView.findViewById(R.id.relative_fabo_new);
		listLayout=(LinearLayout) rootView.findViewById(R.id.fabao_faxing_view_linear);
		loadLayout=(LinearLayout) rootView.findViewById(R.id.fabao_new_load_linear);
		loadTextView=(TextView) rootView.findViewById(R.id.fabao_new_load_text);
		loadingImage=(ImageView) rootView.findViewById(R.id.fabao_new_load_img);
		lineView=rootView.findViewById(R.id.fabao_new_line);
		return rootView;
	}
	/**
	 * 设置加载中显示信息
	 */
	public void setLoadingText(String text) {
		loadTextView.setText(text);
	}
	
	/**
	 * 设置新闻信息
	 */
	public void showNews(FabaoNew news) {
		// Rebuilt on each call: the same placeholder shows while loading, for an empty url and on
		// failure, and images are cached in memory but not on disk.
		displayOptions = new DisplayImageOptions.Builder()  
	    .showImageOnLoading(R.drawable.fabao_new_null)   
	    .showImageForEmptyUri(R.drawable.fabao_new_null)
	    .showImageOnFail(R.drawable.fabao_new_null)  
	    .resetViewBeforeLoading(false)  
	    .cacheInMemory(true)  
	    .cacheOnDisk(false)  
	    .considerExifParams(false)  
	    .build(); 

		if(imageLoader==null){
			imageLoader = ImageLoader.getInstance();
		}
		fabaoNewLayout.setVisibility(View.VISIBLE);
		loadLayout.setVisibility(View.GONE);
		lineView.setVisibility(View.GONE);
		// Copies the items so newsList mirrors only the latest call.
		newsList.clear();
		newsList.addAll(news.news);
		// With no items, rows already in listLayout stay, since removal happens only inside this
		// check; with three items, the old rows are replaced by three new ones in list order.
		if(newsList.size()>0){
			listLayout.removeAllViews();
			for(int i=0;i<newsList.size();i++){	
				View view =inflater.inflate(R.layout.fabao_fragment_faxin_view_listview_item, null);
				TextView titile=(TextView) view.findViewById(R.id.fabao_fragment_faxin_view_listview_item_titile);
				TextView hits=(TextView) view.findViewById(R.id.fabao_fragment_faxin_view_listview_item_hits);
				TextView content=(TextView) view.findViewById(R.id.fabao_fragment_faxin_view_listview_item_content);
				ImageView picture=(ImageView) view.findViewById(R.id.fabao_fragment_faxin_view_listview_item_picture);

				titile.setText(newsList.get(i).title);
				hits.setText(newsList.get(i).views);
				content.setText(newsList.get(i).txt);
				Log.i("dev", newsList.get(i).type_img+"图片url");
				imageLoader.displayImage(newsList.get(i).type_img, picture, displayOptions);
				// The click listener receives only the fragment, so the row's url travels as the
				// view's tag.
				view.setTag(newsList.get(i).url);
				view.setOnClickListener(new NewsItemClickListener(this));
				listLayout.addView(view);
			}
		}
	}
}
