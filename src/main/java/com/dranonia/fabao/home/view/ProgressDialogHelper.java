/*
 * Wraps an AlertDialog that shows a MyProgress bar and two buttons and cannot be closed by an
 * outside touch or the back key. The views are looked up in show, so every setter and getter works
 * only after show has run; the progress methods pass straight through to the bar.
 */
package com.dranonia.fabao.home.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dranonia.im.fabao.R;

public class ProgressDialogHelper {
    private Context context;
    private MyProgress progressBar;
    private AlertDialog dialog;
    private Button numberButton;
    private Button percentButton;

    public ProgressDialogHelper(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        setup();
    }
    
    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alert_dialog_progress);
        progressBar = (MyProgress) window.findViewById(R.id.progress);
        numberButton = (Button) window.findViewById(R.id.progress_number);
        percentButton = (Button) window.findViewById(R.id.progress_percent);
        progressBar.setFontColor(context.getResources().getColor(
                R.color.upload_text_color));
        // The key listener consumes back presses, which together with setup's outside-touch
        // setting leaves dismiss as the only way to close the dialog.
        dialog.setOnKeyListener(new BackKeyBlockListener(this));
    }
    
    public void setNumberClickListener(View.OnClickListener listener) {
        numberButton.setOnClickListener(listener);
    }
    
    public void setPercentClickListener(View.OnClickListener listener) {
        percentButton.setOnClickListener(listener);
    }
    
    /**
     * Hiding uses GONE rather than INVISIBLE, so the button also gives up its layout space.
     */
    public void setPercentVisible(boolean visible) {
        if (visible) {
            percentButton.setVisibility(View.VISIBLE);
        } else {
            percentButton.setVisibility(View.GONE);
        }
    }
    
    public void dismiss() {
        dialog.dismiss();
    }
    
    private void setup() {
        dialog.setCanceledOnTouchOutside(false);
    }
    
    public int getProgress() {
        return progressBar.getProgress();
    }
    
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
    
    public void setMax(int max) {
        progressBar.setMax(max);
    }
}
