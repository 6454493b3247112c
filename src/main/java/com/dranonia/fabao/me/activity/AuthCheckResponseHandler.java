/*
 * Fills the authentication form from the "check" object of a server result, choosing fields by the
 * login user's type. Type 0 gets a user name and identity number. Type 1 gets a company
 * certificate image plus the company name and certificate number. The image is shown from the
 * local "tempImg" cache when present; otherwise a download is started through ImageUploader with
 * submitHandler. Results are kept in the activity's shared tag, pendingText and previewButton
 * fields, which AuthImageClickListener reads later.
 */
package com.dranonia.fabao.me.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.publics.util.PathManager;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.fabao.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays auth status and prefilled data.
 */
class AuthCheckResponseHandler implements ImageUploader.UploadCallback {
	final MemberAuthenticateActivity activity;
	
	AuthCheckResponseHandler(MemberAuthenticateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int return_type, int return_code, String return_msg,
			JSONObject result) {
		// The two type checks are independent, so a type other than 0 or 1 leaves the form
		// untouched.
		if (UserManager.getInstance().getLoginUser().getUserType() == 0) {
			try {
				JSONObject check = result.getJSONObject("check");
				activity.companyNameEdit.setText(check.getString("userName"));
				String uri = check.getString("userIdentity");
				activity.idNumberEdit.setText(uri);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (UserManager.getInstance().getLoginUser().getUserType() == 1) {
			try {
				// The preview button is looked up and made visible before parsing, so it shows
				// even when the certificate link turns out to be empty.
				activity.previewButton = (ImageButton) activity.findViewById(R.id.ib_show_photo);
				activity.previewButton.setVisibility(View.VISIBLE);
				JSONObject check = result.getJSONObject("check");
					activity.tag = check.getString("companyCertLink");
					// An empty or absent link only shows a toast, and the company name and
					// certificate fields stay blank.
					if (TextUtils.isEmpty(activity.tag)) {
						ToastUtil.show2(activity, activity.getString(R.string.auth_info_not_full));
					} else {
						String parentFilePath = PathManager.getInstance().getOrderFilePath("tempImg");
						// The cached file name is the link itself, placed under the "tempImg"
						// directory.
						File existsFile = new File(parentFilePath + File.separator + activity.tag);
						if (existsFile.exists()) {
							activity.previewButton.setBackgroundResource(0);
							activity.previewButton.setImageResource(0);
							ImageLoader.getInstance().displayImage("file:///" + existsFile.getAbsolutePath(), activity.previewButton);
							// pendingText must hold the absolute path before bindPreviewClick,
							// because the zoom flow in AuthImageClickListener displays pendingText
							// when no original is cached.
							activity.pendingText = existsFile.getAbsolutePath();
							activity.bindPreviewClick();
						} else {
							new ImageUploader().uploadImage(activity, activity.tag,
									"5",
									5, activity.submitHandler, "1", "tempImg");
						}
						
						// These run after either image branch; a missing key throws before the
						// second field is set and is only printed.
						activity.companyNameEdit.setText(check.getString("companyName"));
						activity.idNumberEdit.setText(check.getString("companyCert"));
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
