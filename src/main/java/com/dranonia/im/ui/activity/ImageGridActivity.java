/*
 * Shows the images from the album folders in a grid for selection, with an optional camera tile
 * first, and returns or sends the result depending on how the screen was opened. onCreate
 * registers the service binder and gathers the images, then runs initViews, hideSendLayout and
 * initAdapter in that order. The order matters because hideSendLayout can turn on the camera tile
 * before the adapter reads that setting. The adapter and finish button are static, so
 * syncSelection and getGridAdapter act on the latest instance's adapter from anywhere. Camera and
 * avatar-editor results arrive in onActivityResult.
 */
package com.dranonia.im.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.me.activity.MeHeadIconEditActivity;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.FileNameUtils;
import com.dranonia.fabao.publics.util.FileUtils;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.event.ImageSelectEvent;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.imservice.support.EventRegistrar;
import com.dranonia.im.ui.adapter.album.AlbumFolder;
import com.dranonia.im.ui.adapter.album.AlbumFolderAdapter;
import com.dranonia.im.ui.adapter.album.AlbumGridAdapter2;
import com.dranonia.im.ui.adapter.album.ImageItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageGridActivity extends BaseActivity implements View.OnTouchListener{

    /**
     * Static fields are overwritten by each new instance and keep pointing at the last created
     * screen's views and adapter.
     */
    private static TextView finishButton = null;
    static AlbumGridAdapter2 gridAdapter = null;

    private final int requestCode = 12345;

    private final int presetMode = 3;
    int mode;
    /**
     * Comes from the "whereStartFrom" extra. Values 3 and 2010 hide the send bar and give the
     * adapter its startFrom mode, and 2010 also forces the camera tile and sends a taken photo to
     * the avatar editor.
     */
    private int startFrom = -1;
    /**
     * Images from every folder, in folder order, with the camera placeholder at index 0 when it is
     * shown.
     */
    private List<ImageItem> imageItems = new ArrayList<ImageItem>();// allthephotos

    private GridView gridView = null;
    private TextView titleView = null;
    private ImageView backButton = null;
    private TextView previewView = null;
    private TextView selectCountView;
    /**
     * The default 6 is replaced by the "MAXIMG" extra.
     */
    private int maxImages = 6;
    public boolean showCamera = false;

    private Intent intent;
    IMService imService;
    EventRegistrar serviceHelper = new ImageGridServiceBinder(this);

    @SuppressLint("HandlerLeak")
    private Handler handler = new ImageGridHandler(this);

    AbsListView.OnScrollListener scrollListener = new ImageGridScrollListener(this);
    /**
     * Running byte total of the selected images shown in the preview label; it starts at 0 and
     * only changes through addSelectedSize.
     */
    private long totalSize = 0;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        serviceHelper.register(this);
        setContentView(R.layout.tt_activity_image_grid);

        List<AlbumFolder> foldersWrapper = AlbumFolderAdapter.getInstance(getApplicationContext()).getImageFolders(true);
        intent = getIntent();
        maxImages = intent.getIntExtra("MAXIMG", 6);
        startFrom = intent.getIntExtra("whereStartFrom", -1);
        // The camera tile depends on a different extra, "where_start_from", being 110, or on a
        // non-empty chat session key; this is separate from "whereStartFrom" read above.
        if (intent.getIntExtra("where_start_from", 0) == 110 ||
                !TextUtils.isEmpty(intent.getStringExtra("chat_session_key"))) {
            ImageItem cameraItem = new ImageItem();
            cameraItem.setItemType("photograph");
            // The placeholder is inserted before the album images, so grid position 0 is the
            // camera and every real image shifts by one.
            imageItems.add(0, cameraItem);
            showCamera = true;
        }
        for (int i = 0; i < foldersWrapper.size(); i++) {
            List<ImageItem> itemsTemp = foldersWrapper.get(i).imageList;
            imageItems.addAll(itemsTemp);
        }
        // 这些事情是初始化并加载gridview里面的东西。
        initViews();
        // Must run before initAdapter, because for startFrom 2010 it sets showCamera, which
        // initAdapter copies into the adapter.
        hideSendLayout();
        initAdapter();
    }

    private void hideSendLayout(){
        if(startFrom == 2010){
            showCamera = true;
            findViewById(R.id.send_Layout).setVisibility(View.GONE);
        }
        if(startFrom == 3){
            findViewById(R.id.send_Layout).setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        if (startFrom == 3 || startFrom == 2010) {
            gridAdapter = new AlbumGridAdapter2(this, imageItems, handler,
                    startFrom);
        } else {
            gridAdapter = new AlbumGridAdapter2(this, imageItems, handler);
        }
        gridAdapter.setSelectListener(new ImageGridSelectListener(this));
        gridAdapter.setChangeListener(new ImageGridChangeListener(this));
        gridAdapter.showCamera = showCamera;
        gridView.setAdapter(gridAdapter);
        if (showCamera) {
            // maxImages is used only here, so without the camera tile the "MAXIMG" extra never
            // reaches the adapter.
            gridAdapter.maxSelectCount = maxImages;
        }
        gridView.setOnScrollListener(scrollListener);
    }


    private void initViews() {
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(0));
        gridView.setOnItemClickListener(new ImageGridItemListener(this));
        findViewById(R.id.chart_save).setVisibility(View.INVISIBLE);
        titleView = (TextView) findViewById(R.id.chart_title);
        titleView.setText(getResources().getString(R.string.take_photo_btn_text));//改为拍照界面
        backButton = (ImageView) findViewById(R.id.iv_goback);
        backButton.setOnClickListener(new ImageGridDoneListener(this));
        finishButton = (TextView) findViewById(R.id.finish);
        finishButton.setOnClickListener(new ImageGridSendListener(this));
        previewView = (TextView)findViewById(R.id.preview);
        selectCountView = (TextView)findViewById(R.id.select_count);
    }

    @Override
    protected void onDestroy() {
        // Clears every check mark and the shared selection before unregistering, so the static
        // adapter is left with nothing selected.
        syncSelection(null);
        //设置self不要发送事件了
        serviceHelper.unregister(this);
        super.onDestroy();
    }

    
    public void setSelectCount(int count){
    	selectCountView.setText(count +"");
    }
    public void addSelectedSize(int size){
    	// The size is added as given: picks of 200000 and 300000 bytes make a total of 500000,
    	// which FileUtils.formatSize turns into the label text.
    	totalSize +=size;
    	previewView.setText("已选" + FileUtils.formatSize(totalSize));
    }
    /**
     * 负责同步选中的图片信息到AlbumGridAdapter2
     * @param imageItemsSelected
     */
    public static void syncSelection(Map<Integer, ImageItem> imageItemsSelected){
        // Only keys already in the adapter's map are passed to setChecked. For example, with
        // current keys {1, 4} and a new map of {4, 7}, key 1 is unchecked and key 4 checked; the
        // map then becomes {4, 7} and the total becomes 2.
        Map<Integer, ImageItem> dataSelect = gridAdapter.getSelectMap();
        Iterator<Integer> iterator = dataSelect.keySet().iterator();
        if(imageItemsSelected != null){
	        while (iterator.hasNext()) {
	            int temp = iterator.next();
	            if(imageItemsSelected.containsKey(temp)){
	                gridAdapter.setChecked(temp,true);
	            }else {
	                gridAdapter.setChecked(temp,false);
				}
	        }
	        gridAdapter.setSelectMap(imageItemsSelected);
	        gridAdapter.setSelectTotalNum(imageItemsSelected.size());
        }else {
			// A null argument unchecks every current key, sets the adapter's map to null and its
			// total to 0.
			while (iterator.hasNext()) {
	            int temp = iterator.next();
                gridAdapter.setChecked(temp,false);
	        }
			gridAdapter.setSelectMap(imageItemsSelected);
			gridAdapter.setSelectTotalNum(0);
		}
        gridAdapter.notifyDataSetChanged();
    }

    public static AlbumGridAdapter2 getGridAdapter() {
        return gridAdapter;
    }

    @SuppressLint("ClickableViewAccessibility") @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN reaches the adapter, and returning false lets the touch continue to the
        // view's normal handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                gridAdapter.onTouchDown();
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for every request; the requestCode checked here is the
        // method parameter, not the field of the same name.
        if( resultCode != Activity.RESULT_CANCELED ){
        	// 2010 is the avatar editor started below; its data is passed straight back to this
        	// screen's caller.
        	if(requestCode == 2010){
        		setResult(Activity.RESULT_OK, data);
                finish();
        	}else if(requestCode == 2 &&showCamera ){
                Uri uri;
                // With no data or a non-file URI returned, the photo is looked up in the app's DCIM directory under
                // the name stored as "tempName" in the "temp" preferences. An empty stored name
                // gives the directory itself.
                if (data==null || (data.getData() != null && !"file".equals(data.getData().getScheme()))) {
                    SharedPreferences sp = getSharedPreferences("temp", MODE_PRIVATE);
                    String fileName = sp.getString("tempName", "");
                    File names = new File(IMApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DCIM)
                            .getPath(), fileName);
                    uri = Uri.fromFile(names);
                }else{
                    uri = data.getData();
                }

                // A null uri ends handling without setting a result or finishing.
                if (uri == null) {
                    return;
                }else {
                    if (TextUtils.isEmpty(intent.getStringExtra("chat_session_key"))){
                        String imagePath = uri.toString().split("file://")[1];
                        if(startFrom == 2010){
                            Intent intent1 = new Intent(ImageGridActivity.this, MeHeadIconEditActivity.class);
                            intent1.putExtra("imagepath", imagePath);
                            // The editor's result comes back here with requestCode 2010 and is
                            // forwarded by the first branch.
                            startActivityForResult(intent1, 2010);
                        }else {
                            Intent i = new Intent();
                            // The caller receives a one-item list under the "itemList" extra.
                            i.putExtra("itemList", (Serializable) toImageItems(uri));
                            setResult(Activity.RESULT_OK, i);
                            ImageGridActivity.this.finish();
                        }
                    }else if(!TextUtils.isEmpty(intent.getStringExtra("chat_session_key"))){
                        //发送输入界面的照相机情况.拍照完毕直接发送
                        finishWithImage(uri);
                    }
                }
            }
        }
    }

    public List<ImageItem> toImageItems(Uri uri){
        List<ImageItem> itemList = new ArrayList<>();
        ImageItem cameraImage = new ImageItem();
        String imagePath = uri.toString().split("file://")[1];
        cameraImage.setImagePath(imagePath);
        cameraImage.setThumbnailPath(imagePath);
        cameraImage.setFileName(FileNameUtils.getFileNameFromPath(imagePath));
        itemList.add(cameraImage);
        return itemList;
    }
    /**
     * 发送来自相机的图片
     */
    public void finishWithImage(Uri uri){
        // Chat callers get the photo through an ImageSelectEvent on the default EventBus; the
        // result intent carries no data.
        de.greenrobot.event.EventBus.getDefault().post(new ImageSelectEvent(toImageItems(uri)));
        setResult(Activity.RESULT_OK, null);
        ImageGridActivity.this.finish();
    }
}
