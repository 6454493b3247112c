/*
 * Chat row for a file message. It only caches its subviews and exposes them through getters and
 * setters. It adds no bindMessage of its own, so base binding covers only the portrait and send
 * state. The file name, size, type icon, state text and progress are left to callers of the
 * getters.
 */
package com.dranonia.im.ui.widget.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranonia.fabao.publics.widget.NumberProgressBar;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.widget.IMBaseImageView;

public class FileRenderView extends BaseMsgRenderView {

    private IMBaseImageView userPortrait;
    private ImageView stateFailedIcon;
    private ProgressBar progressBar;
    private TextView fileNameText;
    private TextView sendStateText;
    private TextView fileSizeText;
    private ImageView fileTypeIcon;
    private NumberProgressBar fileProgress;
    private String filePath;

    public FileRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the inflated row as a plain View. mine and parentView stay at their defaults.
     */
    public static View inflate(Context context, ViewGroup viewGroup, boolean isMine) {
        int layoutId = isMine ? R.layout.tt_mine_file_message_item : R.layout.tt_other_file_message_item;
        FileRenderView fileRenderView = (FileRenderView) (LayoutInflater.from(
                context).inflate(layoutId, viewGroup, false));
        return fileRenderView;
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void onFinishInflate() {
        // These three IDs are the same ones the base class looks up. This class keeps its own
        // references to the portrait, failure icon and spinner alongside the inherited ones.
        userPortrait = (IMBaseImageView) findViewById(R.id.user_portrait);
        stateFailedIcon = (ImageView) findViewById(R.id.message_state_failed);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        fileNameText = (TextView) findViewById(R.id.tv_file_name);
        sendStateText = (TextView) findViewById(R.id.tv_send_state);
        fileProgress = (NumberProgressBar) findViewById(R.id.file_progressbar);
        // The file progress starts at 0 on every inflation.
        fileProgress.setProgress(0L);
        fileTypeIcon = (ImageView)findViewById(R.id.file_type_icon);
        fileSizeText = (TextView) findViewById(R.id.file_size);
        // super.onFinishInflate runs last here, after this class's lookups. The two sets of fields
        // are separate, so neither lookup depends on the other.
        super.onFinishInflate();

    }

    public TextView getSendState() {
        return sendStateText;
    }

    public ImageView getMessageStateFailed(){
        return stateFailedIcon;
    }

    /**
     * filePath is only stored and returned; nothing in this class reads it.
     */
    public String getPath() {
        return filePath;
    }

    public ProgressBar getProgressBar(){
        return progressBar;
    }
    public void setPath(String path) {
        this.filePath = path;
    }

    public IMBaseImageView getUserPortrait() {
        return userPortrait;
    }

    public ImageView getFileTypeImage() {
        return fileTypeIcon;
    }

    public NumberProgressBar getFileProgressBar(){
        return fileProgress;
    }


    /**
     * These setters replace only this class's references. The base class's showSending, showFailed
     * and showSent keep using the views found at inflation.
     */
    public void setmMessageStateFailed(ImageView messageStateFailed) {
        this.stateFailedIcon = messageStateFailed;
    }

    public void setProgressBar1(ProgressBar progressBar1) {
        this.progressBar = progressBar1;
    }

    public void setmTvFileName(TextView tvFileName) {
        this.fileNameText = tvFileName;
    }

    public TextView getmTvFileName() {
        return fileNameText;
    }

    public void setmTvSendState(TextView tvSendState) {
        this.sendStateText = tvSendState;
    }

    public TextView getmTvFileSize() {
        return fileSizeText;
    }
}
