/*
 * On click, opens LawsuitActivity for the dialog's law entry with order type 4 and closes the
 * dialog.
 */
package com.dranonia.im.ui.widget;

import android.content.Intent;
import android.view.View;

import com.dranonia.fabao.home.activity.LawsuitActivity;

class LawsuitFourClickListener
  implements View.OnClickListener
{
  final DialogHelper.LawsuitDialog lawsuitDialog;

  LawsuitFourClickListener(DialogHelper.LawsuitDialog lawsuitDialog)
  {
    this.lawsuitDialog = lawsuitDialog;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent(this.lawsuitDialog.context, LawsuitActivity.class);
    // The extras pass order type 4 and the dialog's lawId; the context that starts the activity
    // also comes from the dialog.
    intent.putExtra("ordertype", 4);
    intent.putExtra("lawId", this.lawsuitDialog.lawId);
    this.lawsuitDialog.context.startActivity(intent);
    this.lawsuitDialog.dialog.dismiss();
  }
}
