/*
 * Lets the user crop a chosen image into a head icon. The image path comes from the "imagepath"
 * intent extra, and the file is loaded into a ClipImageView; a delayed ShowHeadLayoutTask is also
 * posted. Cancel and back set RESULT_CANCELED. Select checks that the file still exists, takes the
 * clipped bitmap, shows a loading dialog and hands the bitmap to SaveHeadIconTask on a thread
 * pool. saveBitmap is the writing step: it prepares the target directory and writes the bitmap as
 * PNG.
 */
package com.dranonia.fabao.me.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.dranonia.fabao.home.view.LoadingDialog;
import com.dranonia.fabao.me.widget2.ClipImageView;
import com.dranonia.fabao.publics.threadpool.ThreadPoolManager;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileOutputStream;

public class MeHeadIconEditActivity extends Activity implements View.OnClickListener {
    private ClipImageView clipImageView;
    private Button cancelButton,selectButton;
    /**
     * Path of the source image; read once in initViews and checked again before clipping.
     */
    private String imagePath;
    /**
     * 保存剪切图片加载对话框
     */
    private LoadingDialog.LoadingDialogBuilder loadingDialogBuilder;
    LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_headicon_edit_activity);
        initViews();

    }

    private void initViews(){
        cancelButton = (Button) findViewById(R.id.bt_cancel);
        selectButton = (Button) findViewById(R.id.bt_select);
        cancelButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        clipImageView=(ClipImageView) findViewById(R.id.src_pic);

        // If the extra is absent this is null, and new File(imagePath) in onClick would then throw
        // a NullPointerException.
        imagePath = getIntent().getStringExtra("imagepath");
        // 图片显示配置
        DisplayImageOptions  options = new DisplayImageOptions.Builder()

                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
        ImageLoader.getInstance().displayImage("file:///"+imagePath, clipImageView, options);
        // ShowHeadLayoutTask runs one second after the image load is started.
        new Handler().postDelayed(new ShowHeadLayoutTask(this), 1000);
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.bt_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.bt_select:
                if(!new File(imagePath).exists()){
                    ToastUtil.show2(this, getString(R.string.file_not_exit));
                    break;
                }
                // The bitmap is taken on the UI thread before the background task starts, so the
                // task only has to write it.
                Bitmap bitmap = clipImageView.getClippedBitmap();
                loadingDialogBuilder = new LoadingDialog.LoadingDialogBuilder(this);
                loadingDialog = loadingDialogBuilder.create();
                // Touches outside the dialog do not dismiss it while the save runs.
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                // The save runs off the UI thread; the task receives this activity and the clipped
                // bitmap.
                ThreadPoolManager.getSinglePool().execute(new SaveHeadIconTask(this, bitmap));
                break;
        }
    }

    /**
     * 保存头像
     */
    protected void saveBitmap(Bitmap bitmap,String path,String murl) {
        // murl is the directory and path is the file to write.
        File mfile=new File(murl);
        // A missing directory is created; an existing one has every .jpg and .png removed first.
        // For example, a directory holding old.jpg and a.txt keeps only a.txt before the new icon
        // is written.
        if(!mfile.exists()){
            mfile.mkdirs();
        }else{
            // If murl names a plain file, listFiles returns null and the loop throws.
            File[] files=mfile.listFiles();
            for(int i=0;i<files.length;i++){
                if(files[i].toString().endsWith(".jpg")||files[i].toString().endsWith(".png")){
                    files[i].delete();
                }
            }
        }
        try {
            FileOutputStream fOut = new FileOutputStream(path);
            try {
                if (null != fOut) {

                    // PNG is lossless, so the quality value 90 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                    fOut.flush();
                }
            } finally {
                // The stream is closed even when compress or flush throws; any exception,
                // including one from opening the file, is only printed, so the caller gets no
                // failure signal.
                fOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }
}
