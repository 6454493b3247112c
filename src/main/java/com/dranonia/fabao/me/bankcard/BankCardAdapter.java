/*
 * Binds a list of bank-card maps to rows in one of two layouts, chosen by mode. Mode 1 shows a
 * bank-choice row with the name and a logo resource taken from "bank_logo". Any other mode shows a
 * my-cards row with the name, a logo looked up by bank name, the card's last four digits and a
 * delete button. Delete clicks go through DeleteClickListener to the registered OnDeleteListener
 * with the row position. Views are reused through a ViewHolder stored in each row's tag.
 */
package com.dranonia.fabao.me.bankcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.im.fabao.R;

import java.util.List;
import java.util.Map;

public class BankCardAdapter extends BaseAdapter{
	
	private int reserved = 0;
	private int mode = 0;
	private final int defaultMode = 1;
	public interface OnDeleteListener{
		void onItemDelete(View v,int position);
	}
	OnDeleteListener deleteListener = null;
	LayoutInflater inflater;
	/**
	 * Kept by reference, so changes the caller makes to the list show only after
	 * notifyDataSetChanged.
	 */
	private List<Map<String, Object>> items;
	private Context name;
	public BankCardAdapter(Context context,List<Map<String, Object>> items,int mode){
		this.name = context;
		this.items = items;
		this.mode = mode;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return items.size(); 
	}
	public void setOnDeleteListener(OnDeleteListener listener){
		this.deleteListener = listener;
	}
	@Override
	public Object getItem(int position) {
		return items.get(position); 
	}
	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id changes when items before it are removed.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			// Only the non-1 layout has card-number and delete views, so those holder fields stay
			// null in mode 1.
			if(mode == 1){
				convertView = inflater.inflate(R.layout.me_chose_bank_list_item, parent,false);
			}else{
				convertView = inflater.inflate(R.layout.me_mybanckcard_list_item, parent,false);
				holder.cardNo = (TextView) convertView.findViewById(R.id.bank_card_NO);
				holder.deleteButton = (RelativeLayout) convertView.findViewById(R.id.delete);
				holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.left_layout);
			}
			holder.logo = (ImageView)convertView.findViewById(R.id.bank_logo);
			holder.name = (TextView) convertView.findViewById(R.id.bank_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		String mBankname = (String) items.get(position).get("bank_name");
		holder.name.setText(mBankname);
		if(mode == 1){
			// In mode 1 each map must hold an Integer resource id under "bank_logo"; unboxing
			// fails if it is missing.
			holder.logo.setImageResource((Integer) items.get(position).get("bank_logo"));
		}else{
			//根据银行名称设置logo
			holder.logo.setImageResource(MeHelper.getBankLogoResId(name, mBankname));
			Object o = items.get(position).get("bankBkcode");
			// The code can be any object; its toString gives the digits. For example, "6222001234"
			// shows "1234", and codes shorter than four characters are shown whole.
			String code = o.toString();
			if(code.length()<4){
				holder.cardNo.setText("尾号：" + code);
			}else{
				holder.cardNo.setText("尾号：" + code.substring(code.length()-4));
			}
			// A fresh listener is set on each bind, so a recycled row reports its current position
			// and not an old one.
			holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
		}
		return convertView;
	}
	class ViewHolder{
		ImageView logo;
		TextView name;
		TextView cardNo;
		RelativeLayout deleteButton;
		RelativeLayout leftLayout;
	}
}
