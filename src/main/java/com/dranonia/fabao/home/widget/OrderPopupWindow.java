/*
 * A dropdown menu of five order-type choices shown under an anchor view. Picking one passes a type
 * number to the given OrderNewFragment through setOrderType and closes the menu. toggle shows or
 * hides it.
 */
package com.dranonia.fabao.home.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dranonia.fabao.order.fragment.OrderNewFragment;
import com.dranonia.im.util.DensityUtil;
import com.dranonia.im.fabao.R;

public class OrderPopupWindow extends PopupWindow implements View.OnClickListener {
	private View popupView;
	private OrderNewFragment orderFragment;
	private Activity activity;

	@SuppressLint("InflateParams")
	public OrderPopupWindow(final Activity activity, OrderNewFragment orderNewFragment) {
		this.orderFragment = orderNewFragment;
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.order_popupwindow, null);

		popupView.findViewById(R.id.order_layer_attent).setOnClickListener(this);
		popupView.findViewById(R.id.order_law_query).setOnClickListener(this);
		popupView.findViewById(R.id.order_wenshudaixie).setOnClickListener(this);
		popupView.findViewById(R.id.order_litigate).setOnClickListener(this);
		popupView.findViewById(R.id.order_all).setOnClickListener(this);

		setContentView(popupView);
		// Fixed size of 160 by 200 dp, converted to pixels for this screen.
		setWidth(DensityUtil.getInstance(this.activity).dip2px(160));
		setHeight(DensityUtil.getInstance(this.activity).dip2px(200));
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// A ColorDrawable of color 0 is fully transparent.
		setBackgroundDrawable(new ColorDrawable(0));
	}


	public void toggle(View v) {
		if (!isShowing()) {
			// Drops below v, shifted right by a third of v's layout width and down 18 px. For
			// example, a width of 300 gives an x offset of 100. MATCH_PARENT or WRAP_CONTENT are
			// negative constants, so they give 0 under integer division.
			showAsDropDown(v, v.getLayoutParams().width / 3, 18);
		} else {
			dismiss();
		}
	}


	@Override
	public void onClick(View view) {
		// Type numbers per item: law query 1, litigate 2, layer attent 3, wenshudaixie 4, all 5.
		// Any other id leaves the menu open.
		switch (view.getId()) {

			case R.id.order_layer_attent:
				orderFragment.setOrderType(3);
				this.dismiss();
				break;
			case R.id.order_law_query:
				orderFragment.setOrderType(1);
				this.dismiss();
				break;
			case R.id.order_litigate:
				orderFragment.setOrderType(2);
				this.dismiss();
				break;
			case R.id.order_wenshudaixie:
				orderFragment.setOrderType(4);
				this.dismiss();
				break;
			case R.id.order_all:
				orderFragment.setOrderType(5);
				this.dismiss();
				break;
	        default:
                break;
		}


	}


}
