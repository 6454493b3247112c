/*
 * Renders a text message bubble from the layout for the user's own messages or for others'.
 * bindMessage converts the message content into a spannable through ResourceLocator, with faces
 * drawn larger than the surrounding letters.
 */
package com.dranonia.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.DB.entity.UserInfoEntity;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.helper.ResourceLocator;

/**
 * Text bubble; the faces in the text are drawn as pictures.
 */
public class TextRenderView extends BaseMsgRenderView {

	private TextView messageContent;

	public TextRenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * attachToRoot false leaves adding the view to the caller. mine and parentView are set before
	 * binding.
	 */
	public static TextRenderView inflate(Context context, ViewGroup viewGroup, boolean isMine) {
		int layoutId = isMine ? R.layout.tt_mine_text_message_item : R.layout.tt_other_text_message_item;
		TextRenderView textRenderView = (TextRenderView) LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
		textRenderView.mine = isMine;
		textRenderView.parentView = viewGroup;
		return textRenderView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		messageContent = (TextView) findViewById(R.id.message_content);
	}

	@Override
	public void bindMessage(MessageEntity msg, UserInfoEntity sender, Context context, String imageUri) {
		super.bindMessage(msg, sender, context, imageUri);
		// Derived from the TextView's current size in pixels. For example, 14 px text gives (int)
		// 18.2 = 18 px faces.
		int size = (int) (messageContent.getTextSize() * 1.3f);
		messageContent.setText(ResourceLocator.getInstance(context).toSpannable(context, msg.getContent(), size));
	}

	public TextView getMessageContent() {
		return messageContent;
	}
}
