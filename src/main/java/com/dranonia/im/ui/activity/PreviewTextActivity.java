/*
 * Shows the string passed in the "content" extra in a text view; tapping the area around the text
 * runs TextBackListener.
 */
package com.dranonia.im.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;

public class PreviewTextActivity extends BaseActivity
{
	TextView contentView = null;

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		
		setContentView(R.layout.tt_activity_preview_text);

		contentView = (TextView) findViewById(R.id.content);

		String data = this.getIntent().getStringExtra("content");
		
		// The click listener is set on the text view's parent, so a tap anywhere in that container
		// counts.
		contentView.setText(data);
		((View)contentView.getParent()).setOnClickListener(new TextBackListener(this));
        

	}

}
