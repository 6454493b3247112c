/*
 * Sets no layout in onCreate and only tells the Umeng push agent the app started; it finishes when
 * an activity it launched returns RESULT_OK.
 */
package com.dranonia.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonia.im.ui.adapter.album.AlbumFolder;
import com.dranonia.im.ui.adapter.album.AlbumFolderAdapter;
import com.dranonia.im.ui.adapter.album.AlbumGridAdapter2;
import com.umeng.message.PushAgent;

import java.util.List;

public class PickPhotoActivity extends Activity {
    /**
     * Static, so one bitmap reference is shared by every instance in the process.
     */
    public static Bitmap previewBitmap = null;
    
    List<AlbumFolder> items = null;
    
    ListView listView = null;
    AlbumGridAdapter2 gridAdapter = null;
    AlbumFolderAdapter folderAdapter = null;

    TextView titleText = null;
    
    boolean isFirstLoad = true;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code counts, while a cancelled result leaves this activity open.
		if(resultCode == Activity.RESULT_OK) {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
	}
}
