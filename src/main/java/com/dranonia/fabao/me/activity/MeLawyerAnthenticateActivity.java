/*
 * Collects a user's lawyer certification details (name, practice field, start-of-work date, work
 * area, office name, phone and address, bank card and bank, a 17-character certificate number and
 * one certificate image) and submits them. Each picker is a separate activity started for a
 * result, and onActivityResult copies its answer into a view and, where needed, into an id field.
 * Pressing commit runs submit, which reads and checks every view into fields and then uploads the
 * image through OrderService. checkLawyerStatus later packs those fields and certImagePath into
 * the JSON request. When MeHelper.authStatus is 1 or 2, the screen requests the existing check
 * info and locks the form until the title-bar button unlocks it.
 */
package com.dranonia.fabao.me.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.net.app.AppState;
import com.dranonia.order.api.OrderService;
import com.dranonia.fabao.home.activity.AreaDetailActivity;
import com.dranonia.fabao.home.activity.ClassificationActivity;
import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.fabao.home.view.LoadingDialog;
import com.dranonia.fabao.me.widget.ClearableInputBinder;
import com.dranonia.fabao.me.widget.TextChangeHandler;
import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.request.UserInfoRequest;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.me.widget2.LimitedDatePickerDialog;
import com.dranonia.fabao.me.widget2.ZoomImageView;
import com.dranonia.fabao.publics.base.AppActivityManager;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.fabao.publics.util.FileNameUtils;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.util.ByteUtil;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.activity.ImageGridActivity;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one onClick below handles every view registered with this listener and picks the action by
 * view id, so any new clickable view needs both a setOnClickListener call and a case there.
 */
public class MeLawyerAnthenticateActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Rebuilt from scratch on each buildSubmitJson call and read only by checkLawyerStatus.
	 */
	private JSONObject submitJson;

	LinearLayout contentLayout;
	EditText nameEdit;
	private Button nameDeleteButton;
	TextView descriptionView;
	private LinearLayout workAreaLayout;
	private TextView workAreaView;
	EditText officeNameEdit;
	private Button officeNameDeleteButton;
	EditText officePhoneEdit;
	private Button officePhoneDeleteButton;
	EditText officeAddressEdit;
	private Button officeAddressDeleteButton;
	EditText bankCardEdit;
	private Button bankCardDeleteButton;
	TextView bankNameView;
	private Button bankNameDeleteButton;
	EditText certNoEdit;
	private Button certNoDeleteButton;
	private RelativeLayout uploadPhotoLayout;
	ZoomImageView zoomImageView;
	private ImageButton cameraButton;
	private ImageButton addPictureButton;
	private ImageButton deletePictureButton;

	private LinearLayout bankNameLayout;

	private Button saveButton;

	private Button commitButton;

	private ImageView backButton;
	private TextChangeHandler.ChangeCallback authCallback;
	private LinearLayout workTimeLayout;
	String lawyerName;
	private String lawyerDescription;
	private String workTimeText;
	long workTime;
	private String workAreaText;
	/**
	 * userProvince, userCity and userArea come from the first three comma-separated ids the area
	 * picker leaves in shared preferences, and they stay 0 until an area is picked.
	 */
	private int userProvince;
	private int userCity;
	private int userArea;
	private String officeName;
	private String officePhone;
	private String officeAddress;
	private String bankCardNo;
	private String bankName;
	private String certNo;
	/**
	 * submit never sets this, so it must hold the uploaded image's value before checkLawyerStatus
	 * runs.
	 */
	String certImagePath;
	/**
	 * Filled only by the classification picker result, next to the label shown in descriptionView.
	 */
	private String skillId;
	String lawyerTitle;
	/**
	 * Used both as the "whereStartFrom" extra and as the request code. Because it is final with a
	 * constant value, it can serve as a case label in onActivityResult, as can bankRequestCode and
	 * areaRequestCode.
	 */
	private final int initialFlag = 1;
	/**
	 * Kept as a field because the camera result intent does not carry the path, so request 3023
	 * reads it back from here.
	 */
	private String cameraImagePath = "";
	/**
	 * Holds at most one path in practice: both the camera and the gallery are started only while
	 * the list is empty, and uploadImage reads only index 0.
	 */
	private List<String> imagePaths = null;
	private final int maxImageCount = 3;
	private final int lawyerType = 1;
	final int defaultValue = 0;
	private final int bankRequestCode = 1123;
	public final int areaRequestCode = 5;
	TextView workTimeView;
	ImageView photoView;
	String photoUrl = null;
	LoadingDialog loadingDialog = null;
	boolean isUploading = false;
	LoadingDialog uploadDialog;
	Handler uiHandler = new AuthImageHandler(this);
	@SuppressLint("HandlerLeak")
	Handler pollHandler = new AuthPhotoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_anthenticate_lawyer_activity);
		initViews();
		// With any other status the form stays editable and shows the commit button set up in
		// initViews.
		if (MeHelper.authStatus == 2 || MeHelper.authStatus == 1) {
			loadUserCheckInfo();
		}
		PullToRefreshScrollView mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
		new MeHelper().configureScrollRefresh(mPullToRefreshScrollView);
	}

	public void initViews() {
		authCallback = new LawyerAuthListener(this);
		backButton = (ImageView) findViewById(R.id.iv_goback);
		backButton.setOnClickListener(this);
		TextView chartTitle = (TextView) findViewById(R.id.chart_title);
		chartTitle.setText(R.string.member_authencate);
		saveButton = (Button) findViewById(R.id.chart_save);
		saveButton.setVisibility(View.GONE);
		zoomImageView = (ZoomImageView) findViewById(R.id.zoom_imageview);
		nameEdit = (EditText) findViewById(R.id.lawyer_name);
		nameDeleteButton = (Button) findViewById(R.id.lawyer_name_delete);
		// Each binder ties an EditText to its clear button. The bank name is a TextView filled by
		// a picker, so its clear button goes through onClick instead.
		new ClearableInputBinder().bindClearButton(nameEdit, nameDeleteButton);

		descriptionView = (TextView) findViewById(R.id.lawyer_discription);
		View lawyerProLayout = findViewById(R.id.lawyer_pro_layout);
		lawyerProLayout.setOnClickListener(this);

		workTimeView = (TextView) findViewById(R.id.start_work_time);
		workTimeLayout = (LinearLayout) findViewById(R.id.start_work_time_layout);
		workTimeLayout.setOnClickListener(this);

		workAreaLayout = (LinearLayout) findViewById(R.id.working_area_layout);
		workAreaView = (TextView) findViewById(R.id.working_area);
		workAreaLayout.setOnClickListener(this);
		officeNameEdit = (EditText) findViewById(R.id.office_name);
		officeNameDeleteButton = (Button) findViewById(R.id.offince_name_delete);
		new ClearableInputBinder().bindClearButton(officeNameEdit, officeNameDeleteButton);
		officePhoneEdit = (EditText) findViewById(R.id.office_telephone);
		officePhoneDeleteButton = (Button) findViewById(R.id.office_telephone_delete);
		new ClearableInputBinder().bindClearButton(officePhoneEdit, officePhoneDeleteButton);
		officeAddressEdit = (EditText) findViewById(R.id.office_address);
		officeAddressDeleteButton = (Button) findViewById(R.id.office_address_delete);
		new ClearableInputBinder().bindClearButton(officeAddressEdit, officeAddressDeleteButton);
		bankCardEdit = (EditText) findViewById(R.id.office_bankcard);
		bankCardDeleteButton = (Button) findViewById(R.id.office_bankcard_delete);
		new ClearableInputBinder().bindClearButton(bankCardEdit, bankCardDeleteButton);
		bankNameView = (TextView) findViewById(R.id.office_bank_name);
		bankNameDeleteButton = (Button) findViewById(R.id.office_bank_name_delete);
		bankNameDeleteButton.setOnClickListener(this);
		bankNameLayout = (LinearLayout) findViewById(R.id.chose_bank_name_layout);
		bankNameLayout.setOnClickListener(this);
		certNoEdit = (EditText) findViewById(R.id.lawyer_id);
		certNoDeleteButton = (Button) findViewById(R.id.lawyer_id_delete);
		new ClearableInputBinder().bindClearButton(certNoEdit, certNoDeleteButton);
		uploadPhotoLayout = (RelativeLayout) findViewById(R.id.upload_photo);
		cameraButton = (ImageButton) findViewById(R.id.me_member_authenticate_camera);
		cameraButton.setOnClickListener(this);
		addPictureButton = (ImageButton) findViewById(R.id.me_member_authenticate_add_picture_1);
		addPictureButton.setOnClickListener(this);
		deletePictureButton = (ImageButton) findViewById(R.id.delete_icon1);
		commitButton = (Button) findViewById(R.id.me_bt_button_model);
		commitButton.setText(R.string.sure_commit);
		commitButton.setOnClickListener(this);
		// Created here, so onClick and submit can call isEmpty without a null check once initViews
		// has run.
		imagePaths = new ArrayList<String>();
	}
	
	// Loads the submitted data and switches the form to read-only
	private void loadUserCheckInfo(){
		JSONObject jsonobj = new JSONObject();
		// Sends an empty JSON object with the method name "getUserCheckInfo", and
		// LawyerInfoCallback receives the reply; the locking steps below run straight away and do
		// not wait for the reply.
		new ImageUploader(this, jsonobj, "getUserCheckInfo", true, new LawyerInfoCallback(this));
		nameEdit.setEnabled(false);
		workTimeLayout.setClickable(false);
		officeNameEdit.setEnabled(false);
		officePhoneEdit.setEnabled(false);
		officeAddressEdit.setEnabled(false);
		bankCardEdit.setEnabled(false);
		bankNameLayout.setEnabled(false);
		certNoEdit.setEnabled(false);
		findViewById(R.id.upload_photo).setVisibility(View.GONE);
		photoView = (ImageView) findViewById(R.id.ib_show_photo);
		photoView.setVisibility(View.VISIBLE);
		findViewById(R.id.lawyer_pro_layout).setClickable(false);
		workAreaLayout.setClickable(false);
		findViewById(R.id.working_area_into).setVisibility(View.INVISIBLE);
		// The title-bar button is hidden in initViews, and only here does it get a label and a
		// click listener, so the chart_save case in onClick can only fire after this method has
		// run.
		saveButton.setText("修改");
		// photoView is assigned only in this method, which the chart_save case depends on.
		saveButton.setOnClickListener(this);
		commitButton.setVisibility(View.GONE);
		findViewById(R.id.pro_into).setVisibility(View.INVISIBLE);
		findViewById(R.id.start_work_time_into).setVisibility(View.INVISIBLE);
		findViewById(R.id.bank_name_into).setVisibility(View.INVISIBLE);
		findViewById(R.id.tv_prompt).setVisibility(View.GONE);
	}

	/**
	 * Does nothing while photoUrl is null, so it has to be called after photoUrl has been set for
	 * the certificate image to open on tap.
	 */
	final void bindPhotoClick(){
		if (photoUrl != null)
			photoView.setOnClickListener(new CertImageClickListener(this));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			// Runs before finish so that, when this screen was opened with whereStartFrom 199, the
			// main activity is started first if it is not running.
			backToMainIfNeeded();
			finish();
			break;
		case R.id.lawyer_name_delete:
			nameEdit.setText("");
			break;
		case R.id.office_bank_name_delete:
			bankNameView.setText("");
			break;
		case R.id.chart_save:
			// Undoes every lock set in loadUserCheckInfo, one view at a time, and swaps the
			// title-bar button back for the commit button. A view added to one list has to be
			// added to the other.
			nameEdit.setEnabled(true);
			workTimeLayout.setClickable(true);
			officeNameEdit.setEnabled(true);
			officePhoneEdit.setEnabled(true);
			officeAddressEdit.setEnabled(true);
			bankCardEdit.setEnabled(true);
			bankNameLayout.setEnabled(true);
			certNoEdit.setEnabled(true);
			uploadPhotoLayout.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.GONE);
			findViewById(R.id.lawyer_pro_layout).setClickable(true);
			workAreaLayout.setClickable(true);
			findViewById(R.id.working_area_into).setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.GONE);
			commitButton.setVisibility(View.VISIBLE);
			findViewById(R.id.pro_into).setVisibility(View.VISIBLE);
			findViewById(R.id.start_work_time_into).setVisibility(View.VISIBLE);
			findViewById(R.id.bank_name_into).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_prompt).setVisibility(View.VISIBLE);
			break;
		case R.id.lawyer_pro_layout:
			Intent intent = new Intent(this, ClassificationActivity.class);
			intent.putExtra("whereStartFrom", initialFlag);
			startActivityForResult(intent, initialFlag);
			break;
		case R.id.start_work_time_layout:
			// The picker opens on today's date. The chosen date reaches workTime and workTimeView
			// through WorkDatePickListener, and submit later rejects a workTime that is not before
			// the current time.
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			LimitedDatePickerDialog LimitedDatePickerDialog = new LimitedDatePickerDialog(this, R.style.AppTheme_Dialog, new WorkDatePickListener(this), year,
					month, dayOfMonth, defaultValue);
			LimitedDatePickerDialog.show();
			break;
		case R.id.working_area_layout:
			Intent areaIntent = new Intent(this, AreaDetailActivity.class);
			// The area picker does not return its choice in the result intent; the areaRequestCode
			// case reads it from shared preferences.
			areaIntent.putExtra("goback_title", "");
			areaIntent.putExtra("start_from", areaRequestCode);
			startActivityForResult(areaIntent, areaRequestCode);
			break;
		case R.id.chose_bank_name_layout:
			Intent intent2 = new Intent(this, MeChoseBankActivity.class);
			startActivityForResult(intent2, bankRequestCode);
			break;
		case R.id.me_member_authenticate_camera:
			// Only one image is allowed: the camera is refused while a picture is already held,
			// and the user is told to delete it first.
			if (!imagePaths.isEmpty()) {
				ToastUtil.show2(this, getResources().getString(R.string.delete_fisrt));
				return;
			}
			Intent takephoto = new Intent("android.media.action.IMAGE_CAPTURE");
			// The file name is the current time in milliseconds plus ".PNG". The camera writes the
			// full image to this path through EXTRA_OUTPUT.
			cameraImagePath = ByteUtil.getFilePath(System.currentTimeMillis() + ".PNG");
			takephoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
			startActivityForResult(takephoto, 3023);
			break;
		case R.id.me_member_authenticate_add_picture_1:
			// The same button adds and removes. With no image it opens the gallery under request
			// code 3; with an image it restores the add icon, drops entry 0 and hides the delete
			// icon.
			if (imagePaths.isEmpty()) {
				Intent localintent = new Intent(this, ImageGridActivity.class);
				localintent.putExtra("whereStartFrom", 3);
				startActivityForResult(localintent, 3);
			} else {
				addPictureButton.setImageResource(R.drawable.fabao_add_img);
				imagePaths.remove(0);
				deletePictureButton.setVisibility(View.GONE);
			}
			break;
		case R.id.me_bt_button_model:
			submit();
			break;
		}
	}
	
	private void uploadImage(){
		// Uploads the single image as type "5" with isUpload "0". The result goes to
		// ImageUploadCallback, which also receives this activity.
		UploadImg upImg = new UploadImg();
		upImg.setFilePaht(imagePaths.get(0));
		LogUtil.wtf(imagePaths.get(0));
		upImg.setFilename(FileNameUtils.getFileNameFromPath(imagePaths.get(0)));
		upImg.setType("5");
		upImg.isUpload = "0";
		// AppState.currentCount is reset to 0 before each upload. onBackPressed sets it to -1
		// while the upload dialog is showing, and onDestroy does the same once a dialog has been
		// created.
		AppState.currentCount=0;
		uploadDialog = new MeHelper().showProgressDialog(this);
		uploadDialog.setMessage(getString(R.string.under_upload));
		new OrderService(this).uploadFile(upImg, new ImageUploadCallback(this,this));
	}

	final void checkLawyerStatus() {
		// Builds the body from fields that submit filled, so it sends stale or empty values unless
		// submit has run first.
		buildSubmitJson();
		new UserInfoRequest(this).requestJson(submitJson.toString(), "lawyerIscheck", false,
				new LawyerSubmitCallback(this,this));
	}

	private void buildSubmitJson() {
		submitJson = new JSONObject();
		// getLoginUser must not return null here, or getUserId throws before the try block is
		// reached.
		UserEntity loginUserMe = UserManager.getInstance().getLoginUser();
		String token = UserManager.getInstance().getToken();
		String uid = String.valueOf(loginUserMe.getUserId());
		try {
			submitJson.put("userToken", token);
			submitJson.put("userUid", uid);
			submitJson.put("lawyerName", lawyerName);
			submitJson.put("lawyerSkillid", skillId);
			submitJson.put("lawyerWorktime", workTime);
			submitJson.put("userProvince", userProvince);
			submitJson.put("userCity", userCity);
			submitJson.put("userArea", userArea);
			submitJson.put("lawyerOffice", officeName);
			submitJson.put("lawyerOfficePhone", officePhone);
			submitJson.put("lawyerOfficeAdd", officeAddress);
			submitJson.put("lawyerBankcode", bankCardNo);
			submitJson.put("lawyerBankname", bankName);
			submitJson.put("lawyerCertcode", certNo);
			submitJson.put("lawyerCert", certImagePath);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void submit() {
		// Every value is read again from the views on each press, so edits made after a failed
		// check count. Trimmed values make a field holding only spaces count as empty.
		lawyerName = nameEdit.getText().toString().trim();
		lawyerDescription = descriptionView.getText().toString();
		workTimeText = workTimeView.getText().toString();
		workAreaText = workAreaView.getText().toString();
		officeName = officeNameEdit.getText().toString().trim();
		officePhone = officePhoneEdit.getText().toString().trim();
		officeAddress = officeAddressEdit.getText().toString().trim();
		bankCardNo = bankCardEdit.getText().toString().trim();
		bankName = bankNameView.getText().toString().trim();
		certNo = certNoEdit.getText().toString().trim();
		// All ten text values must be non-empty, but skillId and the area ids are not checked
		// here; they are filled only by the picker results.
		if (TextUtils.isEmpty(lawyerName) || TextUtils.isEmpty(lawyerDescription) || TextUtils.isEmpty(workTimeText) || TextUtils.isEmpty(workAreaText)
				|| TextUtils.isEmpty(officeName) || TextUtils.isEmpty(officePhone) || TextUtils.isEmpty(officeAddress) || TextUtils.isEmpty(bankCardNo)
				|| TextUtils.isEmpty(bankName) || TextUtils.isEmpty(certNo)) {
			ToastUtil.show2(this, "所有资料必须填完才能提交");
			return;
		}
		// trim has already removed any line breaks at the ends, so this rejects only a line break
		// inside the name, such as "Li\nMing".
		if (lawyerName.contains("\n")) {
			ToastUtil.show2(this, getString(R.string.name_error));
			return;
		}
		if (workTime >= System.currentTimeMillis()) {
			ToastUtil.show2(this, getString(R.string.working_time_error));
			return;
		}
		// The length is counted after trimming, so "123456789" (9 characters) is rejected and
		// "1234567890" (10 characters) passes. Only the length is checked.
		if (bankCardNo.length() < 10) {
			ToastUtil.show2(this, getString(R.string.invalid_banck));
			return;
		}
		// The length must be exactly 17: 16 or 18 characters both fail.
		if (certNo.length() != 17) {
			ToastUtil.show2(this, getString(R.string.invalid_lawyer_id));
			return;
		}
		if (imagePaths.isEmpty()) {
			ToastUtil.show2(this, "图片不能为空");
			return;
		}
		// The form is only checked here and nothing is sent yet; the upload starts the chain that
		// ends in checkLawyerStatus.
		uploadImage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_CANCELED
		if (resultCode == 0)
			return;
		switch (requestCode) {
		// The camera returns no path, so the one saved in cameraImagePath before launch is shown
		// and stored.
		case 3023:
			ImageLoader.getInstance().displayImage("file:///" + cameraImagePath, addPictureButton);
			deletePictureButton.setVisibility(View.VISIBLE);
			imagePaths.add(cameraImagePath);
			break;
		case initialFlag:
			// data must be non-null for the picker cases, which holds when the picker sets a
			// result intent.
			descriptionView.setText(data.getStringExtra("select"));
			skillId = data.getStringExtra("selectID");
			break;
		case bankRequestCode:
			bankNameView.setText(data.getStringExtra("nickname"));
			break;
		case areaRequestCode:
			// Reads the "setting" preferences, where "area_string" is the text to show and
			// "area_string_id" holds the ids. For example, "11,1101,110105" sets province 11, city
			// 1101 and area 110105.
			SharedPreferences preferences = getSharedPreferences("setting", Activity.MODE_PRIVATE);
			String area = preferences.getString("area_string", "");
			String ids = preferences.getString("area_string_id", null);
			// At least three comma-separated parts are expected; fewer would make the index reads
			// below throw.
			String[] areas = ids.split(",");
            userProvince = Integer.valueOf(areas[0]);
            userCity = Integer.valueOf(areas[1]);
            userArea = Integer.valueOf(areas[2]);
            this.workAreaView.setText(area);
			break;
		case 3:
			// The gallery returns the chosen file's path in the "imagepath" extra, which is shown
			// on the add button and stored as the single image.
			String path = data.getStringExtra("imagepath");
			ImageLoader.getInstance().displayImage("file:///" + path, addPictureButton);
			deletePictureButton.setVisibility(View.VISIBLE);
			imagePaths.add(path);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// While the zoomed image is showing, back only hides it and shows contentLayout again; the
		// screen stays open.
		if (zoomImageView.isShown()) {
			zoomImageView.setVisibility(View.INVISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
		} else {
			// Marks the counter only when a dialog is actually on screen, before returning to the
			// main screen when needed.
			if(uploadDialog!=null && uploadDialog.isShowing()){
				AppState.currentCount=-1;
			}
			backToMainIfNeeded();
			super.onBackPressed();
		}
	}
	@Override
	protected void onDestroy() {
		// Unlike onBackPressed, this sets the counter whenever any upload dialog was ever created,
		// whether or not it is still showing.
		if(uploadDialog!=null){
			AppState.currentCount=-1;
		}
		super.onDestroy();
	}
	private void backToMainIfNeeded() {
		// The value 199 comes from the launching intent. Without the "whereStartFrom" extra the
		// default is -1, and nothing happens.
		int startFrom = getIntent().getIntExtra("whereStartFrom", -1);
		if (startFrom == 199) {
			AppActivityManager mAppActivityManager = AppActivityManager.getInstance();
			if (mAppActivityManager.getActivity(MainActivity_Fabao.class) == null) {
				startActivity(new Intent(this, MainActivity_Fabao.class));
			}
			// Applied only on the 199 path, whether or not a new main activity had to be started.
			setForceShowIntro(true);
		}
	}
}
