/*
 * Watches an input's text in one of two modes. Mode 1 shows the clear button while there is text
 * and hides it when the text is empty. Any other mode passes the new text to listener instead.
 */
package com.dranonia.fabao.me.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

/**
 * 输入框文本改变处理类
 */
public class TextChangeHandler implements TextWatcher {

    private Button clearButton;
    private int mode;
    public interface TextCallback {
        void onText(CharSequence s);
    }

    public interface ChangeCallback {
    }

    /**
     * Must be set before the first text change in any mode other than 1. It is called without a
     * null check.
     */
    public TextCallback listener;

    /**
     * clearButton is only used in mode 1.
     */
    public TextChangeHandler(int mode, Button clearButton) {
        this.mode = mode;
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mode == 1) {

            if (s.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        } else {
            listener.onText(s);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
