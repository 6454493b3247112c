/*
 * Base for main-page fragments that adds a shared progress bar. Subclasses must call
 * bindProgressBar before showProgress or hideProgress.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.base.TTBaseFragment;

public abstract class MainFragment extends TTBaseFragment {


    /**
     * Null until bindProgressBar runs, and show and hide dereference it directly.
     */
    private ProgressBar progressBar;

    /**
     * 加载进度条
     *
     * @param rootView
     */
    public void bindProgressBar(View rootView) {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
    }

    /**
     * 显示进度条
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

}
