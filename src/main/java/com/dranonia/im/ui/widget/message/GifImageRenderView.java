/*
 * Chat row for a GIF image message. After base binding, it starts a GifLoadTask for the image URL
 * on the secondary server. The GifView is exposed through getMessageContent.
 */
package com.dranonia.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.DB.entity.UserInfoEntity;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.entity.ImageMessage;
import com.dranonia.im.ui.widget.GifView;

public class GifImageRenderView extends BaseMsgRenderView {

	GifView gifView;

	public GifImageRenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		gifView = (GifView) findViewById(R.id.message_image);
	}

	@Override
	public void bindMessage(MessageEntity msg, UserInfoEntity sender,
			Context context, String uri) {
		super.bindMessage(msg, sender, context, uri);
		// msg must be an ImageMessage. Its URL is appended to secondaryServerUrl, whereas the base
		// class builds the portrait address from primaryServerUrl.
		ImageMessage message = (ImageMessage) msg;
		String gifImageUrl = message.getUrl();
		// A new load task is started on every bind.
		new GifLoadTask(this).execute(ServerUrls.secondaryServerUrl
				+ gifImageUrl);
	}

	public GifView getMessageContent() {
		return gifView;
	}

	@Override
	public void showFailed(MessageEntity msgInfoBean) {
		super.showFailed(msgInfoBean);

	}

	public static GifImageRenderView inflate(Context context,
			ViewGroup viewGroup, boolean isMine) {
		int layoutId = isMine ? R.layout.tt_mine_gifimage_message_item
				: R.layout.tt_other_gifimage_message_item;
		GifImageRenderView gifImageRenderView = (GifImageRenderView) (LayoutInflater
				.from(context).inflate(layoutId, viewGroup, false));
		// inflate sets mine but not parentView; callers can set the parent through setParentView.
		gifImageRenderView.setMine(isMine);
		return gifImageRenderView;
	}

	public void setMine(boolean mine) {
		this.mine = mine;
	}

	public void setParentView(ViewGroup parentView) {
		this.parentView = parentView;
	}
}
