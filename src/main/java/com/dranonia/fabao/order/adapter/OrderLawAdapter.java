/*
 * Binds each SelLaw to a list row showing a portrait, address, name, office and four labelled
 * detail lines, along with an expandable extra block and a check icon. The row's look follows two
 * flags on the item: isAll decides whether the extra block shows and which arrow icon appears, and
 * isSel picks the checked or unchecked icon. Taps do not change the item here. The two click
 * listeners forward the row position to updateLawSelection and onLawSelected on the
 * OrderSelLawActivity that created the adapter.
 */
package com.dranonia.fabao.order.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonia.fabao.home.adapter.BaseListAdapter;
import com.dranonia.fabao.home.adapter.ViewHolder;
import com.dranonia.fabao.order.activity.OrderSelLawActivity;
import com.dranonia.fabao.order.entity.OrderLaw.SelLaw;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.fabao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 法宝订单选择律师适配器
 * 
 */
public class OrderLawAdapter extends BaseListAdapter<SelLaw> {
	OrderSelLawActivity activity;

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;

	public OrderLawAdapter(Context context, List<SelLaw> list, int itemLayoutId) {
		super(context, list, itemLayoutId);
		// The context must be an OrderSelLawActivity because the click listeners call back into
		// it; any other context throws ClassCastException here.
		activity = (OrderSelLawActivity) context;
		
		// The same default portrait is used while loading, for an empty link and on failure.
		// Images are cached in memory only, not on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.tt_default_user_portrait_corner) 	
				.showImageForEmptyUri(R.drawable.tt_default_user_portrait_corner)
				.showImageOnFail(R.drawable.tt_default_user_portrait_corner)
				.resetViewBeforeLoading(false) 	
				.cacheInMemory(true) 			
				.cacheOnDisk(false) 			
				.considerExifParams(false) 		
				.build();
			
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		
	}




	@Override
	public void bindView(ViewHolder holder, SelLaw law) {
		// Position of this row in the list, captured by both click listeners below.
		int postion = holder.getPosition();
		ImageView head = (ImageView) holder.findView(R.id.order_sell_icon);
		TextView address = (TextView) holder.findView(R.id.order_sell_address);
		TextView lawName = (TextView) holder.findView(R.id.tv_title_name);
		TextView lawPublic = (TextView) holder.findView(R.id.tv_msg_law);
		TextView major = (TextView) holder.findView(R.id.order_law_p);
		TextView age = (TextView) holder.findView(R.id.order_law_year);
		TextView old = (TextView) holder.findView(R.id.order_law_age);
		TextView describa = (TextView) holder.findView(R.id.order_law_msg);
		
		
		//图片
		imageLoader.displayImage(ServerUrls.primaryServerUrl + law.getHeaklink(), head, displayOptions);
		address.setText(law.getAddress());
		lawName.setText(law.getLawyerName());
		lawPublic.setText(law.getLawyerOffice());
		
		SpannableStringBuilder builderZhuan = new SpannableStringBuilder("专业:" + law.getSkillName()); 
		ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.black_order_text));
		// Only the label is coloured: the first two characters here and the first four for the
		// longer labels below. The colon and the value keep the view's own colour.
		builderZhuan.setSpan(span, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		major.setText(builderZhuan);  //专业
		
		SpannableStringBuilder builderYear = new SpannableStringBuilder("职业年限:" + law.getWorkYear()); 
		ForegroundColorSpan spanYear = new ForegroundColorSpan(context.getResources().getColor(R.color.black_order_text));
		builderYear.setSpan(spanYear, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		age.setText(builderYear);
		
		SpannableStringBuilder builderOld = new SpannableStringBuilder("年龄:" + law.getAge() + "岁"); 
		ForegroundColorSpan spanOld = new ForegroundColorSpan(context.getResources().getColor(R.color.black_order_text));
		builderOld.setSpan(spanOld, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		old.setText(builderOld);//岁数
		
		SpannableStringBuilder builderdesc = new SpannableStringBuilder("个人描述:" + law.getDescription()); 
		ForegroundColorSpan spandesc = new ForegroundColorSpan(context.getResources().getColor(R.color.black_order_text));
		builderdesc.setSpan(spandesc, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		describa.setText(builderdesc);//描述
		
		LinearLayout moreTextIcon = (LinearLayout) holder.findView(R.id.order_sel_law_more);//更多的内容提供
		LinearLayout moreSelView = (LinearLayout) holder.findView(R.id.order_sell_more);
		ImageView moreIcon = (ImageView) holder.findView(R.id.order_sell_more_img);
		ImageView selIcon = (ImageView) holder.findView(R.id.order_sell_check);
		LinearLayout lawselList = (LinearLayout) holder.findView(R.id.order_sellaw_list_linear); //整个的布局
		
		if (law.isAll()) { //展开的取决于数据SelLaw里面的isAll
			// With isAll set, the extra block shows with the down arrow; otherwise the block is
			// removed from the layout and the other arrow shows.
			moreTextIcon.setVisibility(View.VISIBLE);
			moreIcon.setImageResource(R.drawable.fabao_sel_dow);
		} else {
			moreTextIcon.setVisibility(View.GONE);
			moreIcon.setImageResource(R.drawable.fabao_order_mode_img);
		}
		
		//这个客户选择律师进行的图片的选择样式
		if (law.isSel()) {
			selIcon.setImageResource(R.drawable.checkicon_select);
		} else {
			selIcon.setImageResource(R.drawable.checkicon_unselect);
		}
	

		// New listeners are attached on every bind, so a recycled row reports its current position
		// and item.
		moreSelView.setOnClickListener(new LawMoreClickListener(this, postion, law));
		
	        lawselList.setOnClickListener(new LawSelectClickListener(this, postion, law));
		
		
	}
}
