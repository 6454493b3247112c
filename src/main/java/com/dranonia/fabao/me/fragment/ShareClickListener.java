/*
 * Handles a tap in the share grid by sending an ACTION_SEND intent directly to the chosen app's
 * activity. The intent carries the shared_msg text and a stream URI pointing at this app's
 * ic_launcher drawable.
 */
package com.dranonia.fabao.me.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.dranonia.im.fabao.R;

import java.util.List;
import java.util.Map;

class ShareClickListener implements AdapterView.OnItemClickListener {
	final MeShareDialogFragment fragment;
	private final List shareList;

	ShareClickListener(MeShareDialogFragment fragment, List shareList) {
		this.fragment = fragment;
		this.shareList = shareList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Uri uri = Uri.parse("android.resource://" + fragment.getActivity().getPackageName() + "/drawable/"
				+ "ic_launcher");
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, fragment.getResources().getString(R.string.shared_msg));
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.setType("image/png");
		// Because the component is set explicitly, no chooser appears. If that package or activity
		// is not installed, startActivity throws ActivityNotFoundException, and nothing here
		// catches it.
		shareIntent.setComponent(new ComponentName((String) ((Map<?, ?>) shareList.get(position))
				.get("packageName"), (String) ((Map<?, ?>) shareList.get(position)).get("activityName")));

		fragment.getActivity().startActivity(shareIntent);
	}
}
