/*
 * Drives a form for placing a legal-advice order. It collects a case category, title, description,
 * deadline, region, reward and up to six pictures, then validates them and either asks for a
 * payment password or goes straight to upload and submission. When a saved account exists, it
 * requests a free-order quota on create, and again on resume after a submit that needed a login.
 * Choosing a region or category requests a price, through the online or offline call depending on
 * login state. Callback objects are built with this activity, and freeQuota, freeWorth and
 * minPaid, which nothing here assigns beyond their initial values, steer setPayMode and
 * submitOrder.
 */
package com.dranonia.fabao.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.dranonia.im.ui.adapter.album.ImageItem;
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
 * Serves as the click listener for every row, button and link registered in initViews and
 * bindListeners; the picture grid uses its own item listener.
 */
public class LegalAdviceActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout categoryRow;
	private RelativeLayout areaRow;
	TextView freeOptionText;
	private TextView caseClassText;
	EditText titleInput;
	EditText descriptionInput;
	EditText moneyInput;
	private RelativeLayout timeRow;
	private RelativeLayout freeRow;
	private RelativeLayout paidRow;
	private GridViewInScrollView pictureGrid;
	ImageItemAdapter pictureAdapter;
	private TextView timeText;
	private TextView areaText;
	TextView balanceText;
	private TextView rechargeText;
	private Button cancelButton;
	private Button submitButton;
	private CheckBox publishCheckBox;
	/**
	 * Cap on chosen pictures; onActivityResult trims incoming pictures to fit and drops the add
	 * placeholder once the cap is reached.
	 */
	public final int maxImages = 6;
	/**
	 * Backs the picture grid: chosen pictures are inserted at the front, followed by placeholder
	 * entries whose path is add_img or del_img, and the whole list is handed to the order form.
	 */
	List<ImageItem> imageItems = null;
	private TextView paidOptionText;
	private ImageView freeRadioIcon;
	private ImageView paidRadioIcon;
	boolean imagesModified = false;
	/**
	 * Counts real pictures only, never placeholders; zero makes uploadImages skip uploading and
	 * create the order directly.
	 */
	int selectedImageCount = 0;
	UserEntity userInfo;
	/**
	 * Progress step set by uploadImages: 60 with no pictures, otherwise 90 / (pictures + 1).
	 */
	int progressValue = 0;
	/**
	 * Position in imageItems of the picture that uploadNextImage sends.
	 */
	int uploadIndex = 0;
	StringBuffer logBuffer = new StringBuffer();
	/**
	 * Value of the free option; it becomes the reward when free is chosen and is shown in the free
	 * label when above zero.
	 */
	int freeWorth;
	/**
	 * The free option can be selected only while this is above zero; it also decides whether the
	 * price requests show the progress bar.
	 */
	int freeQuota = 0;
	/**
	 * Comma-separated region ids from the area picker; at least three parts are needed, read as
	 * province, city and area, and the second one is the price request's regionId.
	 */
	private String areaCode = "";
	private OrderService orderRequester;
	boolean uploadRunning = true;
	private OrderMoney orderMoney;
	/**
	 * Only when true does confirmExit ask before leaving; it is set from hasInput after pictures
	 * are added.
	 */
	boolean hasUnsavedEdits = false;
	/**
	 * Lower bound for a paid reward; the hint is shown and the amount is checked against it.
	 */
	int minPaid = 0;
	boolean isFreeSelected = false;
	OrderForm orderForm;
	ProgressBar progressBar;
	ImageView tipIcon;
	/**
	 * Set when submit had to open the login screen, so onResume can redo the free-order request
	 * once logged in.
	 */
	private boolean pendingSubmit = false;
	ProgressDialogHelper loadingDialog;
	boolean titleError = false;
	int uploadCount = 0;
	/**
	 * Created lazily on a HandlerThread by uploadImages and reused on retries; onDestroy quits its
	 * looper to end that thread.
	 */
	Handler uploadHandler;
	Runnable uploadTask = new LegalUploadRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout first, so the findViewById calls in initViews find their views.
		setContentView(R.layout.activity_order_three_layout);

		// Read before initViews, which puts this user's balance into the balance label.
		userInfo = UserManager.getInstance().getLoginUser();
		orderRequester = new OrderService(this);

		orderMoney = new OrderMoney();

		// initViews must run before bindListeners and initPictureGrid, because both use the rows,
		// buttons and grid it looks up.
		initViews(savedInstanceState);
		bindListeners();
		initPictureGrid();
		// Starts in paid mode: the amount field is editable and the paid radio icon is the
		// selected one.
		moneyInput.setEnabled(true);
		freeOptionText.setTextColor(getResources().getColor(
				R.color.grey_order_text));
		freeOptionText.setText(getString(R.string.fabao_order_free_text));
		freeRadioIcon.setImageResource(R.drawable.unselected_btn);
		paidRadioIcon.setImageResource(R.drawable.selected_btn);

		// The free-order quota can only be requested for a logged-in user; otherwise a warning is
		// logged and freeQuota stays 0, which keeps the free option locked.
		if (UserLoginConfig.getInstance().hasSavedAccount()) {
			submitFreeOrder();
		} else {
			LogUtil.warnMessage("LegalAdviceActivity", "未登录");
		}

	}

	/**
	 * 申请一次咨询订单
	 */
	private void submitFreeOrder() {
		FreeOrder free = new FreeOrder();
		// Asks for the free-order allowance of order type "1"; LegalAdviceFreeOrderCallback
		// receives the answer.
		free.orderType = "1";
		orderRequester.getFreeMakeOrder(free, new LegalAdviceFreeOrderCallback(this, this));

	}

	private void initPictureGrid() {
		// The grid starts with one add_img placeholder; real pictures are later inserted in front
		// of it.
		imageItems = new ArrayList<ImageItem>();
		ImageItem img = new ImageItem();
		img.setImagePath("add_img");
		ImageItem delImg = new ImageItem();
		delImg.setImagePath("del_img");
		imageItems.add(img);
		pictureAdapter = new ImageItemAdapter(LegalAdviceActivity.this,
				imageItems, R.layout.gridview_item_image_grid);
		pictureGrid.setAdapter(pictureAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only after submitOrder sent the user to log in and the login took; it refreshes
		// userInfo and requests the quota again, but the user must press submit once more.
		if (UserLoginConfig.getInstance().hasSavedAccount() && pendingSubmit) {
			userInfo = UserManager.getInstance().getLoginUser();
			submitFreeOrder();
			pendingSubmit = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the counter that uploadNextImage copies into AppState.
		AppState.currentCount = 0;
		if (uploadHandler != null) {
			// Quitting the looper stops the upload thread; pending posted tasks are dropped.
			uploadHandler.getLooper().quit();
		}
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		TextView titleText = (TextView) findViewById(R.id.chart_title);
		titleText.setText(getString(R.string.falvzixun));
		findViewById(R.id.chart_save).setVisibility(View.GONE);

		ImageView backButton = (ImageView) findViewById(R.id.iv_goback);
		// Back arrow behaviour lives in LegalAdviceBackClickListener.
		backButton.setOnClickListener(new LegalAdviceBackClickListener(this));

	}

	protected void initViews(Bundle savedInstanceState) {

		initTitleBar();

		categoryRow = (RelativeLayout) findViewById(R.id.relativeLayout_title2);
		areaRow = (RelativeLayout) findViewById(R.id.relativeLayout_title7);
		caseClassText = (TextView) findViewById(R.id.tv_class_text);
		caseClassText.setText(getString(R.string.fabao_order_sel_work));
		titleInput = (EditText) findViewById(R.id.et_info_title_content);

		freeRow = (RelativeLayout) findViewById(R.id.relativeLayout_title8);
		paidRow = (RelativeLayout) findViewById(R.id.relativeLayout_titletow);
		freeRow.setOnClickListener(this);
		paidRow.setOnClickListener(this);
		freeRadioIcon = (ImageView) findViewById(R.id.legaladvice_radiobutton);
		freeOptionText = (TextView) findViewById(R.id.legaladvice_text_one);
		paidRadioIcon = (ImageView) findViewById(R.id.legaladvice_check_img);
		paidOptionText = (TextView) findViewById(R.id.legaladvice_radiobutton2);
		descriptionInput = (EditText) findViewById(R.id.add_content);

		moneyInput = (EditText) findViewById(R.id.ev_condition_money);
		tipIcon = (ImageView) findViewById(R.id.info_order_titile_tip);
		tipIcon.setOnClickListener(this);

		timeRow = (RelativeLayout) findViewById(R.id.relativeLayout_title4);
		timeText = (TextView) findViewById(R.id.tv_time_text_lawyer);
		timeText.setText(getString(R.string.fabao_order_sel_time));

		areaText = (TextView) findViewById(R.id.tv_area_text);
		areaText.setText(getString(R.string.fabao_order_sel_add));

		balanceText = (TextView) findViewById(R.id.legaladvice_fabi_text);

		// If getBalance returns a null object, the concatenation gives "null", which
		// buildBalanceText shows as 0.
		balanceText
				.setText(buildBalanceText(balanceText, userInfo.getBalance() + ""));

		rechargeText = (TextView) findViewById(R.id.tv_recharge);
		// Html.fromHtml with u tags underlines the recharge link; the agreement link below is
		// built the same way.
		rechargeText.setText(Html.fromHtml("<u>"
				+ getString(R.string.recharge) + "</u>"));

		TextView agreementLink = (TextView) findViewById(R.id.agreement_text);
		agreementLink.setText(Html.fromHtml("<u>"
				+ getString(R.string.fabao_agreement) + "</u>"));
		agreementLink.setOnClickListener(this);

		pictureGrid = (GridViewInScrollView) findViewById(R.id.gv_attach_picture_firsts);

		cancelButton = (Button) findViewById(R.id.btn_cancel);
		submitButton = (Button) findViewById(R.id.btn_ok);
		submitButton.setText(getString(R.string.submit_fabao));

		findViewById(R.id.relativeLayout_title1).setOnClickListener(this);

		publishCheckBox = (CheckBox) findViewById(R.id.legaladvice_checkbox);
		progressBar = (ProgressBar) findViewById(R.id.order_id_modul_pro);
		// Both inputs get watchers that react while the user types.
		titleInput.addTextChangedListener(new PasswordWatcher(this));
		descriptionInput.addTextChangedListener(new TextNotEmptyWatcher(this));

	}

	protected void bindListeners() {
		categoryRow.setOnClickListener(this);
		areaRow.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		timeRow.setOnClickListener(this);
		rechargeText.setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		// Grid taps (add, delete or picture) go to LegalAdviceImageGridItemClickListener.
		pictureGrid.setOnItemClickListener(new LegalAdviceImageGridItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Request codes 10, 11 and 12 started here match the deadline, region and category
		// branches of onActivityResult.
		switch (v.getId()) {
		case R.id.btn_ok:
			submitOrder();
			break;
		case R.id.btn_cancel:
			confirmExit();
			break;
		case R.id.relativeLayout_title4:

			Intent selectionIntent = new Intent(LegalAdviceActivity.this,
					SelecetDateActivity.class);
			selectionIntent.putExtra("goback_title", "");
			selectionIntent.putExtra("title_bar",
					getString(R.string.fabao_order_endtime));
			startActivityForResult(selectionIntent, 10);
			break;
		// 涉及地
		case R.id.relativeLayout_title7:
			Intent areaIntent = new Intent(LegalAdviceActivity.this,
					AreaDetailActivity.class);
			areaIntent.putExtra("goback_title", "");
			areaIntent.putExtra("isShowDis", 1);
			startActivityForResult(areaIntent, 11);
			break;
		case R.id.relativeLayout_title8:

			// A tap on the free row does nothing while no quota is known.
			if (freeQuota > 0) {
				setPayMode(true);
			}
			break;
		case R.id.relativeLayout_titletow:

			// setPayMode ignores this when freeQuota is 0, so the paid state set in onCreate
			// remains.
			setPayMode(false);
			break;
		case R.id.tv_recharge:
			// Recharge needs a login; without one the login screen opens instead.
			if (UserLoginConfig.getInstance().hasSavedAccount()) {
				startActivity(new Intent(LegalAdviceActivity.this,
						MeRechargeActivity.class));
			} else {
				UserLoginConfig.getInstance().startLoginActivity(LegalAdviceActivity.this);
			}
			break;
		case R.id.agreement_text:
			Intent intent = new Intent(LegalAdviceActivity.this,
					FabaoNewActivity.class);
			intent.putExtra("url", "http://legal-portal.example/protocol.html");
			startActivity(intent);
			break;
			
		case R.id.relativeLayout_title1:
			Intent classIntent = new Intent(LegalAdviceActivity.this,
					ClassificationActivity.class);
			classIntent.putExtra("goback_title", "");
			classIntent.putExtra("title_bar", getString(R.string.fabao_order_type));
			startActivityForResult(classIntent, 12);
			break;
			
		case R.id.info_order_titile_tip:
			ToastUtil.show2(LegalAdviceActivity.this, getString(R.string.order_title_tip));
			break;
		}
	}

	/**
	 * 设置是否是免费
	 * 
	 * @param isFree
	 */
	final void setPayMode(boolean isFree) {
		// The whole body is guarded, so with no free quota neither mode can be switched.
		if (freeQuota > 0) {
			if (isFree) {
				// Free mode disables and clears the amount, so any typed reward is discarded and
				// freeWorth is used later.
				moneyInput.setEnabled(false);
				isFreeSelected = true;
				freeOptionText.setTextColor(getResources().getColor(
						R.color.black_order_text));
				paidOptionText.setTextColor(getResources().getColor(
						R.color.grey_order_text));
				moneyInput.setHint("");
				moneyInput.setText("");
				freeOptionText.setText(getString(R.string.fabao_order_freetext));
				// For example, with freeWorth 50 the label becomes the free text followed by the
				// worth 50 and the yuan string in brackets.
				if (freeWorth > 0) {
					freeOptionText.setText(getString(R.string.fabao_order_freetext) + "(价值" + freeWorth + getString(R.string.yuan) + ")");
				}
				freeRadioIcon.setImageResource(R.drawable.selected_btn);
				paidRadioIcon.setImageResource(R.drawable.unselected_btn);

			} else {
				moneyInput.setEnabled(true);
				isFreeSelected = false;
				paidOptionText.setTextColor(getResources().getColor(
						R.color.black_order_text));
				freeOptionText.setTextColor(getResources().getColor(
						R.color.grey_order_text));

				// The minimum hint is shown only when minPaid is known to be above zero.
				if (minPaid > 0) {
					moneyInput.setHint(getString(R.string.fabao_order_zhifu_min) + minPaid + getString(R.string.yuan));
				}

				freeRadioIcon.setImageResource(R.drawable.unselected_btn);
				paidRadioIcon.setImageResource(R.drawable.selected_btn);

				// The free label goes back to plain text without the worth.
				freeOptionText.setText(getString(R.string.fabao_order_freetext));
			}
		}
	}

	/**
	 * 提交法宝
	 */
	private void submitOrder() {
		// Without a login, the login screen opens and pendingSubmit tells onResume to act
		// afterwards.
		if (!UserLoginConfig.getInstance().hasSavedAccount()) {

			UserLoginConfig.getInstance().startLoginActivity(this);
			pendingSubmit = true;
		} else {

			pendingSubmit = false;

			// Each attempt builds a fresh form; the checks below run in order, and the first
			// failing one shows a toast and returns.
			orderForm = new OrderForm();

			// The placeholder text still showing means no category was picked.
			if (caseClassText.getText().equals(
					getString(R.string.fabao_order_sel_work))) {
				ToastUtil.show2(LegalAdviceActivity.this,
						getString(R.string.fabao_order_sel_work));
				return;
			}
			String titleString = titleInput.getText().toString().trim();
			if (titleString != null && titleString.length() > 0) {
				// The trimmed title must be 6 to 12 characters: 5 fails, 6 and 12 pass, 13 fails.
				if (titleString.length() < 6 || titleString.length() > 12) {
					titleError = true;
					tipIcon.setVisibility(View.VISIBLE);
					ToastUtil.show2(LegalAdviceActivity.this,getString(R.string.order_title_tip));
					return;
				}
			}else{
				titleError = true;
				tipIcon.setVisibility(View.VISIBLE);
				ToastUtil.show2(LegalAdviceActivity.this,getString(R.string.order_title_null));
				return;
			}

			String msg = descriptionInput.getText().toString().trim();
			if (msg == null || msg.length() <= 0) {
				ToastUtil.show2(LegalAdviceActivity.this,
						getString(R.string.fabao_order_msg_null));
				return;
			}

			// The trimmed description must be 20 to 300 characters.
			if (msg.length() < 20 || msg.length() > 300) {
				ToastUtil.show2(LegalAdviceActivity.this,
						getString(R.string.fabao_order_msg_size));
				return;
			}

			String timeLimitString = timeText.getText().toString();
			// The deadline label still holding its placeholder means no date was chosen.
			if (getString(R.string.fabao_order_sel_time).equals(timeLimitString)) {
				ToastUtil.show2(LegalAdviceActivity.this,
						getString(R.string.fabao_order_sel_time));
				return;
			}

			String timeLimitText = timeText.getText().toString();

			// Parses the label as yyyy-MM-dd HH:mm, and the deadline must lie at least one hour
			// ahead: at 10:00 a deadline of 10:59 is rejected and 11:00 passes.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
					Locale.getDefault());
			Date deadlineDate = null;
			try {

				deadlineDate = dateFormat.parse(timeLimitText);
				if (deadlineDate.getTime() < new Date(System.currentTimeMillis()).getTime() + 60 * 60 * 1000) {
					ToastUtil.show2(LegalAdviceActivity.this,
							getString(R.string.fabao_order_time_new));
					return;
				}
			} catch (ParseException e) {

				LogUtil.validateNotEmpty("LegalAdviceActivity",
						timeText.getText().toString());
				ToastUtil.show2(LegalAdviceActivity.this,
						getString(R.string.fabao_order_time_error));
				return;
			}

			// An area label showing the placeholder or empty text counts as no region.
			if (getString(R.string.fabao_order_sel_add).equals(
					areaText.getText().toString())
					|| areaText.getText().toString().length() == 0) {
				ToastUtil.show2(LegalAdviceActivity.this,
						getString(R.string.fabao_order_sel_add));
				return;
			}

			String amountText = moneyInput.getText().toString().trim();
			// For a paid order the amount must be present, numeric, no more than the balance and
			// no less than minPaid; with balance 100 and minPaid 20, 150 and 10 fail while 50
			// passes.
			if (!isFreeSelected) {
				if (amountText == null || amountText.length() <= 0) {
					ToastUtil.show2(LegalAdviceActivity.this,
							getString(R.string.fabao_order_ismoney_null));
					return;
				}

				try {
					double amount = Double.parseDouble(amountText);

					if (amount > Double.parseDouble(userInfo.getBalance() + "")) {
						ToastUtil.show2(LegalAdviceActivity.this,
								getString(R.string.fabao_order_money));
						return;
					}

					if (amount < minPaid) {

						ToastUtil.show2(
								LegalAdviceActivity.this,
								getString(R.string.fabao_order_money_min)
										+ minPaid
										+ getString(R.string.yuan));
						return;
					}

				} catch (NumberFormatException e) {

					ToastUtil.show2(LegalAdviceActivity.this,
							getString(R.string.fabao_order_money_error));
					return;
				}
				orderForm.setPaidIsfree("0");
			} else {
				// A free order sends freeWorth as the reward and flags the order as free.
				amountText = freeWorth + "";
				orderForm.setPaidIsfree("1");
			}

			if (publishCheckBox.isChecked()) {
				orderForm.setCaseIspublish("1");
			} else {
				orderForm.setCaseIspublish("0");
			}

			// The agreement box is checked last; if it is unchecked, only a toast is shown and
			// nothing is sent.
			if (!((CheckBox) findViewById(R.id.legaladvice_agreement))
					.isChecked()) {

				ToastUtil.show2(LegalAdviceActivity.this,
						getString(R.string.fabao_order_fabao_xy));

			} else {
				orderForm.setCaseDescripe(msg);
				orderForm
						.setCaseEtime(deadlineDate.getTime() + "");
				orderForm.setPaidAward(amountText);
				orderForm.setCaseTitle(titleString);
				orderForm.setCaseType("1");
				orderForm.setCaseLawyeraddr(areaText.getText().toString());
				// The full grid list, placeholders included, goes into the form.
				orderForm.setImglist(imageItems);
				// The category id comes from the tag set in onActivityResult; the placeholder
				// check above ensures a category was chosen.
				orderForm.setCaseStyle(caseClassText.getTag().toString());
				String[] addresses = areaCode.split(",");
				// Province, city and area are filled only when areaCode has at least three parts.
				if (addresses.length > 2) {
					orderForm.setProvince(addresses[0]);
					orderForm.setCity(addresses[1]);
					orderForm.setArea(addresses[2]);
				}
				LogUtil.logCallerMethod(getClass(), selectedImageCount
						+ " 选择图片大小");

				// A paid order needs the payment password first; PwdPayResultListener is
				// registered on the dialog class before it starts. A free order uploads at once.
				if (!isFreeSelected) {
					LogUtil.logCallerMethod(LegalAdviceActivity.class, "没用使用免费 验证支付密码");
					Intent intent = new Intent(LegalAdviceActivity.this,
							MyPwdPayDialog.class);
					MyPwdPayDialog.setPayListener(new PwdPayResultListener(this));
					startActivity(intent);
				} else {
					LogUtil.logCallerMethod(LegalAdviceActivity.class, "使用免费直接支付");
					uploadImages();
				}
			}
		}

	}

	/**
	 * 上传图片并提交订单
	 */
	final void uploadImages() {
		// Every call, including a retry from the dialog, opens a new progress dialog and restarts
		// the flow.
		uploadRunning = true;
		// Each attempt, including retries, gets a new number. uploadNextImage copies it into the
		// request and into AppState.currentCount.
		uploadCount++;

		// With no pictures the dialog jumps to 40 and progressValue holds the remaining 60, then
		// the order is saved directly.
		if (selectedImageCount <= 0) {
			loadingDialog = new ProgressDialogHelper(
					LegalAdviceActivity.this);
			loadingDialog.show();
			loadingDialog.setMax(100);
			loadingDialog.setProgress(40);
			progressValue = 60;
			createOrder();
		} else {
			if (uploadHandler == null) {
				HandlerThread ht = new HandlerThread("download");
				ht.start();

				uploadHandler = new Handler(
						ht.getLooper());
			}

			loadingDialog = new ProgressDialogHelper(
					LegalAdviceActivity.this);
			loadingDialog.show();
			loadingDialog.setMax(100);
			loadingDialog.setProgress(10);
			// Integer division over pictures plus one step: 2 pictures give 30 and 6 give 12.
			progressValue = 90 / (selectedImageCount + 1);
			uploadHandler.post(uploadTask);
		}

		// Both branches attach the dialog's cancel and resend listeners, which call back into this
		// activity.
		loadingDialog
				.setNumberClickListener(new LegalAdviceCancelSendClickListener(this));

		loadingDialog.setPercentClickListener(new ResendClickListener(this));

	}

	final void createOrder() {
		// 订单提交请求
		OrderService requester = new OrderService(
				LegalAdviceActivity.this);
		// Sends the assembled orderForm; LegalSubmitCallback receives the result.
		requester.saveOrder(orderForm, "", new LegalSubmitCallback(this, this));
	}

	/**
	 * 上传图片
	 */
	final void uploadNextImage() {
		UploadImg upload = new UploadImg();
		// The file path and name come from imageItems at uploadIndex, and the upload type is "1";
		// LegalUploadImgCallback handles the reply.
		upload.isUpload = uploadCount + "";
		AppState.currentCount = uploadCount;
		upload.setFilePaht(imageItems.get(uploadIndex).getImagePath());
		upload.setFilename(FileNameUtils.getFileNameFromPath(imageItems.get(
				uploadIndex).getImagePath()));
		upload.setType("1");
		LogUtil.warnMessage("LegalAdviceActivity", "文件路径"
				+ imageItems.get(uploadIndex).getImagePath() + "--文件名称"
				+ FileNameUtils.getFileNameFromPath(imageItems.get(uploadIndex).getImagePath()));
		LogUtil.warnMessage("LegalAdviceActivity", "上传参数设置");
		new OrderService(LegalAdviceActivity.this).uploadFile(
				upload, new LegalUploadImgCallback(this, this));
	}

	protected SpannableStringBuilder buildBalanceText(TextView target,
			String balance) {
		// Empty or "null" balances are shown as 0.
		if (TextUtils.isEmpty(balance) || balance.equals("null")) {
			balance = "0";
		}

		String balanceText = ("剩余" + balance) + getString(R.string.yuan);

		int endIndex = balance.length();
		SpannableStringBuilder spanText = new SpannableStringBuilder(balanceText);

		// The prefix literal is two characters long, so the red span starts at 2 and covers just
		// the balance: for "35.5" it spans 2 to 6.
		spanText.setSpan(new ForegroundColorSpan(0xffff0000), 2, 2 + endIndex,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		return spanText;
	}

	/**
	 * 返回键弹出框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and sent through confirmExit, so unsaved edits are confirmed the same
		// way as with the cancel button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 113 returns picked pictures, 10 a deadline, 11 a region and 12 a category.
		if (requestCode == 113) {
			if (intent != null) {
				@SuppressWarnings("unchecked")
				List<ImageItem> pictureItems = (List<ImageItem>) intent
						.getSerializableExtra("itemList");

				if (pictureItems.size() > 0) {
					boolean needAdd;
					// A del_img entry is appended only when the grid held no pictures before this
					// batch.
					if (selectedImageCount > 0) {
						needAdd = false;
					} else {
						needAdd = true;
					}

					// Overflow is cut to fit: with 4 chosen and 3 incoming, only the first 2 are
					// added and the count becomes 6.
					if (selectedImageCount + pictureItems.size() > maxImages) {

						imageItems.addAll(0,
								pictureItems.subList(0, maxImages - selectedImageCount));
						selectedImageCount = 6;
					} else {
						selectedImageCount += pictureItems.size();
						imageItems.addAll(0, pictureItems);
					}
					// When the cap is reached, the add placeholder's index is found in the loop
					// and removed afterwards, so the loop's indices do not shift.
					int addImageIndex = -1;
					for (int i = 0; i < imageItems.size(); i++) {
						if (selectedImageCount == maxImages
								&& imageItems.get(i).getImagePath().equals("add_img")) {
							addImageIndex = i;
						}
						imageItems.get(i).setSelected(false);
						imagesModified = false;
					}
					if (addImageIndex >= 0) {
						addButtonRemoved = true;
						imageItems.remove(addImageIndex);
					}

					if (needAdd) {
						ImageItem addImage = new ImageItem();
						addImage.setImagePath("del_img");
						imageItems.add(addImage);
					}

					// Any chosen picture, or text already typed, marks unsaved edits.
					hasUnsavedEdits = hasInput();
					pictureAdapter.notifyDataSetInvalidated();
				}
			}

		} else if (requestCode == 10) {
			if (intent != null) {
				timeText.setText(intent.getStringExtra("selecet_date"));
			}

		} else if (requestCode == 11) {
			if (intent != null) {

				// Region and category both change the price, so either result re-requests it once
				// both are known.
				areaCode = intent.getStringExtra("area_string_id");
				areaText.setText(intent.getStringExtra("area_string"));
				if (UserLoginConfig.getInstance()
						.hasSavedAccount()) {
					requestPriceOnline();
				} else {
					requestPriceOffline();
				}
			}

		} else if (requestCode == 12) {
			if (intent != null) {

				caseClassText.setText(intent.getStringExtra("classificationIndex"));
				caseClassText.setTag(intent.getStringExtra("classificationIndexid"));
				if (UserLoginConfig.getInstance()
						.hasSavedAccount()) {
					requestPriceOnline();
				} else {
					requestPriceOffline();
				}
			}

		}
	}

	/**
	 * Set true when onActivityResult removes the add placeholder because the grid is full.
	 */
	boolean addButtonRemoved = false;

	/**
	 * 获取金额总价值
	 */
	private void requestPriceOnline() {
		// Sends nothing until areaCode has three parts and a category is chosen; the city id
		// becomes regionId.
		String[] addresses = areaCode.split(",");
		if (addresses.length > 2) {
			
			if (caseClassText.getText().toString().equals(getString(R.string.fabao_order_sel_work))){
				
				return ;
			}
		
			orderMoney.caseType = "1";
			orderMoney.caseStyle = caseClassText.getTag().toString();
			orderMoney.regionId = addresses[1];
			if (freeQuota > 0) {
				progressBar.setVisibility(View.VISIBLE);
			}
			orderRequester.getFreeMoney(orderMoney, false, new LegalMoneyCallback(this,this));

		}
	}

	/**
	 * 获取金额总价值
	 */
	private void requestPriceOffline() {
		// Same checks as requestPriceOnline, but uses getLowerValue with OrderMoneyCallback for
		// users without a login.
		String[] addresses = areaCode.split(",");
		if (addresses.length > 2) {
			
			if (caseClassText.getText().toString().equals(getString(R.string.fabao_order_sel_work))){
				
				return ;
			}
			
			orderMoney.caseType = "1";
			orderMoney.caseStyle = caseClassText.getTag().toString();
			orderMoney.regionId = addresses[1];
			if (freeQuota > 0) {
				progressBar.setVisibility(View.VISIBLE);
			}
			orderRequester.getLowerValue(orderMoney, false, new OrderMoneyCallback(this,this));
		}
	}

	/**
	 * Whether the title, the description or the pictures hold anything.
	 */
	final boolean hasInput() {
		// Text is trimmed, so whitespace alone counts as empty.
		return titleInput.getText().toString().trim().length() > 0
				|| descriptionInput.getText().toString().trim().length() > 0 || selectedImageCount > 0;
	}

	/**
	 * 取消按钮
	 */
	final void confirmExit() {
		// Without unsaved edits the screen closes at once.
		if (hasUnsavedEdits) {

			CommonDialog.Builder build = new CommonDialog.Builder(
					LegalAdviceActivity.this);
			// The negative button carries the OK label and the positive one the No label;
			// DialogButtonListener gets the dialog to act on the choice.
			build.setNegativeText(getString(R.string.btn_ok));
			build.setPositiveText(getString(R.string.btn_no));
			build.setSubTitle(getString(R.string.order_edit_no));
			final CommonDialog dia = build.create();
			dia.show();

			dia.setListener(new DialogButtonListener(this,dia));
		} else {
			finish();
		}
	}

	@Override
	public void finish() {
		// Only defers to the base finish.
		super.finish();
	}
}
