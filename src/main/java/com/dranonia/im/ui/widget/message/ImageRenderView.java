package com.dranonia.im.ui.widget.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranonia.fabao.publics.util.FileUtils;
import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.DB.entity.UserInfoEntity;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.entity.ImageMessage;
import com.dranonia.im.ui.widget.BubbleImageView;
import com.dranonia.im.ui.widget.MGProgressbar;

/**
 * Picture bubble: the local file when it is there, otherwise the picture on the file server,
 * with a spinner while it loads.
 */
public class ImageRenderView extends BaseMsgRenderView implements BubbleImageView.ImageLoadingCallback {

	private BubbleImageView messageImage;
	private MGProgressbar imageProgress;

	public ImageRenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Inflating with attachToRoot false leaves adding the view to viewGroup to the caller. mine
	 * and parentView are set here, before any bindMessage call.
	 */
	public static ImageRenderView inflate(Context context, ViewGroup viewGroup, boolean isMine) {
		int layoutId = isMine ? R.layout.tt_mine_image_message_item : R.layout.tt_other_image_message_item;
		ImageRenderView imageRenderView = (ImageRenderView) LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
		imageRenderView.mine = isMine;
		imageRenderView.parentView = viewGroup;
		return imageRenderView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs once the layout's children exist. Both lookups depend on the chosen layout
		// containing these ids.
		messageImage = (BubbleImageView) findViewById(R.id.message_image);
		imageProgress = (MGProgressbar) findViewById(R.id.tt_image_progress);
		messageImage.setImageLoadingCallback(this);
	}

	@Override
	public void bindMessage(MessageEntity msg, UserInfoEntity sender, Context context, String imageUri) {
		super.bindMessage(msg, sender, context, imageUri);
		// The cast requires msg to be an ImageMessage; any other message type throws
		// ClassCastException here.
		ImageMessage imageMessage = (ImageMessage) msg;
		// The empty check skips the file lookup when there is no path. The existence check sends a
		// message whose local file was deleted to the server copy instead.
		if (!TextUtils.isEmpty(imageMessage.getPath()) && FileUtils.exists2(imageMessage.getPath())) {
			messageImage.setImageUrl("file://" + imageMessage.getPath());
		} else {
			messageImage.setImageUrl(ServerUrls.secondaryServerUrl + imageMessage.getUrl());
		}
	}

	public BubbleImageView getMessageImage() {
		return messageImage;
	}

	@Override
	public void onLoadingComplete(String imagePath, View view, Bitmap loadedImage) {
		imageProgress.reset();
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		imageProgress.show();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		imageProgress.reset();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view) {
		imageProgress.reset();
	}
}
