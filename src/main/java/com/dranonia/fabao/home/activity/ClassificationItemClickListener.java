package com.dranonia.fabao.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dranonia.fabao.home.entity.LawType;

/**
 * From an order form, a tap returns the case type: its label as "classificationIndex" (also kept
 * in the "setting" preferences) and its id as "classificationIndexid". Started with
 * whereStartFrom 1, a tap checks or unchecks the type instead; chart_save confirms.
 */
class ClassificationItemClickListener implements AdapterView.OnItemClickListener {
	final ClassificationActivity activity;

	ClassificationItemClickListener(ClassificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LawType lawType = activity.lawTypes.get(position);
		if (activity.startFrom == 1) {
			if (activity.selectedTypes.contains(lawType)) {
				activity.selectedTypes.remove(lawType);
				view.setSelected(false);
			} else {
				activity.selectedTypes.add(lawType);
				view.setSelected(true);
			}
			return;
		}
		String label = lawType.typeText1 + lawType.typeText2;
		activity.editor.putString("classificationIndex", label);
		activity.editor.commit();
		Intent intent = new Intent();
		intent.putExtra("classificationIndex", label);
		intent.putExtra("classificationIndexid", lawType.typeId);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
