/*
 * One page of an image pager: a LinearLayout that inflates myhome_image_item and shows either a
 * decoded file in local mode or a drawable resource otherwise. setData stores the item and
 * registers this page's ImageView in the caller's imageViews array. In local mode it then decodes
 * the cached copy from the order IMG directory; when no cached copy exists, it shows a progress
 * bar, starts a download through OrderApi and decodes the item's own path. reload repeats the
 * decoding, and recycle frees the last decoded bitmap.
 */
package com.dranonia.fabao.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.PathManager;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.adapter.album.ImageItem;
import com.dranonia.order.api.OrderApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

public class ViewpagerItem extends LinearLayout
{
    private ImageItem item;
    /**
     * Defaults to true, so the AttributeSet constructor builds the local-mode layout.
     */
    boolean isLocalMode = true;
    private ImageView imageView;
    private ProgressBar progressBar;
    private ImageView deleteButton;
    @SuppressLint("HandlerLeak")
	Handler handler = new ImageLoadHandler(this);
    int screenWidth;
    ImageView[] imageViews;
    ProgressBar[] progressBars;
	Context context;
	Bitmap bitmap;
	
    public ViewpagerItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public ViewpagerItem(Context context,ImageView[] imageViews , boolean isLocalMode)
    {
        super(context);
        // Must be set before initView, which uses this flag to choose between the two image views
        // and to decide whether the delete button gets a listener.
        this.isLocalMode = isLocalMode;
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        // setData and reload scale their thumbnails against this width.
        screenWidth = wm.getDefaultDisplay().getWidth();
        if (!isLocalMode) {
			// Non-local mode writes isOne=false to the private setting preferences; commit writes
			// synchronously.
			context.getSharedPreferences("setting", Context.MODE_PRIVATE)
					.edit().putBoolean("isOne", false).commit();
		}
        this.imageViews = imageViews;
        // Sized to match imageViews so that one position indexes both arrays; unlike imageViews,
        // this array belongs to this item only.
        progressBars = new ProgressBar[imageViews.length];
        this.context = context;
        initView();
        LogUtil.warnMessage("vovo", "vovo");
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize =2;
        if(isLocalMode){
        	displayOptions = new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.showImageOnFail(R.drawable.fabao_new_null)
			.resetViewBeforeLoading(false).cacheOnDisk(false)
			.considerExifParams(false).build();
        }else{
        	displayOptions = new DisplayImageOptions.Builder()
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.showImageForEmptyUri(R.drawable.splash_01)
			.showImageOnFail(R.drawable.splash_01)
			.resetViewBeforeLoading(false).cacheOnDisk(false)
			.considerExifParams(false).build();
        }
    }
    private DisplayImageOptions displayOptions;
    private BitmapFactory.Options decodeOptions;
    public void setData(ImageItem item,int position)
    {
        this.item = item;
        String filePath = item.getImagePath();
        LogUtil.validateNotEmpty("view", "===setData");
        // Publishes this page's views into the arrays at position, and the following code reaches
        // them through those slots, so position must be less than imageViews.length.
        imageViews[position] = imageView;
        progressBars[position] = progressBar;
        String dirPath = PathManager.getInstance().getOrderFilePath("IMG");
		// The cached copy is the item's file name in the order IMG directory; for example, a
		// fileName of photo.jpg gives dir/photo.jpg.
		File file = new File(dirPath + File.separator + this.item.getFileName());
        if(isLocalMode){
        	if(file.exists()){
				progressBars[position].setVisibility(View.GONE);
        		try {
        			// If decoding or thumbnailing fails, the exception is only printed and the
        			// previous image stays in place.
        			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        			bitmap = ThumbnailUtil.createThumbnail(bitmap,screenWidth);
        			imageViews[position].setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}else{
				// With no cached copy, the progress bar is shown, the download is requested and
				// the image at the item's own path is displayed meanwhile.
				progressBars[position].setVisibility(View.VISIBLE);
        		uploadImage(this.item.getFileName(), position,this.item.getType());
        		try {
        			bitmap = BitmapFactory.decodeFile(filePath);
        			bitmap = ThumbnailUtil.createThumbnail(bitmap,screenWidth);
        			imageViews[position].setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
        }else{
			progressBars[position].setVisibility(View.GONE);
			// Non-local pages set a drawable resource as the background instead of an image
			// bitmap.
			imageViews[position].setBackgroundResource(this.item.getResId());
        }
    }
    
    /**
     * Repeats setData's decoding without touching progress bars or starting a download; setData
     * must have run first so that item and imageViews[position] are set.
     */
    public void reload(int position)
    {
    	LogUtil.validateNotEmpty("view", "===reload");
        String dirPath = PathManager.getInstance().getOrderFilePath("IMG");
		File file = new File(dirPath + File.separator + item.getFileName());
        if(isLocalMode){
        	if(file.exists()){
        		try {
        			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        			bitmap = ThumbnailUtil.createThumbnail(bitmap,screenWidth);
        			imageViews[position].setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        	else{
        		try {
        			bitmap = BitmapFactory.decodeFile(item.getImagePath());
        			bitmap = ThumbnailUtil.createThumbnail(bitmap,screenWidth);
        			imageViews[position].setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        }
        else{
			imageViews[position].setBackgroundResource(item.getResId());
        }
    }
    
    public void setView(boolean showDelete) {
    	if (showDelete) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		}
    }
    
    /**
     * The third parameter carries the item type. This sets AppState.requestsEnabled, which
     * MyImageView.finish clears.
     */
    private void uploadImage(String imgName,int position, String pageSize){
    	UploadImg Img = new UploadImg();
		Img.setFileName(imgName);
		Img.setType(pageSize);
		Img.setPointer("0");
		Img.setZoom("0");
		AppState.requestsEnabled = true;
		OrderApi api = new OrderApi(context);
		String md = "IMG";
		api.downloadImgWithProgress(Img, new ImageDownloadCallback(this,context), position, handler, md);
    }
    
    /**
     * Clears the ImageView first so that it no longer draws the bitmap that is recycled next.
     */
    public void recycle() {
		imageView.setImageBitmap(null);
		if (bitmap!= null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
    }
    
    public void initView()
    {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.myhome_image_item, null);
        // Both image views exist in the layout; only the one for the current mode is kept visible
        // and used.
        if(!isLocalMode){
        	imageView = (ImageView) view.findViewById(R.id.imgviewtwo);
        	view.findViewById(R.id.imgview).setVisibility(View.GONE);
		}
        else{
	        imageView = (ImageView) view.findViewById(R.id.imgview);
        	view.findViewById(R.id.imgviewtwo).setVisibility(View.GONE);
        }
        progressBar = (ProgressBar) view.findViewById(R.id.mhimg_pro);
        deleteButton = (ImageView) view.findViewById(R.id.splash_btn);
        // The delete button gets a listener only in non-local mode; setView controls its
        // visibility.
        if (!isLocalMode) {
        	deleteButton.setOnClickListener(new FinishOnClickListener(this));
		}
        // The whole page also responds to clicks through ConditionalFinishListener.
        view.setOnClickListener(new ConditionalFinishListener(this));
        addView(view, new LinearLayout.LayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)));
    }
}
