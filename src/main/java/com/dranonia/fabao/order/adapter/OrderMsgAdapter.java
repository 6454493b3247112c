/*
 * Binds an OrderMsg to a message row: title, details, formatted end time, and a red dot unless
 * readState is "0". The two images take their resource ids directly from getOrderType and getType,
 * so both must return drawable ids.
 */
package com.dranonia.fabao.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.home.adapter.BaseListAdapter;
import com.dranonia.fabao.home.adapter.ViewHolder;
import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.publics.util.DateFormatter;
import com.dranonia.im.fabao.R;

import java.util.List;

public class OrderMsgAdapter extends BaseListAdapter<OrderMsg> {

    public OrderMsgAdapter(Context context, List<OrderMsg> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
    }

    @Override
    public void bindView(ViewHolder holder, OrderMsg msg) {
        ImageView icon = (ImageView) holder.findView(R.id.iv_icon);
        TextView title = (TextView) holder.findView(R.id.tv_title);
        TextView detail = (TextView) holder.findView(R.id.tv_msg);
        TextView time = (TextView) holder.findView(R.id.tv_time);
        ImageView caseState = (ImageView) holder.findView(R.id.tv_order_status);
        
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
        title.setText(msg.caseTitle);
        detail.setText(msg.caseDetails);
        // A new DateFormatter is built for every row bound. Its format result is shown as given,
        // with no fallback for an empty time.
        time.setText(new DateFormatter().format(msg.caseEtime));
    }

}
