/*
 * Binds rows the same way OrderMsgAdapter does, and also colours the first occurrence of keyword
 * red in both the title and the details. keyword must be set to a non-null value before rows are
 * bound, because indexOf and length are called on it. The end time is formatted here from a
 * millisecond string rather than through DateFormatter.
 */
package com.dranonia.fabao.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.home.adapter.BaseListAdapter;
import com.dranonia.fabao.home.adapter.ViewHolder;
import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.fabao.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 订单
 * 
 */
public class OrderMsgKeywordAdapter extends BaseListAdapter<OrderMsg> {

    /**
     * Text to highlight. The caller sets it, and it is read again on every bind.
     */
    public String keyword;

	public OrderMsgKeywordAdapter(Context context, List<OrderMsg> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
    }
	

	 @SuppressLint("SimpleDateFormat")
		private String formatTime(String time) {
	    	String date ="";
			if (!TextUtils.isEmpty(time)) {
				try {
					// The string is read as milliseconds since the epoch and printed in the
					// device's default time zone; for example, "0" gives "1970-01-01 00:00" in
					// UTC.
					Date startTime  = new Date(Long.parseLong(time));
					SimpleDateFormat dateformat1=new SimpleDateFormat("yyyy-MM-dd HH:mm");
					date = dateformat1.format(startTime);
				} catch (NumberFormatException e) {
					LogUtil.logCallerMethod(OrderMsgAdapter.class," 时间格式错误"+time);
				}
	    	}
			return date;
	    	
	    }

	@Override
    public void bindView(ViewHolder holder, OrderMsg msg) {
        ImageView icon = (ImageView) holder.findView(R.id.iv_icon);
        TextView title = (TextView) holder.findView(R.id.tv_title);
        TextView detail = (TextView) holder.findView(R.id.tv_msg);
        TextView time = (TextView) holder.findView(R.id.tv_time);
        
        ImageView caseState = (ImageView) holder.findView(R.id.tv_order_status); //状态图标
        
        ImageView OrderReadState = (ImageView) holder.findView(R.id.order_status_red); //状态图标icon
        // "0" 表示已读,隐藏红点
        if (msg.readState.equals("0")){
        	OrderReadState.setVisibility(View.GONE);
        }else {
        	OrderReadState.setVisibility(View.VISIBLE);
        }
        
        
        //取出实体类的OrderType字段进行图片的处理
        caseState.setImageResource(msg.getOrderType());
        
    	//取出实体类的Type字段进行图片的处理
        icon.setImageResource(msg.getType());
		detail.setText(msg.caseDetails);
		time.setText(formatTime(msg.caseEtime));
        title.setText(msg.caseTitle);
        
        // Only the first match is coloured. When there is no match, indexOf gives -1 and the end
        // index goes unused. Example: title "Contract dispute" with keyword "dispute" gives a span
        // from 9 to 16. An empty keyword matches at 0 with an empty span, so nothing is coloured.
        int titlefirst = title.getText().toString().indexOf(keyword);//从哪里开始
    	int titleLast  =  title.getText().toString().indexOf(keyword) + keyword.length(); //到那里结束
    	if(titlefirst>=0){
    		SpannableStringBuilder builder = new SpannableStringBuilder(title.getText().toString()); 
    		ForegroundColorSpan span2 = new ForegroundColorSpan(Color.RED);
    		builder.setSpan(span2, titlefirst, titleLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        	title.setText(builder);   
    	}else{
    		title.setText(msg.caseTitle);
    	}
    	
        // Same first-match highlighting for the details text, computed on the plain text set
        // above.
        int first = detail.getText().toString().indexOf(keyword);//从哪里开始
      	int last  =  detail.getText().toString().indexOf(keyword) + keyword.length(); //到那里结束
      	if(first>=0){
      		SpannableStringBuilder builder = new SpannableStringBuilder(detail.getText().toString()); 
      		ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
      		builder.setSpan(span, first, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
           	detail.setText(builder);   
      	}else{
      		detail.setText(msg.caseDetails);
      	}
        
    }

}
