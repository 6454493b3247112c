/*
 * Screen for creating a legal service order in one of two modes, chosen once from the "ordertype"
 * extra: a value above 0 selects the paid layout, aimed at the lawyer passed as "lawId", and
 * anything else selects the free layout with area, classification, practice-years and gender
 * choices. Pickers are opened with startActivityForResult, and onActivityResult fills labels, the
 * comma-separated area id, map coordinates and the picture list, and may re-request pricing.
 * submitOrder checks the form field by field, stops at the first failure with a toast, and builds
 * an OrderForm. It then calls startUpload directly, or opens a payment-password activity with a
 * LawsuitPwdCallback listener. startUpload shows a progress dialog and either saves the order at
 * once or first posts the picture uploads to a background HandlerThread.
 */
package com.dranonia.fabao.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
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
import com.dranonia.im.fabao.R;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.ui.activity.PositionShareActivity;
import com.dranonia.im.ui.adapter.album.ImageItem;
import com.dranonia.im.ui.entity.MapDataEntity;
import com.dranonia.im.ui.widget.CommonDialog;
import com.dranonia.net.app.AppState;
import com.dranonia.order.api.OrderService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 诉讼事务
 */
public class LawsuitActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Radio images and labels for choosing between free use and a typed paid amount; setFreeMode
	 * swaps their images and text colours.
	 */
	private ImageView freeRadio;
	private ImageView agreementCheck;
	TextView freeText;
	private TextView radioText2;
	/**
	 * Rows that pick paid or free use; the free-use row (titleRowEight) starts hidden.
	 */
	private RelativeLayout titleRowTwo;
	RelativeLayout titleRowEight;

	
	private TextView dateText;
	private TextView classText;
	EditText titleEdit;
	EditText contentEdit;
	EditText moneyEdit;
	/**
	 * addressText holds the picked area in free mode (request 13) or the map snippet in paid mode
	 * (request 114); addressTextAdd exists only on the paid layout and takes its area from request
	 * 14.
	 */
	private TextView addressText;
	private TextView addressTextAdd;
	private TextView areaText;
	private GridViewInScrollView pictureGrid;
	private EditText phoneEdit;


	private RelativeLayout titleRowOne;
	private RelativeLayout titleRowFour;
	private RelativeLayout titleRowSix;
	private RelativeLayout titleRowSeven;


	
//alone 个人免费
	private TextView practiceTimeText;
	private ImageView manImage;
	private ImageView womanImage;
	private ImageView unlimitedImage;
	/**
	 * Indexed 0 = unlimited, 1 = man, 2 = woman, as filled in initViews; filled only in free mode.
	 */
	ImageView[] genderImages = new ImageView[3];
	/**
	 * Parallel to genderImages; resetImageSelection marks index 0, unlimited, as the starting
	 * choice.
	 */
	private boolean[] genderChecked = new boolean[3];
	/**
	 * Sent verbatim as the order's caseRequrie value.
	 */
	int moneyIndex = 0;
	
	
	/**
	 * Picked pictures sit at the front, followed by the "add_img" marker (dropped once 6 pictures
	 * are held) and, after the first pick, a "del_img" marker, so indexes 0 to pictureCount - 1
	 * are the real pictures.
	 */
	List<ImageItem> imageItems = null;
	
	boolean uploading = false;
	/**
	 * Number of real pictures, capped at 6 by onActivityResult; 0 makes startUpload skip uploading
	 * and save at once.
	 */
	int pictureCount = 0;
	/**
	 * Progress increment per step, set by startUpload: 60 with no pictures, otherwise 90 /
	 * (pictureCount + 1).
	 */
	int uploadStep = 0;
	/**
	 * Position in imageItems of the picture that uploadImage sends.
	 */
	int uploadIndex = 0;
	/**
	 * Must be above zero for setFreeMode to change anything, for the free-use row click to reach
	 * it, and for the progress bar to show during price refreshes.
	 */
	int areaLoaded = 0;
	ImageView tipImage;
	/**
	 * Comma-separated ids from the area picker; only when it splits into three or more parts are
	 * province, city and area used, with the second part as the price request's regionId.
	 */
	private String areaId = "";
	boolean canSubmit = true;

	
	/**
	 * True unless the "ordertype" extra is above 0; fixed for the screen's life and picks the
	 * layout, views, checks and upload type.
	 */
	private boolean freeMode = true;
	private int orderType = 0;
	UserEntity userInfo;
	private TextView rechargeText;
	TextView balanceText;
	ProgressBar progressBar;
	/**
	 * Lower bound for a typed amount; when it is 0, setFreeMode shows no minimum hint.
	 */
	int minPayment = 0;
	/**
	 * Value of the free use; when above 0 it is shown in the free label, and it is sent as the
	 * award when free use is applied.
	 */
	int worthPrice;
	boolean titleError = false;
	/**
	 * True while free use is selected through setFreeMode(true); it skips the typed-amount checks,
	 * sends paidIsfree "1" and bypasses the payment password.
	 */
	boolean freeApplied = false;
	/**
	 * True once at least one picture is held; handleCancel then asks for confirmation instead of
	 * closing.
	 */
	boolean hasPictures = false;

	/**
	 * One listener shared by all three gender images and their labels, bound in bindListeners.
	 */
	View.OnClickListener genderClickListener = new SexSelectListener(this);
	private String typeTitle;
	private OrderService requestHelper;
	/**
	 * Rebuilt on each submitOrder call and read by submitOrderForm, so saving uses the form from
	 * the latest submission.
	 */
	OrderForm orderForm;
	private String lawyerId;
	private OrderMoney orderMoney;
	/**
	 * Filled from the map picker (request 114) and sent only for order type 3.
	 */
	private double longitude;
	private double latitude;
	
	ProgressDialogHelper progressDialog;
	/**
	 * Set when the sixth picture causes the "add_img" marker to be removed from the grid.
	 */
	boolean picturesRemoved = false;
	int uploadCount = 0;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		userInfo = UserManager.getInstance().getUser();
		Intent intent = getIntent();
		// Values above 0 select paid mode; the lawyer id is used only by the paid price request
		// and the paid order form.
		orderType = intent.getIntExtra("ordertype", 0);// 1 falvzixun 2 daguansi 3 lvsichuqin 4 wenshudaixie
		lawyerId = intent.getStringExtra("lawId");
		
		LogUtil.logCallerMethod(LawsuitActivity.class, "受理订单类型 " + orderType + "   受理律师id = " + lawyerId);
		if (orderType > 0) freeMode = false;
		requestHelper = new OrderService(this);
		orderMoney = new OrderMoney();
		// The layout must be set before initViews, because every findViewById there depends on
		// which layout was inflated.
		if(freeMode){
			setContentView(R.layout.activity_four_layout);
		}else{
			setContentView(R.layout.activity_modul_layout);
		}
		
		// Order matters: initViews fills the view fields and genderImages, which bindListeners and
		// initPictureGrid then use.
		resetImageSelection();
		initViews();
		bindListeners();
		initPictureGrid();
		
		// Free mode starts in the state setFreeMode(false) would set. A logged-in user gets the
		// free-order request at once, and a logged-out user gets it through onResume after
		// submitOrder sends them to log in.
		if(freeMode){
			moneyEdit.setEnabled(true);
			freeText.setTextColor(getResources().getColor(R.color.grey_order_text));
			freeText.setText(getString(R.string.fabao_order_free_text));
			freeRadio.setImageResource(R.drawable.unselected_btn);
			agreementCheck.setImageResource(R.drawable.selected_btn);
			
			if(!UserLoginConfig.getInstance().hasSavedAccount()){
				LogUtil.logCallerMethod(LawsuitActivity.class, "未登录");
			}else{
				submitFreeOrder();
			}
		} else{
		    // Paid mode asks for the price of this order type for the given lawyer straight away.
		    requestOrderMoney();
		}
			
	}
	
	/**
	 * Set when submitOrder sends a logged-out free-mode user to log in; onResume consumes it once
	 * an account is saved.
	 */
	private boolean pendingSubmit = false;
	
	@Override
	protected void onResume() {
		super.onResume();
		// All three conditions are needed, because without the flag every return to this screen
		// would re-send the free-order request. The user is reloaded because onCreate read it
		// before the login.
		if(UserLoginConfig.getInstance().hasSavedAccount() && pendingSubmit && freeMode){
			userInfo = UserManager.getInstance().getUser();
            submitFreeOrder();
            pendingSubmit = false;
		}
		
	}

	private void submitFreeOrder(){
		FreeOrder freeOrder = new FreeOrder();
		// Always asks with type "2", the same case type that submitOrder sends for free-mode
		// orders.
		freeOrder.orderType = "2";
		requestHelper.getFreeMakeOrder(freeOrder,new LawsuitFreeOrderCallback(this, this));
	}
	
	private void requestOrderMoney(){
		// Carries the numeric order type as text, a fixed case style and an empty region, and
		// passes true, while the area-driven refreshes pass false.
		orderMoney.caseType = new StringBuilder().append(orderType).toString();
		orderMoney.caseStyle = "10001";
		orderMoney.regionId = "";
		orderMoney.lawyerUid = lawyerId;
		requestHelper.getFreeMoney(orderMoney, true, new LawsuitPriceCallback(this, this));
	}
	
	private void initPictureGrid() {
		// The grid starts with only the "add_img" marker; onActivityResult inserts pictures ahead
		// of it.
		imageItems = new ArrayList<ImageItem>();
		ImageItem addItem = new ImageItem();
		addItem.setImagePath("add_img");
		
		ImageItem delItem = new ImageItem();
		delItem.setImagePath("del_img");
		imageItems.add(addItem);
		gridAdapter = new ImageItemAdapter(this, imageItems,
				R.layout.gridview_item_image_grid);
		pictureGrid.setAdapter(gridAdapter);
	}
	
	ImageItemAdapter gridAdapter;

    @Override
    protected void onDestroy() {
            super.onDestroy();
            // Quitting the looper ends the HandlerThread that startUpload created; the handler is
            // null if no upload was ever started.
            if (null != uploadHandler) {
                    uploadHandler.getLooper().quit();
            }
            // AppState.currentCount is shared state set by uploadImage; it is reset so a later
            // screen starts from 0.
            AppState.currentCount = 0;
    }

    /**
     * Marks index 0, the unlimited choice, as selected and clears the other two.
     */
    protected void resetImageSelection() {
            genderChecked[0] = true;
            genderChecked[2] = genderChecked[1] = false;
    }
    
    /**
     * Hides the save action and wires the back arrow; in paid mode initViews later replaces this
     * title with the order type's name.
     */
    private void initTitleBar(){
    	findViewById(R.id.chart_save).setVisibility(View.GONE);
		TextView titleText = ((TextView)findViewById(R.id.chart_title));
		titleText.setText(getString(R.string.order_to_fight));
		((ImageView)findViewById(R.id.iv_goback)).setOnClickListener(new LawsuitButtonClickListener(this));
    }

	protected void initViews() {
		initTitleBar();
		titleRowOne = (RelativeLayout) findViewById(R.id.relativeLayout_title1);
		classText = (TextView) findViewById(R.id.tv_class_text);
		classText.setText(getString(R.string.fabao_order_sel_work));
		titleRowSeven = (RelativeLayout) findViewById(R.id.relativeLayout_title7);
		
		// Both address rows are looked up before the mode branch, because bindListeners attaches a
		// listener to myAddressRow in either mode.
		myAddressRow = (RelativeLayout) findViewById(R.id.relativeLayout_myadd);
		myAddressAddRow = (RelativeLayout) findViewById(R.id.relativeLayout_myadd_add);
		

		balanceText = (TextView) findViewById(R.id.legaladvice_fabi_text);
		// userInfo must be non-null here; formatBalance shows an empty or "null" balance as 0.
		balanceText.setText(formatBalance(balanceText, new StringBuilder().append(userInfo.getBalance()).toString()));
		TextView agreementText = (TextView) findViewById(R.id.agreement_text);
		agreementText.setText(Html.fromHtml("<u>"
						+ getString(R.string.fabao_agreement) + "</u>"));
		agreementText.setOnClickListener(this);
		rechargeText = (TextView) findViewById(R.id.tv_recharge);
		rechargeText.setText(Html.fromHtml("<u>"
				+ getString(R.string.recharge) + "</u>"));
		titleEdit = (EditText) findViewById(R.id.et_info_title_content);
		contentEdit = (EditText) findViewById(R.id.add_content);
		moneyEdit = (EditText) findViewById(R.id.ev_condition_money);

		addressText = (TextView) findViewById(R.id.et_condition_address_content);
		addressText.setText(getString(R.string.fabao_order_sel_add));
		pictureGrid = (GridViewInScrollView) findViewById(R.id.gv_attach_picture_firsts);

		phoneEdit = (EditText) findViewById(R.id.et_condition_phone_law);
		// Pre-fills the contact phone from the account when it has one.
		if (userInfo.getPhone() != null) {
			phoneEdit.setText(new StringBuilder().append(userInfo.getPhone()).toString());
		}
		tipImage = (ImageView) findViewById(R.id.info_order_titile_tip);
		tipImage.setOnClickListener(this);
		
		// Looked up only on the free layout, so freeRadio, freeText, agreementCheck, radioText2,
		// areaText and progressBar stay null in paid mode.
		if(freeMode){
			areaText = (TextView) findViewById(R.id.tv_area_text);
			areaText.setText(getString(R.string.fabao_order_sel_add));
	
			titleRowSix = (RelativeLayout) findViewById(R.id.relativeLayout_title6);
			practiceTimeText = (TextView) findViewById(R.id.tv_pracitcetime_text);
			practiceTimeText.setText(getString(R.string.fabao_order_sel_year));
			manImage = (ImageView) findViewById(R.id.iv_sex_man);
			womanImage = (ImageView) findViewById(R.id.iv_sex_woman);
			unlimitedImage = (ImageView) findViewById(R.id.iv_sex_nlimited);
			// The order unlimited, man, woman matches genderChecked, whose index 0 starts
			// selected.
			genderImages[1] = manImage;
			genderImages[2] = womanImage;
			genderImages[0] = unlimitedImage;
			radioText2 = (TextView) findViewById(R.id.legaladvice_radiobutton2);
			titleRowEight = (RelativeLayout) findViewById(R.id.relativeLayout_title8);
			titleRowEight.setVisibility(View.GONE);
			titleRowTwo = (RelativeLayout) findViewById(R.id.relativeLayout_titletow);
			titleRowEight.setOnClickListener(this);
			titleRowTwo.setOnClickListener(this);
			freeRadio = (ImageView) findViewById(R.id.legaladvice_radiobutton);
			freeText = (TextView) findViewById(R.id.legaladvice_text_one);
			agreementCheck = (ImageView) findViewById(R.id.legaladvice_check_img);
			unlimitedImage.setImageResource(R.drawable.selected_btn);
			progressBar = (ProgressBar) findViewById(R.id.order_id_modul_pro);
		}else {
			addressTextAdd = (TextView) findViewById(R.id.et_condition_address_content_add);
			addressTextAdd.setText(getString(R.string.fabao_order_sel_add));
			addressText.setText(getString(R.string.fabao_order_addmy));
			titleRowOne.setVisibility(View.GONE);
			
			titleRowFour = (RelativeLayout) findViewById(R.id.relativeLayout_title4);
			dateText = (TextView) findViewById(R.id.tv_time_text_document);
			dateText.setText(getString(R.string.fabao_order_sel_time));
			
			myAddressRow = (RelativeLayout) findViewById(R.id.relativeLayout_myadd);
			// Type 2 keeps only the extra address row and hides the date row, matching
			// submitOrder, which asks a type 2 order for an address and no date.
			if (2 == orderType) {
				typeTitle = getString(R.string.daguansi);
				findViewById(R.id.view5).setVisibility(View.GONE);
				myAddressRow.setVisibility(View.GONE);
				findViewById(R.id.view3).setVisibility(View.GONE);
				
				titleRowFour.setVisibility(View.GONE);
			} else if (3 == orderType) {
				typeTitle = getString(R.string.lvsichuqin);
				((TextView) findViewById(R.id.tv_condition_title)).setText(getString(R.string.fabao_order_daotime));
				findViewById(R.id.view5_my).setVisibility(View.GONE);
				myAddressAddRow.setVisibility(View.GONE);
			} else if (4 == orderType) {
				typeTitle = getString(R.string.wenshudaixie);
				findViewById(R.id.view5_my).setVisibility(View.GONE);
				myAddressAddRow.setVisibility(View.GONE);
				findViewById(R.id.view5).setVisibility(View.GONE);
				myAddressRow.setVisibility(View.GONE);
				findViewById(R.id.view3).setVisibility(View.GONE);
				findViewById(R.id.relativeLayout_title5).setVisibility(View.GONE);
			} else if (1 == orderType) {
				typeTitle = getString(R.string.falvzixun);
				findViewById(R.id.view5_my).setVisibility(View.GONE);
				myAddressAddRow.setVisibility(View.GONE);
				findViewById(R.id.view5).setVisibility(View.GONE);
				myAddressRow.setVisibility(View.GONE);
				findViewById(R.id.view3).setVisibility(View.GONE);
				findViewById(R.id.relativeLayout_title5).setVisibility(View.GONE);
				findViewById(R.id.relativeLayout_title10).setVisibility(View.VISIBLE); //是否公开：0不公开 1公开
				findViewById(R.id.view8).setVisibility(View.VISIBLE);
			}
			((TextView) findViewById(R.id.chart_title)).setText(typeTitle);
		}
		// Watchers are attached last, once both edit fields have been found in either layout.
		titleEdit.addTextChangedListener(new LawsuitInputWatcher(this));
		contentEdit.addTextChangedListener(new LawsuitTextWatcher(this));
	}
	
	private RelativeLayout myAddressRow;
	private RelativeLayout myAddressAddRow;
	
	/**
	 * Must run after initViews. Free mode binds the picker rows and gender choices; paid mode
	 * binds the extra address row and the date row.
	 */
	protected void bindListeners(){
		myAddressRow.setOnClickListener(this);
		if(freeMode){
			titleRowOne.setOnClickListener(this);
			titleRowSix.setOnClickListener(this);
			titleRowSeven.setOnClickListener(this);

			genderImages[1].setOnClickListener(genderClickListener);
			genderImages[2].setOnClickListener(genderClickListener);
			genderImages[0].setOnClickListener(genderClickListener);
			findViewById(R.id.tv_sex_man).setOnClickListener(genderClickListener);
			findViewById(R.id.tv_sex_woman).setOnClickListener(genderClickListener);
			findViewById(R.id.tv_sex_nlimited).setOnClickListener(genderClickListener);
			findViewById(R.id.iv_sex_man).setOnClickListener(genderClickListener);
			findViewById(R.id.iv_sex_woman).setOnClickListener(genderClickListener);
			findViewById(R.id.iv_sex_nlimited).setOnClickListener(genderClickListener);
		} else{
			myAddressAddRow.setOnClickListener(this);
			titleRowFour.setOnClickListener(this);
		}
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		Button submitBtn = (Button) findViewById(R.id.btn_ok);
		submitBtn.setOnClickListener(this);
		submitBtn.setText(getString(R.string.submit_fabao));
		rechargeText.setOnClickListener(this);
		pictureGrid.setOnItemClickListener(new LawsuitImageClickListener(this));
	}

	@Override
	public void onClick(View v) {
		Intent tempIntent;
		switch (v.getId()) {
		case R.id.btn_ok:
			submitOrder();
			break;
		case R.id.btn_cancel:
			handleCancel();
			break;
		case R.id.relativeLayout_title4:
			tempIntent = new Intent(this, SelecetDateActivity.class);
			startActivityForResult(tempIntent, 10);
			break;
		case R.id.relativeLayout_title7:
			tempIntent = new Intent(this, AreaDetailActivity.class);
			tempIntent.putExtra("isShowDis", 1);
			startActivityForResult(tempIntent, 11);
			break;
		case R.id.relativeLayout_title6:
			tempIntent = new Intent(this, PracticeTimeActivity.class);
			startActivityForResult(tempIntent, 15);
			break;
		case R.id.relativeLayout_myadd:
			// The same row opens the area picker in free mode and the map picker in paid mode;
			// both results end up in addressText.
			if(freeMode){
				tempIntent = new Intent(this, AreaDetailActivity.class);
				startActivityForResult(tempIntent, 13);
			}else{
				tempIntent = new Intent(this, PositionShareActivity.class);
				tempIntent.putExtra("mapType", 1);
				startActivityForResult(tempIntent, 114);
			}
			break;
		case R.id.relativeLayout_title8:
			// Choosing free use is ignored while areaLoaded is zero; choosing the paid option
			// reaches setFreeMode, which checks areaLoaded itself.
			if(areaLoaded > 0)
			setFreeMode(true);
			break;
		case R.id.relativeLayout_titletow:
			setFreeMode(false);
			break;
			
		case R.id.tv_recharge:
			// Recharging needs a saved account; otherwise the login screen opens instead.
			if(UserLoginConfig.getInstance().hasSavedAccount()){
				Intent intent = new Intent(this, MeRechargeActivity.class);
				startActivity(intent);
			}else{
				UserLoginConfig.getInstance().startLoginActivity(this);
			}
			break;
		case R.id.agreement_text:
			tempIntent = new Intent(this, FabaoNewActivity.class);
			tempIntent.putExtra("url", "http://service.example/protocol.html");
			startActivity(tempIntent);
			break;
		case R.id.relativeLayout_myadd_add:
			tempIntent = new Intent(this, AreaDetailActivity.class);
			startActivityForResult(tempIntent, 14);
			break;
		case R.id.relativeLayout_title1:
			tempIntent = new Intent(this,ClassificationActivity.class);
			startActivityForResult(tempIntent, 12);
			break;
		case R.id.info_order_titile_tip:
			ToastUtil.show2(this, getString(R.string.order_title_tip));
			break;
		default:
			break;
		}
	}

	/**
	 * Both branches sit under the areaLoaded check, so the call does nothing while it is zero.
	 * true locks the amount field, clears its hint and sets freeApplied; false unlocks it and,
	 * when minPayment is above 0, hints that minimum. The two radio images are always set opposite
	 * each other.
	 */
	final void setFreeMode(boolean bool) {
		if(areaLoaded > 0)
		if (bool) {
			 moneyEdit.setEnabled(false);
			freeApplied = true;
			freeText.setTextColor(getResources().getColor(R.color.black_order_text));
			radioText2.setTextColor(getResources().getColor(R.color.grey_order_text));
			moneyEdit.setHint("");
			freeText.setText(getString(R.string.fabao_order_freetext));
			// Example: worthPrice 50 appends a note naming 50 and the currency unit to the free
			// label.
			if(worthPrice > 0){
				freeText.setText(getString(R.string.fabao_order_freetext)+"(价值"+worthPrice+getString(R.string.yuan)+")");
			}
			freeRadio.setImageResource(R.drawable.selected_btn);
			agreementCheck.setImageResource(R.drawable.unselected_btn);
		} else {
			moneyEdit.setEnabled(true);
			freeApplied = false;
			radioText2.setTextColor(getResources().getColor(R.color.black_order_text));
			freeText.setTextColor(getResources().getColor(R.color.grey_order_text));
        if(minPayment > 0){
           moneyEdit.setHint( getString(R.string.fabao_order_zhifu_min) + minPayment+getString(R.string.yuan));
		}
			freeRadio.setImageResource(R.drawable.unselected_btn);
			agreementCheck.setImageResource(R.drawable.selected_btn);
			freeText.setText(getString(R.string.fabao_order_freetext));
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure with a toast, so nothing is sent until
	 * every check for the current mode passes; the agreement checkbox is checked last.
	 */
	private void submitOrder() {
		// Only free mode demands login here; pendingSubmit makes onResume send the free-order
		// request after login, not this form.
		if(!UserLoginConfig.getInstance().hasSavedAccount() && freeMode){
			UserLoginConfig.getInstance().startLoginActivity(this);
			pendingSubmit = true;
			return;
		}
		pendingSubmit = false;
		// A new form per attempt, so values from an earlier rejected attempt are not carried over.
		orderForm = new OrderForm();
		// If the classification label still holds its prompt text, nothing was picked.
		if(freeMode && classText.getText().equals(getString(R.string.fabao_order_sel_work))){
			ToastUtil.show2(this, getString(R.string.fabao_order_sel_work));
			return;
		}
		String title = titleEdit.getText().toString().trim();
		if(title == null || title.length() <= 0){
			titleError = true;
			tipImage.setVisibility(View.VISIBLE);
			ToastUtil.show2(this, getString(R.string.order_title_null));
			return;
		}else if(title.length() < 6 || title.length() > 12){
			titleError = true;
			tipImage.setVisibility(View.VISIBLE);
			ToastUtil.show2(this, getString(R.string.order_title_tip));
			return;
		}
		String content = contentEdit.getText().toString().trim();
		if(content == null || content.length() <= 0){
			ToastUtil.show2(this, getString(R.string.fabao_order_msg_null));
			return;
		}else if(content.length() < 20 || content.length() > 300){
			ToastUtil.show2(this, getString(R.string.fabao_order_msg_size));
			return;
		}
		String ismoney = moneyEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		
		// Paid orders carry the lawyer id, a fixed case style, paidIsfree "0" and the numeric
		// order type.
		if(!freeMode){
			orderForm.lawyerUid = lawyerId;
			orderForm.setCaseStyle("10001");
			//非免费
			orderForm.setPaidIsfree("0");
			orderForm.setCaseType(new StringBuilder().append(orderType).toString());
			// Type 2 needs an extra address; every other paid type needs a date instead.
			if (2 == orderType) {
				if (addressTextAdd.getText().length() == 0 || addressTextAdd.getText().equals(getString(R.string.fabao_order_sel_add))) {
					ToastUtil.show2(this, getString(R.string.fabao_order_sel_add));
					return;
				}
			} else {
				String dateStr = dateText.getText().toString();
				if (getString(R.string.fabao_order_sel_time).equals(dateStr)) {
					ToastUtil.show2(this, getString(R.string.fabao_order_sel_time));
					return;
				}
				Date caseTime = null;
				@SuppressLint("SimpleDateFormat")
				SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
				try {
					caseTime = formate.parse(dateStr);
					// The time must be at least one hour ahead: at 10:00, a pick of 10:30 gives
					// 10:30 < 11:00 and is rejected, while 11:00 or later passes.
					if (caseTime.getTime() < (new Date(System.currentTimeMillis())).getTime() + (long) (60 * 60 * 1000)) {
						ToastUtil.show2(this, getString(R.string.fabao_order_time_new));
						return;
					}
				} catch (ParseException e) {
				    LogUtil.validateNotEmpty("LegalAdviceActivity",dateText.getText().toString());
					ToastUtil.show2(this, getString(R.string.fabao_order_time_error));
					return;
				}
				// Stored as epoch milliseconds in text form.
				orderForm.setCaseEtime(new StringBuilder().append(caseTime.getTime()).toString());
				if (3 == orderType && addressText.getText().equals(getString(R.string.fabao_order_addmy))) {
					ToastUtil.show2(this, getString(R.string.fabao_order_addmy));
					return;
				}
			}
			// Types 1 and 4 send only a publish flag, taken from the checkbox for type 1 and "0"
			// for type 4; the other types need a phone and an address instead.
			if (1 == orderType || 4 == orderType) {
				if (1 == orderType) {
					CheckBox lawCheck = (CheckBox) findViewById(R.id.legaladvice_checkbox);
					if (lawCheck.isChecked())
						orderForm.setCaseIspublish("1");
					else
						orderForm.setCaseIspublish("0");
				} else
					orderForm.setCaseIspublish("0");
			} else {
				orderForm.setCaseRequrie(new StringBuilder().append(moneyIndex).toString());
				// A phone is required and must be at least 6 characters; no other format check is
				// made.
				if (phone == null || phone.length() <= 0) {
					ToastUtil.show2(this, getString(R.string.fabao_order_phone_null));
					return;
				}else if(phone.length() < 6){
					ToastUtil.show2(this, getString(R.string.fabao_order_phone_error));
					return;
				}
				if (3 == orderType) {
					if (addressText.getText().equals(getString(R.string.fabao_order_addmy))) {
						ToastUtil.show2(this, getString(R.string.fabao_order_addmy));
						return;
					}
					// Type 3 also sends the map coordinates, with longitude passed to
					// setCasePrecision.
					orderForm.setCaseLatitude(latitude);
					orderForm.setCasePrecision(longitude);
					orderForm.setCaseAddress(addressText.getText().toString());
				} else {
					orderForm.setCaseAddress(addressTextAdd.getText().toString());
				}
				orderForm.setCasePhone(phone);
			}
			// The reward must parse as a number, not exceed the balance and not be below
			// minPayment; with balance 100 and minPayment 20, amounts from 20 to 100 pass, while
			// 15 and 120 fail.
			if (ismoney == null || ismoney.length() <= 0) {
				ToastUtil.show2(this, getString(R.string.fabao_order_ismoney_null));
				return;
			}
			try {
				double money = Double.parseDouble(ismoney);
				if (money > Double.parseDouble(userInfo.getBalance() + "")) {
					ToastUtil.show2(this, getString(R.string.fabao_order_money));
					return;
				}else if(money < minPayment){
					ToastUtil.show2(this,"悬赏金额至少要" + minPayment+getString(R.string.yuan));
					return;
				}
			} catch (NumberFormatException e) {
				ToastUtil.show2(this, getString(R.string.fabao_order_money_error));
				return;
			}
		}else{
			// Free mode needs area, practice time, phone and address, checked in that order.
			if (areaText.getText().length() == 0  || areaText.getText().equals(getString(R.string.fabao_order_sel_add))) {
				ToastUtil.show2(this, getString(R.string.fabao_order_sel_add));
				return;
			}
			String practiceTime = practiceTimeText.getText().toString();
			if (getString(R.string.fabao_order_sel_year).equals(practiceTime)) {
				ToastUtil.show2(this, getString(R.string.fabao_order_sel_year));
				return;
			}
			
			if (phone == null || phone.length() <= 0) {
				ToastUtil.show2(this, getString(R.string.fabao_order_phone_null));
				return;
			}else if(phone.length() < 6){
				ToastUtil.show2(this, getString(R.string.fabao_order_phone_error));
				return;
			}
			if (addressText.getText().equals(
					getString(R.string.fabao_order_sel_add))) {
				ToastUtil.show2(this, getString(R.string.fabao_order_sel_add));
				return;
			}
			// With free use applied, the typed amount is ignored and worthPrice is sent as the
			// award with paidIsfree "1"; otherwise the same amount checks as in paid mode apply.
			if(!freeApplied){
			if (ismoney == null || ismoney.length() <= 0) {
				ToastUtil.show2(this, getString(R.string.fabao_order_ismoney_null));
				return;
			}
			try {
				double money = Double.parseDouble(ismoney);
				if (money > Double.parseDouble(userInfo.getBalance() + "")) {
					ToastUtil.show2(this, getString(R.string.fabao_order_money));
					return;
				}else if(money < minPayment){
					ToastUtil.show2(this,"最少支付" + minPayment+getString(R.string.yuan));
					return;
				}
			} catch (NumberFormatException e) {
				ToastUtil.show2(this, getString(R.string.fabao_order_money_error));
				return;
			}
			orderForm.setPaidIsfree("0");
			}else{
				ismoney = String.valueOf(worthPrice);
				orderForm.setPaidIsfree("1");
			}
			// Maps the practice-time label by its position in the practicetime array: the first
			// entry gives "0", the second "5", and anything else "10".
			String[] resouces = getResources().getStringArray(R.array.practicetime);
			if(resouces[0].equals(practiceTime)){
				orderForm.setCaseWorkyear("0");
			}else if(resouces[1].equals(practiceTime)){
				orderForm.setCaseWorkyear("5");
			}else{
				orderForm.setCaseWorkyear("10");
			}
			orderForm.setCaseRequrie(new StringBuilder().append(moneyIndex).toString());
			// Province, city and area are sent only when areaId splits into at least three parts;
			// otherwise they stay unset.
			String[] areaArray = areaId.split(",");
			if (areaArray.length > 2) {
				orderForm.setProvince(areaArray[0]);
				orderForm.setCity(areaArray[1]);
				orderForm.setArea(areaArray[2]);
			}
			if(freeMode){
				orderForm.setCaseLawyeraddr(areaText.getText().toString());
				orderForm.setCaseAddress(addressText.getText().toString());
			}else if (3 == orderType) {
				orderForm.setCaseAddress(addressText.getText().toString());
			} else if (2 == orderType) {
				orderForm.setCaseAddress(addressTextAdd.getText().toString());
			}
			orderForm.setCaseType("2");
			// The classification id comes from the tag that request 12 stored on classText.
			orderForm.setCaseStyle(classText.getTag().toString());
			orderForm.setCasePhone(phone);
			
			orderForm.setCaseIspublish("0");
		}
		
		// The agreement must be ticked in both modes before anything is sent.
		CheckBox check = (CheckBox) findViewById(R.id.legaladvice_agreement);
		if (!check.isChecked()) {
			ToastUtil.show2(this, getString(R.string.fabao_order_fabao_xy));
			return;
		}
		orderForm.setCaseDescripe(content);
		orderForm.setPaidAward(ismoney);
		orderForm.setCaseTitle(title);
		// The whole grid list is attached, including the marker entries at its end.
		orderForm.setImglist(imageItems);
		LogUtil.logCallerMethod(LawsuitActivity.class, new StringBuilder().append(pictureCount).append(" 选择图片大小").toString());
		// Free use goes straight to startUpload; otherwise the payment-password activity is
		// opened, with LawsuitPwdCallback registered through a static setter before it starts.
		if(null != freeRadio &&freeApplied){
			LogUtil.logCallerMethod(LawsuitActivity.class, "使用免费直接支付");
			startUpload();
		}else{
			LogUtil.logCallerMethod(LawsuitActivity.class, "没用使用免费 验证支付密码");
			Intent intent = new Intent(LawsuitActivity.this, MyPwdPayDialog.class);
			MyPwdPayDialog.setPayListener(new LawsuitPwdCallback(this));
			startActivity(intent);
		}
	}

	/**
	 * Shows a fresh progress dialog on each call and either saves the order at once or hands the
	 * picture uploads to a background thread, which is created once and reused across attempts.
	 */
	final void startUpload() {
		// Each attempt gets a new number, copied into AppState.currentCount and each upload's
		// isUpload field by uploadImage.
		uploadCount ++;
		canSubmit = true;
		if(pictureCount <= 0){
			progressDialog = new ProgressDialogHelper(this);
			progressDialog.show();
			progressDialog.setMax(100);
			progressDialog.setProgress(40);
			// With no pictures the dialog jumps to 40, and the save step gets the remaining 60.
			uploadStep = 60;
			submitOrderForm();
		}else{
			if (null == uploadHandler) {
				HandlerThread thread = new HandlerThread("download");
				thread.start();
				uploadHandler = new Handler(thread.getLooper());
			}
			if (null == downloadBuffer) {
				downloadBuffer = new StringBuffer();
			}
			progressDialog = new ProgressDialogHelper(this);
			progressDialog.show();
			progressDialog.setMax(100);
			progressDialog.setProgress(10);
			
			// The remaining 90 percent is split over each picture plus the final save: 2 pictures
			// give 90 / 3 = 30 per step, and 6 give 90 / 7 = 12 with integer division.
			uploadStep = 90 / (pictureCount + 1);
			
			// uploadTask runs on the worker thread, not the UI thread.
			uploadHandler.post(uploadTask);
		}
		
		// The listeners are attached after either branch, to whichever dialog was just created.
		progressDialog.setNumberClickListener(new LawsuitCancelClickListener(this));
		
		progressDialog.setPercentClickListener(new LawsuitResendClickListener(this));
		
	}
	
	/**
	 * Created lazily by startUpload alongside the handler; the handler's thread is quit in
	 * onDestroy.
	 */
	StringBuffer downloadBuffer;
	Handler uploadHandler;
	Runnable uploadTask = new LawsuitUploadRunnable(this);

	/**
	 * Reads imageItems at uploadIndex, which must be below pictureCount so that a marker entry is
	 * not sent; the file name is taken from the picture's path.
	 */
	final void uploadImage() {
		UploadImg uploadData = new UploadImg();
		uploadData.setFilePaht(imageItems.get(uploadIndex).getPath());
		uploadData.setFilename(FileNameUtils.getFileNameFromPath(imageItems.get(uploadIndex).getPath()));
		if(!freeMode)
			uploadData.setType(new StringBuilder().append(orderType).toString());
		else
			uploadData.setType("2");
		AppState.currentCount = uploadCount;
		uploadData.isUpload = new StringBuilder().append(uploadCount).toString();
		LogUtil.warnMessage("LawsuitActivity", "上传参数设置");
		new OrderService(this).uploadFile(uploadData, new UploadImgCallback(this, this));
	 
	}

	// upload finished
	final void submitOrderForm() {
		// Sends the form last built by submitOrder, with an empty second argument.
		LogUtil.warnMessage("LawsuitActivity", "提交订单");
		requestHelper.saveOrder(orderForm, "", new LawsuitOrderCallback(this, this));
	}

	/**
	 * With pictures held, closing needs confirmation in a CommonDialog whose listener handles the
	 * choice; otherwise the screen closes at once.
	 */
	final void handleCancel() {
		if (hasPictures) {
			CommonDialog.Builder builder = new CommonDialog.Builder(this);
			builder.setNegativeText(getString(R.string.btn_ok));
			builder.setPositiveText(getString(R.string.btn_no));
			builder.setSubTitle(getString(R.string.order_edit_no));
			CommonDialog cDialog = builder.create();
			cDialog.show();
			cDialog.setListener(new LawsuitDialogListener(this, cDialog));
		} else
			finish();
	}

	/**
	 * Returns a two-character prefix, the number and the currency unit, with the number in red;
	 * empty or "null" input shows 0. Example: "15.5" has length 4, so characters 2 to 6 are
	 * coloured.
	 */
	protected SpannableStringBuilder formatBalance(TextView view, String str) {
		if (TextUtils.isEmpty(str) || str.equals("null")) {
			str = "0";
		}
		String money = "剩余" + str + getString(R.string.yuan);
		int len = str.length();
		SpannableStringBuilder spBuilder = new SpannableStringBuilder(money);
		spBuilder.setSpan(new ForegroundColorSpan(Color.RED), 2, len + 2,
				SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
		return spBuilder;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed here; handleCancel decides whether the screen closes.
			handleCancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every branch ignores a null result Intent, so a cancelled picker leaves the current
		// values.
		if (requestCode == 113) {
			if (data != null) {
				@SuppressWarnings("unchecked")
				List<ImageItem> list=  (List<ImageItem>) data.getSerializableExtra("itemList");
				if (list.size() > 0) {
					boolean willAdd = false;
					if (pictureCount <= 0) willAdd = true;
					// Caps pictures at 6: with 4 already held and 5 returned, only the first 2 are
					// added and pictureCount becomes 6.
					if (pictureCount + list.size() > 6) {
						imageItems.addAll(0, list.subList(0, 6 - pictureCount));
						pictureCount = 6;
					} else {
						pictureCount += list.size();
						// New pictures go in at index 0, which keeps the marker entries at the
						// end.
						imageItems.addAll(0, list);
					}
					int index = -1;
					// Once 6 pictures are held, the position of the "add_img" marker is recorded
					// and that entry is removed after the loop; every item is deselected along the
					// way.
					for (int i = 0; i < imageItems.size(); i++) {
						if (pictureCount == 6
								&& imageItems.get(i).getImagePath().equals("add_img")) {
							index = i;
						}
						imageItems.get(i).setSelected(false);
						uploading = false;
					}
					if(index >= 0){
						picturesRemoved = true;
						imageItems.remove(index);
					}
					// The "del_img" marker is appended only on the first pick, when pictureCount
					// was 0 before this result.
					if (willAdd) {
						ImageItem item = new ImageItem();
						item.setImagePath("del_img");
						imageItems.add(item);
					}
					
					if (pictureCount > 0)
						hasPictures = true;
					else
						hasPictures = false;
					gridAdapter.notifyDataSetInvalidated();
				}
			}
		}else if (requestCode == 114) {
			if (data != null) {
				// Stores the coordinates used for type 3 orders and shows the picked place's text
				// as the address.
				MapDataEntity mde = (MapDataEntity) data.getSerializableExtra("mapData");
				LogUtil.logCallerMethod(LawsuitActivity.class, mde.longitude+"== "+mde.latitude+"   "+mde.snippet);
				longitude = mde.longitude;
				latitude = mde.latitude;
				addressText.setText(mde.snippet);
			}
		}else if (requestCode == 10) {
			if (data != null) {
				dateText.setText(data.getStringExtra("selecet_date"));
			}
		}else if(requestCode == 11){
			if (data != null) {
				// A new area or classification re-requests pricing, through refreshMoneyWrite for
				// logged-in users and refreshMoneyRead for others; both send nothing until both
				// the area and the classification are picked.
				areaId = data.getStringExtra("area_string_id");
				areaText.setText(data.getStringExtra("area_string"));
				 if(UserLoginConfig.getInstance().hasSavedAccount()){
				         refreshMoneyWrite();
				  }else{
				         refreshMoneyRead();
				  }
			}
		}else if(requestCode == 12){
			if (data != null) {
				classText.setText(data.getStringExtra("classificationIndex"));
				classText.setTag(data.getStringExtra("classificationIndexid"));
				if(UserLoginConfig.getInstance().hasSavedAccount()){
					refreshMoneyWrite();
				}else{
					refreshMoneyRead();
				}
			}
		}else if(requestCode == 13){
			if (data != null) {
				addressText.setText(data.getStringExtra("area_string"));
			}			
		}else if(requestCode == 14){
			if (data != null) {
				addressTextAdd.setText(data.getStringExtra("area_string"));
			}			
		}else if(requestCode == 15){
			if (data != null) {
				practiceTimeText.setText(data.getStringExtra("practiceTimeIndex"));
			}
		}
	}

	/**
	 * Asks for the free-order price of the chosen classification in the chosen city, and sends
	 * nothing without a three-part areaId and a picked classification. Example: areaId "p,c,a"
	 * gives regionId "c".
	 */
	private void refreshMoneyWrite() {
		String areaStr = areaId;
		String[] areaArray = areaStr.split(",");
		if (areaArray.length > 2 && !classText.getText().toString().equals(getString(R.string.fabao_order_sel_work))) {
			orderMoney.caseType = "2";
			orderMoney.caseStyle = classText.getTag().toString();
			orderMoney.regionId = areaArray[1];
			if(areaLoaded > 0)
			progressBar.setVisibility(View.VISIBLE);
			requestHelper.getFreeMoney(orderMoney, false, new LawsuitMoneyCallback(this, this));
		}
	}

	/**
	 * Same request setup as refreshMoneyWrite, but calls getLowerValue with a different callback;
	 * used when no account is saved.
	 */
	private void refreshMoneyRead() {
		String areaStr = areaId;
		String[] areaArray = areaStr.split(",");
		if (areaArray.length > 2 && !classText.getText().toString().equals(getString(R.string.fabao_order_sel_work))) {
			orderMoney.caseType = "2";
			orderMoney.caseStyle = classText.getTag().toString();
			orderMoney.regionId = areaArray[1];
			if(areaLoaded > 0)
			progressBar.setVisibility(View.VISIBLE);
			requestHelper.getLowerValue(orderMoney, false, new LawsuitLimitCallback(this, this));
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

}
