/*
 * Chat row for a built-in animated emoji. The message text is the emoji's name, which
 * ResourceLocator maps to a raw resource. The resource's bytes are read in full and handed to a
 * GifView to play. Layout choice and base binding work as in the other row views.
 */
package com.dranonia.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.DB.entity.UserInfoEntity;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.entity.TextMessage;
import com.dranonia.im.ui.helper.ResourceLocator;
import com.dranonia.im.ui.widget.GifView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class EmojiRenderView extends BaseMsgRenderView {

    private GifView gifView;

    public EmojiRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static EmojiRenderView inflate(Context context, ViewGroup viewGroup, boolean isMine) {
        int layoutId = isMine ? R.layout.tt_mine_emoji_message_item : R.layout.tt_other_emoji_message_item;
        EmojiRenderView emojiRenderView = (EmojiRenderView) (LayoutInflater.from(
                context).inflate(layoutId, viewGroup, false));
        emojiRenderView.setMine(isMine);
        emojiRenderView.setParentView(viewGroup);
        return emojiRenderView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        gifView = (GifView) findViewById(R.id.message_content);
    }

    @Override
    public void bindMessage(MessageEntity msg, UserInfoEntity sender,
                            final Context context, final String uri) {
        super.bindMessage(msg, sender, context, uri);
        // 查找对应的表情
        TextMessage textMessage = (TextMessage) msg;
        String emoName = textMessage.getContent();
        // msg must be a TextMessage, and getResId must return a valid raw resource id for the
        // name, or openRawResource throws.
        InputStream inputStream = getResources().openRawResource(
                ResourceLocator.getInstance(getContext()).getResId(emoName));
        byte[] data = null;
        try {
            // The buffer is sized by available() and filled with a single read call before it is
            // passed to the GifView.
            data = ByteBuffer.allocate(inputStream.available()).array();
            inputStream.read(data);
            gifView.setBytes(data);
            gifView.play();
        } catch (IOException e) {
            // IOExceptions are only printed. The GifView then keeps whatever it held before.
            e.printStackTrace();
        } finally {
            try {
                // Closing happens in finally, so the stream is released whether or not the read
                // succeeded.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showFailed(MessageEntity msgInfoBean) {
        super.showFailed(msgInfoBean);

    }

    /**
     * Returns the GifView typed as an ImageView.
     */
    public ImageView getMessageContent() {
        return gifView;
    }

    public void setMessageContent(GifView messageContent) {
        this.gifView = messageContent;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

}
