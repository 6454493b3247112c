/*
 * Parses the inviteeInfo reply for the invitation screen, appending one row per intvitee entry
 * (masked phone and inviteeInvitee) to the shared records list. The requestType fixed at
 * construction decides the mode. A value of 1 is the first load: it sets the total, the rule link
 * and the rule click listener, and, for a non-zero total, shows the list with a header, the counts
 * and a new adapter. Any other value only notifies the existing adapter, so it relies on a first
 * load having created one.
 */
package com.dranonia.fabao.me.activity;

import android.view.View;
import android.widget.SimpleAdapter;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.im.fabao.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InviteListCallback implements ImageUploader.UploadCallback {

	private final int requestType;
	final MeInvitActivity activity;

	InviteListCallback(MeInvitActivity activity, int requestType) {
		this.activity = activity;
		this.requestType = requestType;
	}

	@Override
	public void onResult(int requestType, int arg1, String arg2, JSONObject res) {
		JSONObject inviteeInfoJson;
		try {
			inviteeInfoJson = res.getJSONObject("inviteeInfo");
			JSONArray intviteeArray = inviteeInfoJson.getJSONArray("intvitee");
			for (int i = 0; i < intviteeArray.length(); i++) {
				JSONObject recordJson = (JSONObject) intviteeArray.get(i);
				Map<String, String> map = new HashMap<String, String>();
				String phone = recordJson.getString("inviteePhone");
				// hide the middle digits of the phone number
				String encryptedPhone = phone.substring(0, 3) + "****" + phone.substring(7);
				map.put("inviteePhone", encryptedPhone);
				map.put("inviteeInvitee", recordJson.getString("inviteeInvitee"));
				activity.records.add(map);
			}
			if (this.requestType == 1) {
				activity.total = inviteeInfoJson.getInt("inviteeCount");
				// A fixed default link is used when inviteeLink is absent.
				activity.inviteRuleUrl = inviteeInfoJson.optString("inviteeLink", "http://api.invite.example/activityRuleMoblie.html");
				activity.findViewById(R.id.invite_rule).setOnClickListener(activity);
				// With zero invitations, the no-data layout stays visible and no adapter is built,
				// although rows were already added to records.
				if (activity.total == 0)
					return;
				activity.listView.setVisibility(View.VISIBLE);
				View header = activity.getLayoutInflater().inflate(R.layout.me_invit_record_item, null);
				activity.listView.addHeaderView(header);
				activity.findViewById(R.id.no_data_layout).setVisibility(View.GONE);
				activity.invitedAmountView.setText("" + activity.total);
				activity.totalRewardView.setText(inviteeInfoJson.getString("inviteeCash"));
				activity.adapter = new SimpleAdapter(activity, activity.records, R.layout.me_invit_record_item, new String[] { "inviteePhone",
						"inviteeInvitee" }, new int[] { R.id.phone, R.id.faxin_id });
				activity.listView.setAdapter(activity.adapter);
			} else
				activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
