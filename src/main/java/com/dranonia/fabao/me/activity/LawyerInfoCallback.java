/*
 * Prefills the lawyer authentication form from the check object of a server reply. An empty
 * lawyerCertLink shows an incomplete-info notice and fills nothing else. Otherwise the certificate
 * photo is shown from the tempImg cache when present, recorded in lawyerTitle and made clickable.
 * If it is not cached, uploadImage is called with pollHandler as receiver. The text fields are
 * then filled from required keys, and a missing key stops the filling at that field.
 */
package com.dranonia.fabao.me.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.publics.util.DateFormatter;
import com.dranonia.fabao.publics.util.PathManager;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class LawyerInfoCallback implements ImageUploader.UploadCallback {

	final MeLawyerAnthenticateActivity activity;

	LawyerInfoCallback(MeLawyerAnthenticateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int requestType, int arg1, String arg2, JSONObject res) {
		JSONObject checkJsonObject;
		try {
			checkJsonObject = res.getJSONObject("check");
			activity.photoUrl = checkJsonObject.getString("lawyerCertLink");
			if (TextUtils.isEmpty(activity.photoUrl)) {
				ToastUtil.show2(activity, activity.getString(R.string.auth_info_not_full));
			} else {
				String photoFileName = PathManager.getInstance().getOrderFilePath("tempImg") + File.separator + activity.photoUrl;
				File photoFile = new File(photoFileName);
				if (photoFile.exists()) {
					// Clearing the placeholder background and image leaves only the loaded picture
					// visible.
					activity.photoView.setBackgroundResource(0);
					activity.photoView.setImageResource(0);
					ImageLoader.getInstance().displayImage("file:///" + photoFileName, activity.photoView);
					activity.lawyerTitle = photoFileName;
					activity.bindPhotoClick();
				} else
					new ImageUploader().uploadImage(activity, activity.photoUrl, "5", 5, activity.pollHandler, "1", "tempImg");
				// The text fields are filled right away, even while the photo is still being
				// fetched.
				activity.nameEdit.setText(checkJsonObject.getString("lawyerRealName"));
				String skill = checkJsonObject.getString("lawyerSkill");
				// Drops the first and last characters and all double quotes, so ["a","b"] becomes
				// a,b.
				String skillStr = skill.substring(1, skill.length() - 1).replaceAll("\"", "");
				activity.descriptionView.setText(skillStr);
				// Takes the first seven characters of the formatted date, so the formatted text
				// must have at least seven.
				activity.workTimeView.setText(new DateFormatter().format(checkJsonObject.getString("lawyerWorktime")).substring(0, 7));
				((TextView) activity.findViewById(R.id.working_area)).setText(checkJsonObject.optString("lawyerOfficeAddprovince", "") + " "
						+ checkJsonObject.optString("lawyerOfficeAddcity", ""));
				activity.officeNameEdit.setText(checkJsonObject.getString("lawyerOffice"));
				activity.officePhoneEdit.setText(checkJsonObject.getString("lawyerOfficePhone"));
				activity.officeAddressEdit.setText(checkJsonObject.getString("lawyerOfficeAdd"));
				activity.bankCardEdit.setText(checkJsonObject.getString("lawyerBankcode"));
				activity.bankNameView.setText(checkJsonObject.getString("lawyerBankname"));
				activity.certNoEdit.setText(checkJsonObject.getString("lawyerCertcode"));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
}
