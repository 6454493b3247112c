/*
 * Base for chat-row views. It looks up the portrait, failure icon and progress bar that every row
 * layout shares. bindMessage sets up the portrait and picks one of four send-state displays from
 * the message status. Subclasses override onFinishInflate and bindMessage and call super so these
 * shared parts stay bound.
 */
package com.dranonia.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.DB.entity.UserInfoEntity;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.widget.IMBaseImageView;

public abstract class BaseMsgRenderView extends RelativeLayout {

    protected IMBaseImageView portrait;
    protected ImageView messageFailed;
    protected ProgressBar loadingProgress;
    protected boolean mine;
    protected MessageEntity message;
    protected ViewGroup parentView;

    protected BaseMsgRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These views are found by shared IDs. Each subclass layout must contain user_portrait,
        // message_state_failed and progressBar1, or the show methods throw on null.
        portrait = (IMBaseImageView) findViewById(R.id.user_portrait);
        messageFailed = (ImageView) findViewById(R.id.message_state_failed);
        loadingProgress = (ProgressBar) findViewById(R.id.progressBar1);
    }

    public void showSending(MessageEntity msg) {
        messageFailed.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
    }

    public void showFailed(MessageEntity msg) {
        messageFailed.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
    }

    public void showSent(MessageEntity msg) {
        messageFailed.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    public void showDefault(MessageEntity msg) {
        // just hide all
        messageFailed.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.GONE);
    }

    public void bindMessage(MessageEntity msg, UserInfoEntity sender, Context context, String imageUri) {
        this.message = msg;
        // A missing sender is replaced by a placeholder with both names set to a fixed unknown
        // label, so the code below never dereferences a null sender.
        if (sender == null) {
            sender = new UserInfoEntity();
            sender.setName("未知");
            sender.setNickName("未知");
        }
        int status = message.getStatus();
        portrait.setDefaultImageRes(R.drawable.tt_default_user_portrait_corner);
        portrait.setCorner(5);
        // The fourth argument is appended to the primary server URL to form the portrait address,
        // whatever name a subclass gives that argument.
        portrait.setImageUrl(ServerUrls.primaryServerUrl + imageUri);
        int senderId = sender.getId();
        // A new click listener carrying the sender's id is created on every bind.
        portrait.setOnClickListener(new PortraitClickListener(this, senderId));
        // Status 1 shows the spinner, 3 hides both indicators, 2 shows the failure icon, and any
        // other value hides both, the same as 3.
        switch (status) {
            case 1: {
                showSending(msg);
            }
            break;
            case 3: {
                showSent(msg);
            }
            break;
            case 2: {
                showFailed(msg);
            }
            break;
            default: {
                showDefault(msg);
            }
            break;
        }

    }

    public ImageView getPortrait() {
        return portrait;
    }

    public ImageView getMessageFailed() {
        return messageFailed;
    }

    public ProgressBar getLoadingProgressBar() {
        return loadingProgress;
    }

}
