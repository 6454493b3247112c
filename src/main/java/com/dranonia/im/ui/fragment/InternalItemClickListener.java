/*
 * Item click handler for the internal links list. It takes the URL of the tapped adapter item and
 * opens it in WebViewFragmentActivity through the WEBVIEW_URL intent extra.
 */
package com.dranonia.im.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dranonia.im.ui.activity.WebViewFragmentActivity;

class InternalItemClickListener implements AdapterView.OnItemClickListener {

    final InternalFragment internalFragment;
    InternalItemClickListener(InternalFragment internalFragment){
        this.internalFragment = internalFragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item at the clicked position supplies the URL, and a null URL is passed on
        // as it is.
        String url = internalFragment.adapter.getItem(position).getUrl();
        Intent intent = new Intent(internalFragment.getActivity(),WebViewFragmentActivity.class);
        intent.putExtra("WEBVIEW_URL", url);
        internalFragment.startActivity(intent);
    }

}
