/*
 * Turns clicks on the three sex options of the lawsuit screen into a choice. The icon and label of
 * nlimited, man and woman set moneyIndex to 0, 1 or 2. Every icon in genderImages is then drawn
 * unselected except the one at moneyIndex. A click on any other view keeps the old index but still
 * redraws.
 */
package com.dranonia.fabao.home.activity;

import android.view.View;

import com.dranonia.im.fabao.R;

class SexSelectListener implements View.OnClickListener {
    final LawsuitActivity activity;

    SexSelectListener(LawsuitActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sex_nlimited:
            case R.id.tv_sex_nlimited:
                this.activity.moneyIndex = 0;
                break;
            case R.id.iv_sex_man:
            case R.id.tv_sex_man:
                this.activity.moneyIndex = 1;
                break;
            case R.id.iv_sex_woman:
            case R.id.tv_sex_woman:
                this.activity.moneyIndex = 2;
                break;
            default:
                break;
        }
        for (int i = 0; i < this.activity.genderImages.length; i++) {
            this.activity.genderImages[i].setImageResource(R.drawable.unselected_btn);
            if (i == this.activity.moneyIndex) {
                this.activity.genderImages[i].setImageResource(R.drawable.selected_btn);
            }
        }
    }
}
