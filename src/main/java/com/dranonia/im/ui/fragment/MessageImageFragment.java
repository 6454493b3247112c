/*
 * Shows a chat image message full-screen. onCreateView inflates the layout, wires clicks and
 * starts loading the image. A stored local file is preferred when it exists, and URLs containing
 * storage or emulated load as they are. Other URLs are prefixed with the secondary server address.
 * The loading listeners call onImageLoaded, which hides the progress bar when the load is complete
 * and swaps the first image view for a second one holding the bitmap. If setImageMessage was not
 * called first, loadImage fails inside its try and nothing loads.
 */
package com.dranonia.im.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.android.animation.GestureImageView;
import com.dranonia.fabao.publics.util.FileUtils;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.entity.ImageMessage;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.util.ImageCacheManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 聊天界面消息图片fragment
 */
public class MessageImageFragment extends Fragment {
	
	/**
	 * Log tag used by loadImage.
	 */
	private String tag = MessageImageFragment.class.toString();
	// 系统回调的root view，属于fragment对应的xml
	private View rootView = null;
	private IMService imService;
	
	/**
	 * Shows the loading and fail placeholders until a bitmap arrives.
	 */
	protected GestureImageView imageView;
	/**
	 * Hidden at first, and made visible by onImageLoaded to replace imageView.
	 */
	protected GestureImageView newImageView;
	private ImageMessage imageMessage = null;
	
	private ProgressBar progressBar = null;
	FrameLayout layout = null;
	
	public void setIMService(IMService imService) {
		this.imService = imService;
	}
	
	public void setImageMessage(ImageMessage imageMessage){
		this.imageMessage = imageMessage;
	}

	/**
	 * 系统回调
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	/**
	 * 系统回调
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 系统回调 消息图片显示界面
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// A view kept from an earlier creation is detached from its parent. A fresh view is
			// still inflated and replaces it.
			if (rootView != null) {
				ViewGroup parent = (ViewGroup) rootView.getParent();
				if (parent != null) {
					parent.removeView(rootView);
				}
			}
			// Inflated without a parent, so the container's layout params are not applied.
			rootView = inflater.inflate(R.layout.fragment_message_image, null);
			initViews(rootView);
			loadImage();
			return rootView;
		} catch (Exception e) {
			// Any failure during creation results in no view.
			return null;
		}
	}
	/**
	 * 绑定图片视图和点击事件
	 */
	private void initViews(View rootView) {
		try {
			imageView = (GestureImageView) rootView.findViewById(R.id.image);
			newImageView = (GestureImageView) rootView.findViewById(R.id.new_image);
			layout = (FrameLayout) rootView.findViewById(R.id.layout);

			progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
			// The progress bar shows from the start, and onImageLoaded hides it.
			progressBar.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			newImageView.setVisibility(View.GONE);
			imageView.setClickable(true);
			// The image and the surrounding layout get listeners here; newImageView gets its own
			// later in onImageLoaded.
			imageView.setOnClickListener(new MessageImageClickForwardListener(this));
			layout.setOnClickListener(new MessageImageCloseListener(this));
		} catch (Exception e) {
		}
	}
	/**
	 * 生成二级图片链接和加载
	 */
	private void loadImage() {
		try {
		    String url = imageMessage.getUrl();
            // The local path overrides the message URL only if it is non-empty and the file exists
            // there.
            if (!TextUtils.isEmpty(imageMessage.getPath()) && FileUtils.exists2(imageMessage.getPath())) {
                url = "file:///" + imageMessage.getPath();
            }
            LogUtil.warnMessage(tag, "MessageImageFragment#initData() = 图片url:" + url);
            // URLs containing storage or emulated are loaded as they are with
            // LocalImageLoadingListener. Anything else is treated as relative: for example,
            // a/b.jpg becomes secondaryServerUrl followed by a/b.jpg.
            if(url.contains("storage")||
            		url.contains("emulated")){
            	// Memory cache off, disk cache on, with RGB_565 and in-sample scaling to reduce
            	// the memory used for decoded bitmaps.
            	ImageCacheManager.getInstance().displayImage(url, imageView,
            			new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
            			.showImageOnLoading(R.drawable.tt_message_image_default)
            			.showImageOnFail(R.drawable.tt_message_image_error).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            			.bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.tt_message_image_error)
            			.resetViewBeforeLoading(true).build(), new LocalImageLoadingListener(this));
            }else{
            	ImageCacheManager.getInstance().displayImage(new StringBuilder(String.valueOf(ServerUrls.secondaryServerUrl))
						.append(url).toString(), imageView,
						new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
						.showImageOnLoading(R.drawable.tt_message_image_default)
						.showImageOnFail(R.drawable.tt_message_image_error).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
						.bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.tt_message_image_error)
						.resetViewBeforeLoading(true).build(), new RemoteImageLoadingListener(this));
            }
        } catch (Exception e) {
        }
	}
	
	/**
	 * 使用两个图片试图，远端更新完成后执行替换动作。
	 * @param loadedImage
	 * @param isComplete 是否完全下载完成。
	 */
	final void onImageLoaded(Bitmap loadedImage, boolean isComplete) {
		try {
			// isAdded drops callbacks that arrive after the fragment has left its activity.
			if (isAdded()) {
				// A partial load can still deliver a bitmap while the progress bar stays visible.
				if (isComplete) {
					progressBar.setVisibility(View.GONE);
				}

				// A null bitmap leaves the placeholder view in place.
				if (loadedImage != null) {
					imageView.setVisibility(View.GONE);
					newImageView.setVisibility(View.VISIBLE);
					newImageView.setImageBitmap(loadedImage);
					newImageView.setClickable(true);
					newImageView.setOnClickListener(new MessageImageClickRelayListener(this));
				}
			}
		} catch (Exception e) {
		}
	}

}
