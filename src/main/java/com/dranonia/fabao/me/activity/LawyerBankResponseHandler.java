/*
 * Fills the public bank card screen from the "lawyerBank" object: office name, office phone and,
 * only when a usable card number exists, a masked number, bank name and bank logo.
 */
package com.dranonia.fabao.me.activity;

import android.content.Context;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.helper.MeHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lawyer bank card info response handler.
 */
class LawyerBankResponseHandler implements ImageUploader.UploadCallback {
	final MePublicBankCardActivity activity;
	
	LawyerBankResponseHandler(MePublicBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int return_type, int return_code, String return_msg,
			JSONObject result) {
		try {
			JSONObject lawyerBank = result.getJSONObject("lawyerBank");
			activity.officeNameEdit.setText(lawyerBank
					.getString("lawyerOffice"));
			activity.telephoneEdit.setText(lawyerBank
					.getString("lawyerOfficePhone"));
			final String bankCode = lawyerBank
					.optString("lawyerBankcode", "");
			// The 10-character minimum keeps the first four and last four digits from overlapping.
			// For example, "6222021234567890" displays as "6222***********7890", and the mask is
			// always eleven asterisks whatever the real length.
			if (bankCode.length() >= 10) {
				final String first = bankCode.substring(0, 4);
				final String last = bankCode.substring(bankCode.length() - 4);
				activity.bankCardEdit.setText(first + "***********" + last);
				String bankName = lawyerBank.getString("lawyerBankname");
				activity.bankNameText.setText(bankName);
				// The logo resource is chosen from the bank name returned by the server.
				int logoResId = MeHelper.getBankLogoResId((Context) activity, bankName);
				activity.bankLogo.setImageResource(logoResId);
			}
		} catch (JSONException e) {
			// A missing office or phone key throws here before any card field is set.
			e.printStackTrace();
		}
	}
}
