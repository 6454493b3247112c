package com.dranonia.fabao.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranonia.fabao.home.entity.LawType;

/**
 * Confirms the checked case types: their labels as "select" and their ids as "selectID", both
 * joined with ",". With nothing checked the screen closes without a result.
 */
class ClassificationConfirmClickListener implements View.OnClickListener {
	final ClassificationActivity activity;

	ClassificationConfirmClickListener(ClassificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedTypes.isEmpty()) {
			activity.finish();
			return;
		}
		StringBuilder labels = new StringBuilder();
		StringBuilder ids = new StringBuilder();
		for (LawType lawType : activity.selectedTypes) {
			if (labels.length() > 0) {
				labels.append(",");
				ids.append(",");
			}
			labels.append(lawType.typeText1).append(lawType.typeText2);
			ids.append(lawType.typeId);
		}
		Intent intent = new Intent();
		intent.putExtra("select", labels.toString());
		intent.putExtra("selectID", ids.toString());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
