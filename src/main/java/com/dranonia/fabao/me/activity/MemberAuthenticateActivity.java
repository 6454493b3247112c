/*
 * Runs member authentication for the logged-in user. Personal users (any type other than 1) enter
 * a name and an 18-character ID, which are sent straight to the server. Company users (type 1)
 * also get a one-image upload area filled from the camera or the image grid, and that image is
 * uploaded before anything else happens. When MeHelper.authStatus is 2, the info already submitted
 * is fetched and the form is locked. The submit path builds a JSON body and a check key for the
 * user type and passes them to UserInfoRequest. Response and upload results are handled by the
 * Auth* handler classes, which receive this activity.
 */
package com.dranonia.fabao.me.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.fabao.home.view.LoadingDialog;
import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.request.UserInfoRequest;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.me.widget2.ZoomImageView;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.FileNameUtils;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.app.AppState;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.util.ByteUtil;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.activity.ImageGridActivity;
import com.dranonia.order.api.OrderService;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberAuthenticateActivity extends BaseActivity implements View.OnClickListener{
	EditText companyNameEdit;
	EditText idNumberEdit;
	ImageButton cameraButton;
	ImageButton addPictureButton;
	ImageView backButton;
	TextView titleText;
	Button commitButton;
	String userName;
	String idNumber;
	private RelativeLayout uploadLayout;
	private String requestJson;
	private ImageButton deleteButton;
	private JSONObject requestParams;
	String companyCert;
	private String checkKey;
	ImageButton previewButton;
	LoadingDialog uploadDialog;
	ZoomImageView zoomImageView;
	String pendingText ;
	LinearLayout previewLayout;
	LoadingDialog waitDialog;
	
	/**
	 * File path the camera writes to. It is set just before the capture starts and read back in
	 * onActivityResult under request code 3023.
	 */
	private String imagePath = "";//照相的图片地址
	/**
	 * Stays null unless initUploadViews ran, which happens only for type-1 users, who are also the
	 * only ones whose camera and picture buttons get this activity as listener. At most one path
	 * is held, because the add button deletes index 0 when a path is present.
	 */
	private List<String> imagePaths = null;
	@SuppressWarnings("unused")
	private final int maxImageCount = 3;
	/**
	 * bindPreviewClick only attaches the preview listener while this is not null.
	 */
	String tag = null;
	boolean sendingFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_member_authenticate);
		initViews();
		// Only type-1 (company) users get the upload area and the company labels and hints.
		if(UserManager.getInstance().getLoginUser().getUserType() == 1){
			initUploadViews();
		}
		// An authStatus of 2 loads the submitted info read-only instead of allowing a new
		// submission.
		if(MeHelper.authStatus == 2){
			loadCheckInfo();
		}
	}
	// 查询已提交的认证信息,并禁止编辑
	private void loadCheckInfo(){
		JSONObject params = new JSONObject();
		// Sends a "getUserCheckInfo" request with empty params, and its reply goes to
		// AuthCheckResponseHandler. The lines that follow hide the submit button, the prompt and
		// the upload area and disable both fields, so nothing can be sent again.
		new ImageUploader(this,params,"getUserCheckInfo",true,new AuthCheckResponseHandler(this));
		findViewById(R.id.me_bt_button_model).setVisibility(View.INVISIBLE);
		findViewById(R.id.tv_prompt).setVisibility(View.INVISIBLE);
		companyNameEdit.setEnabled(false);
		idNumberEdit.setEnabled(false);
		this.findViewById(R.id.upload_photo).setVisibility(View.GONE);
	}
	/**
	 * The handler is created with the activity instance and holds a reference to it.
	 */
	Handler checkHandler = new AuthImagePathHandler(this);
	final void bindPreviewClick(){
		if(tag != null){
			previewButton.setOnClickListener(new AuthImageClickListener(this));
		}
	}
	
	private void initUploadViews(){
		uploadLayout = (RelativeLayout)this.findViewById(R.id.upload_photo);
		uploadLayout.setVisibility(View.VISIBLE);

		cameraButton = (ImageButton)findViewById(R.id.me_member_authenticate_camera);
		addPictureButton = (ImageButton)findViewById(R.id.me_member_authenticate_add_picture_1);
		
		((TextView)this.findViewById(R.id.tv_real_name)).setText(R.string.company_full_name);
		((TextView)this.findViewById(R.id.tv_ID)).setText(R.string.company_id);
		TextView promptText = (TextView)this.findViewById(R.id.tv_prompt);
		promptText.setText(R.string.you_can_get_law_service_after_member_authenticate);
		companyNameEdit.setHint(this.getResources().getString(R.string.input)+this.getResources().getString(R.string.company_full_name));
		idNumberEdit.setHint(this.getResources().getString(R.string.input)+this.getResources().getString(R.string.company_id));
		// Both fields are limited to 20 characters for company users. These filters replace any
		// filters already set on the fields.
		idNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//设置证件号长度限制
		companyNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//设置公司名称长度限制
		
		cameraButton.setOnClickListener(this);
		addPictureButton.setOnClickListener(this);
		imagePaths = new ArrayList<String>();
	}
	private void initViews(){
		companyNameEdit = (EditText)this.findViewById(R.id.ed_real_name);
		idNumberEdit = (EditText)findViewById(R.id.ed_ID);
		backButton = (ImageView)this.findViewById(R.id.iv_goback);
		titleText = (TextView)this.findViewById(R.id.chart_title);
		commitButton = (Button)this.findViewById(R.id.me_bt_button_model);
		commitButton.setText(R.string.sure_commit);
		titleText.setText(this.getString(R.string.member_authencate));
		this.findViewById(R.id.chart_save).setVisibility(View.GONE);
		deleteButton = (ImageButton)this.findViewById(R.id.delete_icon1);
		
		backButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		zoomImageView = (ZoomImageView)this.findViewById(R.id.zoom_imageview);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.me_member_authenticate_camera:
			// The camera only starts when no image is held, so a second image cannot be added. The
			// new file is named from the current time plus ".PNG", and the result comes back under
			// request code 3023.
			if(!imagePaths.isEmpty()){
				ToastUtil.show2(this, this.getResources().getString(R.string.delete_fisrt));
				
			}else{//照相
				 intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				 imagePath = ByteUtil.getImagePath(String.valueOf(System.currentTimeMillis())+".PNG");
				 intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(imagePath)));
				 startActivityForResult(intent, 3023);
			}
			break;
		case R.id.me_member_authenticate_add_picture_1://添加图片
			// The same button adds and deletes. With no image it opens ImageGridActivity under
			// request code 3. With an image it restores the placeholder, drops the path and hides
			// the delete icon.
			if(imagePaths.isEmpty()){//选择图片
				intent = new Intent(MemberAuthenticateActivity.this,ImageGridActivity.class);
				intent.putExtra("whereStartFrom", 3);
				startActivityForResult(intent, 3);//请求码3
			}else{
				addPictureButton.setImageResource(R.drawable.fabao_add_img);
				imagePaths.remove(0);
				deleteButton.setVisibility(View.GONE);
			}
			break;
		case R.id.me_bt_button_model:
			// Input is trimmed, so fields holding only spaces count as empty. Company users must
			// have an image, which is uploaded first. Other users need an ID exactly 18 characters
			// long: "12345" is rejected with id_error, and an 18-character value is submitted with
			// toasts enabled.
			userName = companyNameEdit.getText().toString().trim();
			idNumber = idNumberEdit.getText().toString().trim();
			if(userName.isEmpty() || idNumber.isEmpty()){
				ToastUtil.show2(this, this.getResources().getString(R.string.all_edittext_shouldnot_empty));
			}else{
				if(UserManager.getInstance().getLoginUser().getUserType() == 1){
					if(imagePaths == null || imagePaths.size() == 0){
						ToastUtil.show2(this, this.getResources().getString(R.string.pic_is_null));
					}else{
						uploadImage();
					}
					
				}else{//会员认证
					if(idNumber.length() != 18){
						ToastUtil.show2(this, this.getString(R.string.id_error));
					}else{
						submitAuthentication(true);
					}
					
				}
			}
			break;

		default:
			break;
		}
	}
	@SuppressLint("HandlerLeak")
	Handler submitHandler = new AuthImageUpdateHandler(this);
	/**
	 * If building the JSON fails, the exception is only printed and the request still goes out
	 * with whatever requestJson and checkKey hold.
	 */
	final void submitAuthentication(boolean toast){
		try {
			buildRequestJson();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.wtf(requestJson);
		new UserInfoRequest(this).requestJson(requestJson,checkKey,toast, new AuthSubmitResponseHandler(this,this));
	}
	
	/**
	 * Chooses the body and the check key by user type. Non-company users send userName and
	 * userIdentity under "userIscheck". Company users send companyCertCode, companyName and
	 * companyCert under "companyIscheck". Every body starts with the current token and the user id
	 * as a string.
	 */
	private void buildRequestJson() throws JSONException{
		requestParams = new JSONObject();
		UserEntity user = UserManager.getInstance().getLoginUser();
		String uToken = UserManager.getInstance().getToken();
		String uUid = String.valueOf(user.getUserId());
		requestParams.put("userToken", uToken);
		requestParams.put("userUid", uUid);
		if(UserManager.getInstance().getLoginUser().getUserType() != 1){//不是企业用户
			requestParams.put("userName", userName);
			requestParams.put("userIdentity", idNumber);
			checkKey = "userIscheck";
		}else{//企业用户
			requestParams.put("companyCertCode", idNumber);
			requestParams.put("companyName", userName);
			requestParams.put("companyCert", companyCert);
			checkKey = "companyIscheck";
		}
		requestJson = requestParams.toString();
		
	}
	/* 
	 * 上传图片
	 */
	private void uploadImage(){
		// Uploads the single held image as type "5". AppState.currentCount is reset to 0 before
		// the upload, and onBackPressed sets it to -1 while the progress dialog is showing. The
		// result goes to AuthImageUploadCallback.
		UploadImg img = new UploadImg();
		img.setFilePaht(imagePaths.get(0));
		img.setFilename(FileNameUtils.getFileNameFromPath(imagePaths.get(0)));
		img.setType("5");
		img.isUpload = "0";
		AppState.currentCount = 0;
		uploadDialog = new MeHelper().showProgressDialog(this);
		uploadDialog.setMessage(this.getString(R.string.under_upload));
		new OrderService(this).uploadFile(img, new AuthImageUploadCallback(this, this));
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture or pick leaves everything unchanged, so imagePaths gains no entry.
		if(resultCode == RESULT_CANCELED){
			return;
		}
		switch (requestCode) {
		case 3://图库
			String paths = data.getStringExtra("imagepath");
			ImageLoader.getInstance().displayImage("file:///"+paths,addPictureButton);
			deleteButton.setVisibility(View.VISIBLE);
			imagePaths.add(paths);
			break;
		case 3023://camera
			ImageLoader.getInstance().displayImage("file:///"+imagePath,addPictureButton);
			deleteButton.setVisibility(View.VISIBLE);
			imagePaths.add(imagePath);
			break;

		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// A first back press while the zoomed preview is showing only hides it and shows
		// previewLayout again. Otherwise a showing upload dialog sets currentCount to -1 before
		// the screen closes.
		if(zoomImageView.isShown()){
			zoomImageView.setVisibility(View.INVISIBLE);
			previewLayout.setVisibility(View.VISIBLE);
				
		}else{
			if(uploadDialog != null){//没有的时候是null
				if(uploadDialog.isShowing()){//点击返回按钮时停止上传
					AppState.currentCount = -1;
				}
			}
			super.onBackPressed();
		}
	}
	
}
