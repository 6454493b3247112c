/*
 * Collects and submits a lawyer-attendance order. The order holds a case type, a 6–12 character
 * title, a 20–300 character description, an area, a phone number, a meeting time at least an hour
 * ahead, a map address, a reward amount, optional pictures and a preferred-sex option. Each picker
 * is started with startActivityForResult, and onActivityResult writes its result into the text
 * views, tags and fields that submitForm later checks and copies into an OrderForm. Choosing an
 * area or a case type asks OrderService for a price once both are set. uploadImage sends the
 * picture at uploadIndex and submitOrder posts the filled OrderForm. Each network reply goes to a
 * separate callback object that is given this activity.
 */
package com.dranonia.fabao.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.home.adapter.ImageItemAdapter;
import com.dranonia.fabao.home.entity.FabaoNewActivity;
import com.dranonia.fabao.home.entity.FreeOrder;
import com.dranonia.fabao.home.entity.OrderForm;
import com.dranonia.fabao.home.entity.OrderMoney;
import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.fabao.home.view.MyPwdPayDialog;
import com.dranonia.fabao.home.view.ProgressDialogHelper;
import com.dranonia.fabao.home.widget.GridViewInScrollView;
import com.dranonia.fabao.me.activity.MeRechargeActivity;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.FileNameUtils;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.fabao.R;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.ui.activity.PositionShareActivity;
import com.dranonia.im.ui.adapter.album.ImageItem;
import com.dranonia.im.ui.entity.MapDataEntity;
import com.dranonia.im.ui.widget.CommonDialog;
import com.dranonia.order.api.OrderService;
import com.dranonia.net.app.AppState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 律师出席下单页面
 */
public class LawyerAttendanceActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Adapter over imageItems for the picture grid; it is created in initImageGrid and invalidated
	 * after each picture-picker result.
	 */
	ImageItemAdapter imageAdapter;

	/**
	 * Only read in onDestroy, where its looper is quit if the handler has been set.
	 */
	Handler handler;
	/**
	 * Logged-in user, read at creation and again on returning from login. Its phone pre-fills
	 * phoneEdit, and its balance is shown and used as the upper limit for the reward.
	 */
	UserEntity userInfo;
	ImageView tipImage;
	private OrderService orderApi;
	OrderForm orderForm;
	ProgressDialogHelper loadingDialog;
	private OrderMoney orderMoney;
	private RelativeLayout areaLayout;
	private RelativeLayout myAddressLayout;
	/**
	 * Coordinates of the address chosen on the map (request 114). submitForm stores latitude as
	 * the case latitude and longitude as the case precision.
	 */
	private double longitude;
	private double latitude;
	String unusedText;
	String pendingText;
	EditText titleEdit;
	EditText contentEdit;
	private EditText phoneEdit;
	EditText moneyEdit;
	private TextView classText;
	private RelativeLayout classLayout;
	private ImageView locationImage;
	private TextView timeText;
	private RelativeLayout timeLayout;
	private TextView areaText;
	private ImageView manImage;
	private ImageView womanImage;
	private ImageView nolimitImage;
	TextView fabiText;
	private TextView rechargeText;
	private TextView addressText;
	private GridViewInScrollView pictureGrid;
	/**
	 * Sex option icons indexed 0 = no limit, 1 = man, 2 = woman, matching sexChecked, where index
	 * 0 starts checked.
	 */
	ImageView[] sexImages = new ImageView[3];
	private boolean[] sexChecked = new boolean[3];
	/**
	 * Sent as the case requirement value when the order form is filled.
	 */
	int pictureCount = 0;
	// --上传图片--
	List<ImageItem> imageItems = null;
	boolean imagesChanged = false;
	/**
	 * Number of real pictures added from picker results, capped at 6; reaching 6 removes the
	 * add_img marker from the grid.
	 */
	int selectedCount = 0;
	int unusedCount = 0;
	/**
	 * Index into imageItems of the picture that uploadImage sends.
	 */
	int uploadIndex = 0;
	StringBuffer messageBuffer = null;
	/**
	 * Comma-separated ids from the area picker. Three or more parts are read as province, city and
	 * area, and the second part is the price region. An empty value splits to one part, so every
	 * use of it is skipped.
	 */
	private String areaIds = "";
	boolean pendingFlag = true;
	// 最小值
	int minMoney = 0;
	// 是否需要弹出提示
	boolean showTip = false;
	// 是否有图片
	boolean hasImages = false;
	// 登录返回后需要重新获取数据
	private boolean resumeSubmit = false;
	// 图片选满后添加按钮已被移除
	boolean addSlotRemoved = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_two_layout);
		userInfo = UserManager.getInstance().getLoginUser();
		orderApi = new OrderService(this);
		orderMoney = new OrderMoney();
		// Order matters: initViews assigns the sex icons and pictureGrid before bindListeners
		// attaches listeners to them, and pictureGrid must exist before initImageGrid sets its
		// adapter.
		initCheckedState();
		initViews(savedInstanceState);
		bindViews();
		bindListeners();
		// fillEmptyImageSlot adds to the list made in bindViews; initImageGrid then replaces
		// imageItems with a new list that holds only the add_img marker.
		fillEmptyImageSlot();
		initImageGrid();
		// The free-order query runs here only for a saved account; otherwise onResume runs it
		// after a login started by submitForm.
		if (UserLoginConfig.getInstance().hasSavedAccount()) {
			requestFreeOrder();
		} else {
			LogUtil.logCallerMethod(DocumentWritingActivity.class, "未登录");
		}
	}

	/**
	 * Starts the grid with one item whose path is the add_img marker. The picture result handler
	 * looks for that marker and removes it once six pictures are chosen.
	 */
	private void initImageGrid() {
		imageItems = new ArrayList<ImageItem>();
		ImageItem item = new ImageItem();
		item.setImagePath("add_img");
		ImageItem item2 = new ImageItem();
		item2.setImagePath("del_img");
		imageItems.add(item);
		imageAdapter = new ImageItemAdapter(this, imageItems,
				R.layout.gridview_item_image_grid);
		pictureGrid.setAdapter(imageAdapter);
	}

	private void bindViews() {
		titleEdit = (EditText) this
				.findViewById(R.id.et_info_title_content);
		contentEdit = (EditText) this
				.findViewById(R.id.add_content);
		phoneEdit = (EditText) this
				.findViewById(R.id.et_condition_number_phone);
		// userInfo is dereferenced here without a check; a null phone leaves the field empty.
		if (userInfo.getPhone() != null) {
			phoneEdit.setText(new StringBuilder(String.valueOf(userInfo.getPhone())).toString());
		}
		moneyEdit = (EditText) this
				.findViewById(R.id.ev_condition_money);
		imageItems = new ArrayList<ImageItem>();
		tipImage = (ImageView) this
				.findViewById(R.id.info_order_titile_tip);
		tipImage.setOnClickListener(this);
		titleEdit.addTextChangedListener(new PasswordLengthWatcher(this));
		contentEdit.addTextChangedListener(new InputEmptyWatcher(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// resumeSubmit is set only when submitForm sends the user to log in. The user and
		// free-order data are then fetched once and the flag is cleared, so later resumes skip
		// this.
		if (UserLoginConfig.getInstance().hasSavedAccount() && resumeSubmit) {
			userInfo = UserManager.getInstance().getLoginUser();
			requestFreeOrder();
			resumeSubmit = false;
		}
	}

	private void requestFreeOrder() {
		FreeOrder freeOrder = new FreeOrder();
		// Type code 3 is the same code this screen uses for caseType, the price query and image
		// uploads.
		freeOrder.orderType = "3";
		orderApi.getFreeMakeOrder(freeOrder, new FreeOrderCallback(this, this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared upload count that uploadImage copies into AppState.
		AppState.currentCount = 0;
		if (handler != null) {
			handler.getLooper().quit();
		}
	}

	protected void initCheckedState() {
		// Index 0 is the no-limit option, matching the selected icon that initViews sets on
		// nolimitImage.
		sexChecked[0] = true;
		sexChecked[1] = sexChecked[2] = false;
	}

	private void initTitleBar() {
		TextView tile = ((TextView) this
				.findViewById(R.id.chart_title));
		tile.setText(getString(R.string.order_lawyer_attendance));
		View save = this
				.findViewById(R.id.chart_save);
		save.setVisibility(View.GONE);
		ImageView iw = (ImageView) this
				.findViewById(R.id.iv_goback);
		iw.setOnClickListener(new LawyerAttendanceBackClickListener(this));
	}

	protected void initViews(Bundle savedInstanceState) {
		// 标题
		initTitleBar();
		// 性别
		manImage = (ImageView) this
				.findViewById(R.id.iv_sex_man);
		womanImage = (ImageView) this
				.findViewById(R.id.iv_sex_woman);
		nolimitImage = (ImageView) this
				.findViewById(R.id.iv_sex_nlimited);
		pictureGrid = ((GridViewInScrollView) this
				.findViewById(R.id.gv_attach_picture_firsts));
		sexImages[1] = manImage;
		sexImages[2] = womanImage;
		sexImages[0] = nolimitImage;
		// 默认设置为不限
		nolimitImage
				.setImageResource(R.drawable.selected_btn);
		classLayout = (RelativeLayout) this
				.findViewById(R.id.relativeLayout_title1);
		classText = (TextView) this
				.findViewById(R.id.tv_class_text);
		classText.setText(getString(R.string.fabao_order_sel_work));
		locationImage = (ImageView) this
				.findViewById(R.id.iv_location);
		timeText = (TextView) this
				.findViewById(R.id.tv_time_text_lawyer_attendance);
		timeText.setText(getString(R.string.fabao_order_sel_time));
		timeLayout = (RelativeLayout) this
				.findViewById(R.id.relativeLayout_title6);
		areaText = (TextView) this
				.findViewById(R.id.tv_area_text);
		areaText.setText(getString(R.string.fabao_order_sel_add));
		fabiText = (TextView) this
				.findViewById(R.id.legaladvice_fabi_text);
		// The balance goes through String.valueOf, so a null balance becomes the text null, which
		// buildBalanceText turns into 0.
		fabiText.setText(buildBalanceText(fabiText, new StringBuilder(String.valueOf(userInfo
				.getBalance())).toString()));
		areaLayout = (RelativeLayout) this
				.findViewById(R.id.relativeLayout_title7);
		myAddressLayout = (RelativeLayout) this
				.findViewById(R.id.relativeLayout_myadd);
		rechargeText = (TextView) this
				.findViewById(R.id.tv_recharge);
		addressText = (TextView) this
				.findViewById(R.id.et_condition_address_content);
		addressText.setText(getString(R.string.fabao_order_addmy));
		rechargeText.setText(Html.fromHtml("<u>"
				+ getString(R.string.recharge) + "</u>"));
		TextView agreementText = (TextView) this
				.findViewById(R.id.agreement_text);
		agreementText.setText(Html.fromHtml("<u>"
				+ getString(R.string.fabao_agreement) + "</u>"));
		agreementText.setOnClickListener(this);
	}

	protected void bindListeners() {
		// 修改地址
		areaLayout.setOnClickListener(this);
		myAddressLayout.setOnClickListener(this);
		classLayout.setOnClickListener(this);
		locationImage.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		// 性别
		findViewById(R.id.tv_sex_man).setOnClickListener(
				sexClickListener);
		findViewById(R.id.tv_sex_woman).setOnClickListener(
				sexClickListener);
		findViewById(R.id.tv_sex_nlimited).setOnClickListener(
				sexClickListener);
		findViewById(R.id.iv_sex_man).setOnClickListener(
				sexClickListener);
		findViewById(R.id.iv_sex_woman).setOnClickListener(
				sexClickListener);
		findViewById(R.id.iv_sex_nlimited).setOnClickListener(
				sexClickListener);
		// --充值--
		rechargeText.setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		Button submitBtn = (Button) findViewById(R.id.btn_ok);
		submitBtn.setOnClickListener(this);
		submitBtn.setText(getString(R.string.submit_fabao));
		// 图片上传
		pictureGrid
				.setOnItemClickListener(new ImageGridItemClickListener(this));
	}

	/**
	 * Builds the remaining-balance label with only the amount in red. The span starts at 2 because
	 * the prefix 剩余 is two characters; for a balance of 150 it covers characters 2 to 5. An empty
	 * value or the text null shows 0.
	 */
	protected SpannableStringBuilder buildBalanceText(TextView balanceTv,
			String balance) {
		if (TextUtils.isEmpty(balance) || balance.equals("null")) {
			balance = "0";
		}
		String remain = "剩余" + balance + getString(R.string.yuan);
		// 金额部分标红
		int valueLength = balance.length();
		SpannableStringBuilder spanText = new SpannableStringBuilder(remain);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
		spanText.setSpan(span, 2, 2 + valueLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return spanText;
	}
	
	@Override
	public void onClick(View v) {
		// Request codes started here must match onActivityResult: 10 for the time, 11 for the
		// area, 12 for the case type and 114 for the map address.
		switch (v.getId()) {
		case R.id.btn_ok:
			submitForm();
			break;
		case R.id.btn_cancel:
			confirmExit();
			break;
		// 选择地区
		case R.id.relativeLayout_title7:
			Intent intentArea = new Intent(this, AreaDetailActivity.class);
			intentArea.putExtra("goback_title", "");
			intentArea.putExtra("isShowDis", 1);
			startActivityForResult(intentArea, 11);
			break;
		// 选择约见时间
		case R.id.relativeLayout_title6:
			Intent intentDate = new Intent(this, SelecetDateActivity.class);
			intentDate.putExtra("goback_title", "");
			intentDate.putExtra("title_bar",
					getString(R.string.fabao_order_daotime));
			startActivityForResult(intentDate, 10);
			break;
		// 我的地址
		case R.id.relativeLayout_myadd:
			Intent intentAddress = new Intent(this, PositionShareActivity.class);
			intentAddress.putExtra("mapType", 1);
			startActivityForResult(intentAddress, 114);
			break;
		case R.id.tv_recharge:
			// Recharging needs a saved account; without one the login screen opens instead.
			if (UserLoginConfig.getInstance().hasSavedAccount()) {
				startActivity(new Intent(LawyerAttendanceActivity.this, MeRechargeActivity.class));
			} else {
				UserLoginConfig.getInstance().startLoginActivity(LawyerAttendanceActivity.this);
			}
			break;
		case R.id.agreement_text:
			Intent intent2 = new Intent(LawyerAttendanceActivity.this,FabaoNewActivity.class);
			intent2.putExtra("url", "http://portal.example/protocol.html");
			startActivity(intent2);
			break;
		// 选择案件类型
		case R.id.relativeLayout_title1:
			Intent intentClass = new Intent(this, ClassificationActivity.class);
			intentClass.putExtra("goback_title", "");
			intentClass.putExtra("title_bar",
					getString(R.string.fabao_order_type));
			startActivityForResult(intentClass, 12);
			break;
		// 标题提示
		case R.id.info_order_titile_tip:
			ToastUtil.show2(this, getString(R.string.order_title_tip));
			break;
		default:
			break;
		}
	}

	// 参数校验
	private void submitForm() {
		// Without a saved account, login is started and resumeSubmit is set so that onResume
		// refreshes data. The form itself is not sent, and the user must tap submit again.
		if (!UserLoginConfig.getInstance().hasSavedAccount()) {
			UserLoginConfig.getInstance().startLoginActivity(this);
			resumeSubmit = true;
		} else {
			resumeSubmit = false;
			if (messageBuffer == null) {
				messageBuffer = new StringBuffer();
			}
			// Each check below shows a toast and returns on the first failure, so each tap reports
			// one problem; a new OrderForm is made on every attempt.
			orderForm = new OrderForm();
			// 案件类型
			if (classText.getText().equals(
					getString(R.string.fabao_order_sel_work))) {
				ToastUtil.show2(
						this,
						getString(R.string.fabao_order_sel_work));
				return;
			}
			// 案件描述标题
			String title = titleEdit.getText().toString().trim();
			if (null == title || title.length() <= 0) {
				// showTip and the visible tip icon mark a failed title; tapping the icon shows the
				// length hint again.
				showTip = true;
				tipImage.setVisibility(View.VISIBLE);
				ToastUtil.show2(this, getString(R.string.order_title_null));
				return;
			}
			// 案件标题过长或者过短
			if (title.length() < 6 || title.length() > 12) {
				showTip = true;
				tipImage.setVisibility(View.VISIBLE);
				ToastUtil.show2(this, getString(R.string.order_title_tip));
				return;
			}
			// 案件描述
			String title_text = contentEdit.getText().toString().trim();
			if (null == title_text || title_text.length() <= 0) {
				ToastUtil.show2(
						this,
						getString(R.string.fabao_order_msg_null));
				return;
			}
			// Lengths are counted after trimming: 19 characters fail, 20 and 300 pass, and 301
			// fail.
			if (title_text.length() < 20 || title_text.length() > 300) {
				ToastUtil.show2(this, getString(R.string.fabao_order_msg_size));
				return;
			}
			// 地址
			if (areaText.getText().length() == 0
					|| areaText.getText().equals(
							getString(R.string.fabao_order_sel_add))) {
				ToastUtil.show2(this, getString(R.string.fabao_order_sel_add));
				return;
			}
			// 手机或者座机
			String number = phoneEdit.getText().toString().trim();
			if (null == number || number.length() <= 0) {
				ToastUtil.show2(
						this,
						getString(R.string.fabao_order_phone_null));
				return;
			}
			// Only a minimum of six characters is checked, so a landline or a mobile number can
			// pass.
			if (number.length() < 6) {
				ToastUtil.show2(
						this,
						getString(R.string.fabao_order_phone_error));
				return;
			}
			// 约见时间
			String timeSelected = timeText.getText().toString();
			if (getString(R.string.fabao_order_sel_time).equals(timeSelected)) {
				ToastUtil.show2(this,
						getString(R.string.fabao_order_sel_time));
				return;
			}
			// 约见时间，超过当前时间一个小时才可以
			SimpleDateFormat smf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
					Locale.getDefault());
			// The pattern must match the text the date picker returns, or the catch branch rejects
			// it. The limit is 3600000 ms: a time one hour or more ahead passes, and a time 59
			// minutes ahead is rejected.
			Date date;
			try {
				date = smf.parse(timeSelected);
				// 一个小时后
				long suggestTime = new Date(System.currentTimeMillis() + 3600000)
						.getTime();
				if (date.getTime() < suggestTime) {
					ToastUtil.show2(
							this,
							getString(R.string.fabao_order_time_new));
					return;
				}
			} catch (ParseException e1) {
				LogUtil.validateNotEmpty("LegalAdviceActivity",
						timeText.getText().toString());
				ToastUtil.show2(this, getString(R.string.fabao_order_time_error));
				return;
			}
			// 我的地址
			if (addressText.getText().length() == 0
					|| addressText.getText().equals(
							getString(R.string.fabao_order_addmy))) {
				ToastUtil.show2(this, getString(R.string.fabao_order_addmy));
				return;
			}
			// 发案法币
			String moneystr = moneyEdit.getText().toString().trim();
			// An empty amount only shows a toast. The rest of the submission sits in the else
			// branch, so nothing further runs.
			if (null == moneystr || moneystr.length() <= 0) {
				ToastUtil.show2(this,
						getString(R.string.fabao_order_ismoney_null));
			} else {
				try {
					double moneyd = Double.parseDouble(moneystr);
					// 是否超出余额
					if (moneyd > Double.parseDouble(userInfo.getBalance() == null ? "0" : userInfo.getBalance())) {
						ToastUtil.show2(this,
								getString(R.string.fabao_order_money));
						return;
					}
					// The amount is compared as a double, so with minMoney at 50 an amount of 49.5
					// is rejected.
					if (moneyd < minMoney) {
						ToastUtil.show2(this,
								getString(R.string.fabao_order_money_min)
										+ minMoney
										+ getString(R.string.yuan));
						return;
					}
				} catch (NumberFormatException momey) {
					ToastUtil.show2(this,
							getString(R.string.fabao_order_money_error));
					return;
				}
				orderForm.setPaidIsfree("0");
				CheckBox box = (CheckBox) findViewById(R.id.legaladvice_agreement);
				// The agreement box is checked only after the amount is valid, so an amount error
				// is reported first.
				if (!box.isChecked()) {
					ToastUtil.show2(
							this,
							getString(R.string.fabao_order_fabao_xy));
					return;
				}
				orderForm.setCaseDescripe(title_text);
				// The time is stored as epoch milliseconds in text; date is always assigned here
				// because the parse-failure path returned.
				orderForm.setCaseEtime(new StringBuilder(String.valueOf(date.getTime()))
						.toString());
				orderForm.setPaidAward(moneystr);
				orderForm.setCaseTitle(title);
				orderForm.setCaseType("3");
				orderForm.setCaseLawyeraddr(areaText.getText().toString());
				// The coordinates come from the same map result that set addressText, which the
				// address check above required.
				orderForm.setCaseLatitude(latitude);
				orderForm.setCasePrecision(longitude);
				orderForm.setCaseAddress(addressText.getText().toString());
				orderForm.setImglist(imageItems);
				// The tag is set together with classText by the type-picker result, and the first
				// check required a chosen type.
				orderForm.setCaseStyle(classText.getTag().toString());
				orderForm.setCasePhone(number);
				orderForm.setCaseRequrie(new StringBuilder(String.valueOf(pictureCount))
						.toString());

				// Province, city and area are set only when the picker returned at least three
				// ids; otherwise they stay unset.
				String[] areaId = areaIds.split(",");
				if (areaId.length > 2) {
					orderForm.setProvince(areaId[0]);
					orderForm.setCity(areaId[1]);
					orderForm.setArea(areaId[2]);
				}
				// The count is raised before the pay dialog opens. uploadImage copies it into each
				// upload and into AppState.currentCount.
				uploadCount++;
				LogUtil.logCallerMethod(getClass(), selectedCount + " 选择图片大小");
				Intent intent = new Intent(this, MyPwdPayDialog.class);
				// The listener is registered on MyPwdPayDialog before the dialog activity starts,
				// so it is in place when the dialog reports back.
				MyPwdPayDialog.setPayListener(new PayPasswordCallback(this));
				startActivity(intent);
			}
		}
	}

	/**
	 * 上传图片
	 */
	final void uploadImage() {
		// uploadIndex must point at a real picture in imageItems; the marker items hold add_img or
		// del_img instead of a file path.
		UploadImg img = new UploadImg();
		img.setFilePaht(imageItems.get(uploadIndex).getImagePath());
		img.setFilename(FileNameUtils
				.getFileNameFromPath(imageItems.get(uploadIndex).getImagePath()));
		img.setType("3");
		// isUpload and AppState.currentCount both carry uploadCount, which ties this upload to the
		// current submit attempt.
		img.isUpload = new StringBuilder(String.valueOf(uploadCount)).toString();
		AppState.currentCount = uploadCount;
		LogUtil.warnMessage(
				"LawyerAttendanceActivity",
				"文件路径" + imageItems.get(uploadIndex).getImagePath()
						+ "--文件名称"
						+ FileNameUtils.getFileNameFromPath(imageItems
								.get(uploadIndex).getImagePath()));
		// A new OrderService is made for each upload, and the reply goes to
		// LawyerUploadImgCallback.
		new OrderService(this).uploadFile(img, new LawyerUploadImgCallback(
				this, this));
	}

	// 直接提交订单
	final void submitOrder() {
		LogUtil.warnMessage("LawyerAttendanceActivity", "提交订单");
		// Sends orderForm with an empty second argument; the reply goes to LawyerSubmitCallback.
		orderApi.saveOrder(orderForm, "", new LawyerSubmitCallback(this, this));
	}

	Runnable fetchRunnable = new LawyerUploadRunnable(this);
	/**
	 * Raised once for each submit that passes every check in submitForm; onDestroy resets only the
	 * AppState copy.
	 */
	int uploadCount = 0;

	// 填写空的图片元素，不是真实的图片
	private void fillEmptyImageSlot() {
		// Adds a null placeholder while the list holds fewer than six items.
		if (imageItems == null || imageItems.size() < 6) {
			imageItems.add(null);
		}
	}

	/**
	 * 性别点击
	 */
	View.OnClickListener sexClickListener = new SexFilterClickListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so that the same exit path as the cancel button runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		super.finish();
	}

	// 退出确认
	final void confirmExit() {
		// With pictures chosen, a confirmation dialog is shown and its listener decides what
		// happens. Without pictures the screen closes at once.
		if (hasImages) {
			CommonDialog.Builder builder = new CommonDialog.Builder(this);
			builder.setNegativeText(getString(R.string.btn_ok));
			builder.setPositiveText(getString(R.string.btn_no));
			builder.setSubTitle(getString(R.string.order_edit_no));
			CommonDialog dialog = builder.create();
			dialog.show();
			dialog.setListener(new ConfirmDialogListener(this, dialog));
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picture-picker result. New pictures are inserted at the front, so the marker items stay
		// after them. Example: with 4 already chosen and 3 returned, only the first 2 are added
		// and selectedCount becomes 6.
		if (113 == requestCode) {
			if (null == data) {
				return;
			}
			@SuppressWarnings("unchecked")
			List<ImageItem> images = (List<ImageItem>) data
					.getSerializableExtra("itemList");
			// insert is 1 only for the first batch, when no pictures were chosen before; that
			// batch appends one del_img marker at the end.
			int insert = 0;
			if (images.size() > 0) {
				if (selectedCount > 0) {
					insert = 0;
				} else {
					insert = 1;
				}
				if (selectedCount + images.size() > 6) {
					imageItems.addAll(0, images.subList(0, 6 - selectedCount));
					selectedCount = 6;
				} else {
					selectedCount += images.size();
					imageItems.addAll(0, images);
				}
				imagesChanged = false;
				int pos = -1;
				// When six pictures are chosen, the add_img marker is found and removed after the
				// loop. Every item's selected flag is cleared.
				for (int i = 0; i < imageItems.size(); i++) {
					if (selectedCount == 6
							&& imageItems.get(i).getImagePath()
									.equals("add_img")) {
						pos = i;
					}
					imageItems.get(i).setSelected(false);
				}
				if (pos >= 0) {
					addSlotRemoved = true;
					imageItems.remove(pos);
				}
				if (insert != 0) {
					ImageItem item = new ImageItem();
					item.setImagePath("del_img");
					imageItems.add(item);
				}
				// hasImages drives confirmExit, so any chosen picture makes leaving ask for
				// confirmation.
				if (selectedCount > 0) {
					hasImages = true;
				} else {
					hasImages = false;
				}
				imageAdapter.notifyDataSetInvalidated();
			}
		} else if (114 == requestCode) {
			// Map result: the snippet becomes the visible address, and the coordinates are kept
			// for the order.
			if (null == data) {
				return;
			}
			MapDataEntity addressEntity = (MapDataEntity) data
					.getSerializableExtra("mapData");
			LogUtil.logCallerMethod(LawsuitActivity.class,
					"" + addressEntity.longitude + "== "
							+ addressEntity.latitude + "   "
							+ addressEntity.snippet);
			longitude = addressEntity.longitude;
			latitude = addressEntity.latitude;
			addressText.setText(addressEntity.snippet);
		} else if (requestCode == 10) {
			if (null != data) {
				// The date text is stored as returned and is parsed only in submitForm.
				timeText.setText(data
						.getStringExtra("selecet_date"));
				return;
			}
		} else if (requestCode == 11) {
			if (null != data) {
				// The ids are kept for the order and the price query, and the display name fills
				// areaText.
				areaIds = data
						.getStringExtra("area_string_id");
				areaText.setText(data
						.getStringExtra("area_string"));
				// A price needs both an area and a case type, so either result tries a fetch, and
				// the fetch returns early until the other value is set.
				if (UserLoginConfig.getInstance().hasSavedAccount()) {
					fetchPriceWithLogin();
				} else {
					fetchPriceWithoutLogin();
				}
			}
		} else if (requestCode == 12) {
			if (null != data) {
				// The type name is shown, and its id is kept as the tag that submitForm and the
				// price queries read.
				classText.setText(data
						.getStringExtra("classificationIndex"));
				classText
						.setTag(data
								.getStringExtra("classificationIndexid"));
				if (UserLoginConfig.getInstance().hasSavedAccount()) {
					fetchPriceWithLogin();
				} else {
					fetchPriceWithoutLogin();
				}
			}
		}
	}

	/**
	 * Requires at least three area ids and a chosen case type. It sends type 3, the type id and
	 * the city id as the region, and LawyerMoneyCallback handles the reply.
	 */
	private void fetchPriceWithLogin() {
		String[] areas = areaIds.split(",");
		if (areas.length > 2) {
			if (classText.getText().toString().equals(getString(R.string.fabao_order_sel_work))) {
				return;
			}
			orderMoney.caseType = "3";
			orderMoney.caseStyle = classText.getTag().toString();
			orderMoney.regionId = areas[1];
			orderApi.getFreeMoney(orderMoney, false, new LawyerMoneyCallback(this, this));
		}
	}

	/**
	 * Uses the same inputs as fetchPriceWithLogin but calls getLowerValue when no account is
	 * saved; the reply goes to LawyerMoneyRetryCallback.
	 */
	private void fetchPriceWithoutLogin() {
		String[] areas = areaIds.split(",");
		if (areas.length > 2) {
			if (classText.getText().toString()
					.equals(getString(R.string.fabao_order_sel_work))) {
				return;
			}
			orderMoney.caseType = "3";
			orderMoney.caseStyle = classText.getTag().toString();
			orderMoney.regionId = areas[1];
			orderApi.getLowerValue(orderMoney, false, new LawyerMoneyRetryCallback(this, this));
		}
	}
}
