/*
 * Binds order message rows: an avatar loaded from the server base URL plus the item's link, the
 * user id, the case title, the reward in yuan, and the delivery time formatted from an
 * epoch-millisecond string.
 */
package com.dranonia.fabao.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.fabao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderMsgAdapter extends BaseListAdapter<OrderMsg> {
	/**
	 * Shared options: the default portrait shows for loading, empty and failed images, and images
	 * are cached in memory only.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.tt_default_user_portrait_corner)
			.showImageForEmptyUri(R.drawable.tt_default_user_portrait_corner)
			.showImageOnFail(R.drawable.tt_default_user_portrait_corner)
			.resetViewBeforeLoading(false).cacheInMemory(true)
			.cacheOnDisk(false).considerExifParams(false).build();
	private ImageLoader imageLoader;

	public OrderMsgAdapter(Context context, List<OrderMsg> items, int layoutId) {
		super(context, items, layoutId);
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
	}

	/**
	 * Null or empty input gives an empty string. So does a value that is not a number, which is
	 * also logged. For example, "0" formats to 1970-01-01 08:00 on a device in a UTC+8 zone,
	 * because the default zone applies.
	 */
	private String formatTime(String time) {
		String fmStr = "";
		if (!TextUtils.isEmpty(time)) {
			try {
				Date date = new Date(Long.parseLong(time));
				fmStr = new SimpleDateFormat("yyyy-MM-dd HH:mm",
						Locale.getDefault()).format(date);
			} catch (NumberFormatException e) {
				LogUtil.logCallerMethod(OrderMsgAdapter.class,
						" 时间格式错误" + time);
			}
		}
		return fmStr;
	}

	@Override
	public void bindView(ViewHolder holder, OrderMsg item) {
		final ImageView headIcon = holder.findView(R.id.iv_icon_grad);
		final TextView title = holder.findView(R.id.tv_title_grad);
		final TextView time = holder.findView(R.id.tv_time_grad);
		final TextView moneyTip = holder.findView(R.id.grad_tv_money);
		final TextView nine = holder.findView(R.id.grad_tv_nine);
		// The link is appended to the base URL as is, so it must be relative to that base.
		imageLoader.displayImage(ServerUrls.primaryServerUrl + item.userHeadlink,
				headIcon, displayOptions);
		nine.setText(item.orderUseruid);
		title.setText(item.caseTitle);
		moneyTip.setText(item.paidAward + "元");
		time.setText("交付时间:" + formatTime(item.caseEtime));
	}
}
