/*
 * Shows the membership purchase screen and runs its buy flow. onCreate binds the views first, then
 * sends a "getVipPrice" request whose reply goes to BuyVipCallback. showVipInfo takes such a reply
 * and fills in the case-policy counts, the VIP status line and the level-1 price for the user's
 * type, storing price and month. The pay button checks the radio button, the pay password and the
 * balance, then opens MyPwdPayDialog with BuyVipPayCallback registered. submitVipPurchase sends
 * the stored price and month with the entered password as "setUserVip", so showVipInfo must have
 * set them before then.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dranonia.fabao.home.view.MyPwdPayDialog;
import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.fabao.publics.util.DateFormatter;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.fabao.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买VIP
 */
public class MeBuyVIPActivity  extends BaseFragmentActivity implements OnClickListener {
	private Button payButton;
	private RadioButton radioButton;
	/**
	 * Set from userIsvip. It is -1 when the reply lacks it, and showVipStatus treats only 1 as
	 * VIP.
	 */
	private int isVip;
	private String price;   // 套餐的总价格
	/**
	 * Length of the level-1 package in months (vipUnit). It sets the price suffix and is sent on
	 * purchase.
	 */
	private int month;
	private TextView authStatus;
	/**
	 * Bound in showVipInfo rather than in initViews. onClick reads its text as the amount passed
	 * to the pay dialog.
	 */
	TextView feeAmount;
	TextView perYear;
	private TextView vipEndDay;
	/**
	 * Raw vipEtime from the reply, or "1" when absent. It is formatted only when the user is a
	 * VIP.
	 */
	private String vipEndTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_buy_vip_activity);
		initViews();
		// Runs after initViews, so authStatus and vipEndDay are bound before showVipStatus uses
		// them.
		loadVipPrice();
	}
	
	private void loadVipPrice() {
		JSONObject params=new JSONObject();
		// The empty params object is sent as is. No reference to the uploader is kept, and the
		// reply reaches this activity through BuyVipCallback.
		new ImageUploader(this, params, "getVipPrice", Boolean.TRUE, new BuyVipCallback(this));
	}
	
	protected void showVipInfo(JSONObject response) throws JSONException {
		LogUtil.wtf(response.toString());
		feeAmount = (TextView) findViewById(R.id.fee_amount);
		perYear = (TextView) findViewById(R.id.per_year);
		
		// getJSONArray throws JSONException when "vip" or "commonCase" is missing, so the status
		// and price below are then never set.
		JSONArray vips=response.getJSONArray("vip");
		JSONArray usecases=response.getJSONArray("commonCase");
		showCasePolicies(usecases);
		
		JSONObject userVip=response.optJSONObject("userVip");
		// A missing userVip block reads as not VIP: isVip becomes -1 and vipEndTime becomes "1".
		if (userVip == null) userVip = new JSONObject();
		isVip=userVip.optInt("userIsvip",-1);
		vipEndTime=userVip.optString("vipEtime", "1");
		refreshVipState();
		
		// Type 1 reads the "vipCompany" price and type 0 reads "vipUser". Any other type leaves
		// price, month and the fee text unchanged.
		switch (UserManager.getInstance().getUser().getUserType().shortValue()) {
		case 1:
			showVipLevelPrice(vips, "vipCompany");
			break;
		case 0:
			showVipLevelPrice(vips, "vipUser");
			break;
		default:
			break;
		}
		
	}
	
	private void refreshVipState() {
		showVipStatus();
	}
	
	private void showCasePolicies(JSONArray usecases) throws JSONException {
		// Each policy string holds a count, a "-" and a unit code in its last character. For
		// example, "3-4" shows "3" with the year word, while a count of "0" hides the number and
		// shows the have_no text. The string must contain "-", or substring gets an end index of
		// -1 and throws.
		String[] policies={"casePolicy1","casePolicy2","casePolicy3","casePolicy4"};
		// Only the first two entries of usecases are read, since times has two ids. caseUserlevel
		// 0 picks the plain view-id arrays; any other value, including a missing one (-1), picks
		// the VIP arrays.
		int[] times={R.array.timesId, R.array.viptimesId};
		int[] timeUnits={R.array.timeUnitId, R.array.viptimeUnitId};
		for (int i = 0; i < times.length; i++) {
			JSONObject jsonObject = (JSONObject) usecases.get(i);
			
			TypedArray typedArray;
			TypedArray typedArrayUnit;
			switch (jsonObject.optInt("caseUserlevel", -1)) {
			case 0:
				typedArray=getResources().obtainTypedArray(times[0]);
				typedArrayUnit=getResources().obtainTypedArray(timeUnits[0]);
				break;
			default:
				typedArray=getResources().obtainTypedArray(times[1]);
				typedArrayUnit=getResources().obtainTypedArray(timeUnits[1]);
				break;
			}
			
			// j also indexes policies, so each id array may hold at most four entries. The count
			// array and the unit array are read in step.
			for (int j = 0; j < typedArray.length(); j++) {
				TextView timesView=(TextView) findViewById(typedArray.getResourceId(j, 1020));
				TextView unitView=(TextView) findViewById(typedArrayUnit.getResourceId(j, 1020));
				
				String timelongWithUnit=jsonObject.getString(policies[j]);
				String timesText=timelongWithUnit.substring(0, timelongWithUnit.indexOf("-"));
				if (timesText.equals("0")) {
					timesView.setVisibility(View.GONE);
					unitView.setText(R.string.have_no);
				} else {
					timesView.setVisibility(View.VISIBLE);
					timesView.setText(timesText);
					unitView.setText(unitFor(timelongWithUnit.charAt(timelongWithUnit.length()-1)+""));
				}
			}
			// TypedArrays from obtainTypedArray must be recycled after use; both are released once
			// per use case.
			typedArray.recycle();
			typedArrayUnit.recycle();
		}
	}
	
	/**
	 * Codes "1" to "4" map to day, week, month and year. Any other code yields an empty string.
	 */
	public String unitFor(String codeAbout){
		String unitWord="";
		unitWord= codeAbout.equals("1") ? getResources().getString(R.string.day):
				codeAbout.equals("2") ?  getResources().getString(R.string.week): unitWord;
		unitWord= codeAbout.equals("3") ?  getResources().getString(R.string.month): unitWord;
		unitWord= codeAbout.equals("4") ?  getResources().getString(R.string.year): unitWord;
		return unitWord;
	}
	
	
	/**
	 * The price parameter is the key name and shadows the field, hence this.price. Only entries
	 * with vipLevel 1 are used: if several match, the last one wins, and if none match nothing is
	 * shown.
	 */
	private void showVipLevelPrice(JSONArray vips, String price) throws JSONException {
		for (int i = 0; i < vips.length(); i++) {
			if (vips.getJSONObject(i).getInt("vipLevel") == 1) {
				this.price = vips.getJSONObject(i).getString(price);
				month=vips.getJSONObject(i).getInt("vipUnit");
				feeAmount.setText(this.price);
				perYear.setText(formatPrice(month));
			}
		}
	}
	
	/**
	 * 12 and 24 months get year wording; anything else is shown in months, e.g. 6 gives "元/6月".
	 */
	private String formatPrice(int month) {
		String p;
		switch (month) {
		case 12:
			p="元/年";
			break;
		case 24:
			p="元/2年";
			break;
		default:
			p="元/"+month+"月";
			break;
		}
		return p;
	}

	private void showVipStatus() {
		// The authentication link is hidden whatever the VIP state is.
		findViewById(R.id.go_to_authenticate).setVisibility(View.GONE);
		if (isVip!=1) {
			authStatus.setText(R.string.not_vip);
		} else {
			authStatus.setText(R.string.vip_);
			vipEndDay.setVisibility(View.VISIBLE);
			DateFormatter df = new DateFormatter();
			vipEndDay.setText("VIP服务截止日期为："+df.formatDate(vipEndTime));
		}
	}
	
	private void initViews() {
		MeHelper.setChartTitle(this, R.string.service_for_member);
		findViewById(R.id.go_to_authenticate).setOnClickListener(this);
		vipEndDay = (TextView) findViewById(R.id.vip_endday);
		radioButton = (RadioButton) findViewById(R.id.radioButton);
		payButton = (Button) findViewById(R.id.me_bt_button_model);
		payButton.setOnClickListener(this);
		authStatus = (TextView) findViewById(R.id.your_auth_status);
		if (UserManager.getInstance().getUser().getUserType() == 1) {  // 企业用户
			((ImageView) findViewById(R.id.userType_icon)).setImageResource(R.drawable.login_usertype_enterprise_icon_unselected);
			((TextView) findViewById(R.id.service_type)).setText(R.string.company_user_service);
			findViewById(R.id.ad_layout).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		case R.id.go_to_authenticate:
			startActivityAndMaybeFinish(new Intent(this, MemberAuthenticateActivity.class), false);
			break;
		case R.id.me_bt_button_model:
			// The dialog gets the fee text as displayed, not the price field. The listener is
			// registered through the static setPayListener before the dialog starts.
			if(checkPayable()) {
				 Intent intent = new Intent(this, MyPwdPayDialog.class);
				 intent.putExtra("whereStartFrom", 108);
				 intent.putExtra("money", feeAmount.getText().toString().trim());
				 MyPwdPayDialog.setPayListener(new BuyVipPayCallback(this));
				 startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns false at the first failed step: an unchecked radio button (shown with a toast), no
	 * pay password set, or checkBalance rejecting price against MeHelper.walletCash.
	 */
	private boolean checkPayable() {
		boolean payable = false;
		if(!radioButton.isChecked()) {
			ToastUtil.show2(this, getString(R.string.pls_check));
		} else if(new MeHelper().checkPayPasswordSet(this)) {
			payable = new MeHelper().checkBalance(this, price, MeHelper.walletCash, 101);
		}
		return payable;
	}

	/**
	 * vipLevel is fixed at 1 to match the package picked in showVipLevelPrice. With org.json,
	 * putting a null price removes the key, so the request then carries no price.
	 */
	final void submitVipPurchase(String password) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("password", password);
			jsonObject.put("price", price);
			jsonObject.put("month", month);
			jsonObject.put("vipLevel", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ImageUploader(this, jsonObject, "setUserVip", Boolean.FALSE, new BuyVipSuccessCallback(this));
	}
}
