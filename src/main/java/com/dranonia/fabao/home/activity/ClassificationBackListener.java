package com.dranonia.fabao.home.activity;

import android.view.View;

import com.dranonia.fabao.home.entity.LawType;

class ClassificationBackListener implements View.OnClickListener {
    final ClassificationActivity activity;

    ClassificationBackListener(ClassificationActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View paramView) {
        // Started from 1, back just finishes. Otherwise, if no classificationIndex is stored, the
        // first law type's two texts are joined and saved under classificationIndex before
        // finishing.
        if (this.activity.startFrom == 1) {
            this.activity.finish();
        } else {
            if (this.activity.prefs.getString("classificationIndex", "").length() == 0) {
                this.activity.editor.putString("classificationIndex", (
                        new StringBuilder(String.valueOf(((LawType) this.activity.lawTypes.get(0)).typeText1))
                                .append(((LawType) this.activity.lawTypes.get(0)).typeText2)
                ).toString());
                this.activity.editor.commit();
            }
            this.activity.finish();
        }
    }
}
