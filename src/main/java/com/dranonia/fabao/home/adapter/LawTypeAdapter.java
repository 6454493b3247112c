/*
 * Binds each law type row: a background picked by row position, plus two text lines taken from the
 * item.
 */
package com.dranonia.fabao.home.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.home.entity.LawType;
import com.dranonia.im.fabao.R;

import java.util.List;

/**
 * 订单的种类
 */
public class LawTypeAdapter extends BaseListAdapter<LawType> {
	/**
	 * Indexed by row position, so only rows 0 to 14 have a background; a longer list needs more
	 * entries here.
	 */
	private int[] backgroundIds = new int[] {
			R.drawable.fabao_law_type_p1,
			R.drawable.fabao_law_type_p2,
			R.drawable.fabao_law_type_p3,
			R.drawable.fabao_law_type_p4,
			R.drawable.fabao_law_type_p5,
			R.drawable.fabao_law_type_p6,
			R.drawable.fabao_law_type_p7,
			R.drawable.fabao_law_type_p8,
			R.drawable.fabao_law_type_p9,
			R.drawable.fabao_law_type_p10,
			R.drawable.fabao_law_type_p11,
			R.drawable.fabao_law_type_p12,
			R.drawable.fabao_law_type_p13,
			R.drawable.fabao_law_type_p14,
			R.drawable.fabao_law_type_p15
		};

	public LawTypeAdapter(Context context, List<LawType> items, int layoutId) {
		super(context, items, layoutId);
	}

	@Override
	public void bindView(ViewHolder holder, LawType item) {
		final ImageView orderTypeImage = holder.findView(R.id.order_type_img);
		final TextView orderTypeText1 = holder.findView(R.id.order_type_text1);
		final TextView orderTypeText2 = holder.findView(R.id.order_type_text2);
		
		// ViewHolder.obtain refreshes the holder's position on each reuse, so a recycled view gets
		// the background for its new row, not its old one.
		orderTypeImage.setBackgroundResource(backgroundIds[holder.getPosition()]);
		orderTypeText1.setText(item.typeText1);
		orderTypeText2.setText(item.typeText2);
	}
}
