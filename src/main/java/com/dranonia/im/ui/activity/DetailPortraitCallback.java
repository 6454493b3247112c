/*
 * Back handler for the portrait screen: it closes the activity held by the given
 * PortraitFinishRunnable and plays a stay-then-exit image animation, and it does nothing when that
 * runnable holds no activity.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.im.fabao.R;

class DetailPortraitCallback implements DetailPortraitActivity.OnBackListener {

    final PortraitFinishRunnable activity;

    DetailPortraitCallback(PortraitFinishRunnable activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        if (this.activity.activity != null) {
            this.activity.activity.finish();
            this.activity.activity.overridePendingTransition(R.anim.tt_stay,
                    R.anim.tt_image_exit);
        }
    }
}
