/*
 * Runs the screen for placing a document-drafting order (case type "4"): the user picks a case
 * category, region and deadline through picker activities, types a title and description, chooses
 * paid or free mode and attaches up to six pictures. Picker results arrive in onActivityResult,
 * which fills the labels and, once both category and region are set, asks the order service for
 * pricing. submitOrder checks every field in a fixed order and builds an OrderForm; paid orders
 * then open a password dialog, and free orders go straight to startUploadTask. startUploadTask
 * shows a progress dialog and either posts the order at once or runs uploadTask on a background
 * HandlerThread that uploads the pictures. Helper listener, callback and runnable objects are
 * built with a reference to this activity, whose package-visible state and final methods
 * (startUploadTask, uploadImage, postOrder, setFreeMode, confirmExit) they can reach.
 */
package com.dranonia.fabao.home.activity;

import android.content.Intent;
import android.graphics.Color;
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

import com.dranonia.net.app.AppState;
import com.dranonia.order.api.OrderService;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功能：文书拟撰
 */
public class DocumentWritingActivity extends BaseActivity implements View.OnClickListener
{

	// 控件
	private RelativeLayout timeLayout, classLayout, areaLayout, paidOptionLayout, freeOptionLayout;
	private TextView timeText, classText, areaText;

	private TextView conditionMoneyText, rechargeText;
	EditText titleEdit; // 标题
	EditText contentEdit; // 详细
	EditText moneyEdit; // 追赏金额
	private ImageView paidCheckImg, freeRadio;
	ImageView titleTipIcon; // 标题帮助图标
	ProgressBar loadingBar;

	GridViewInScrollView pictureGrid; // 图片选择器

	TextView balanceText; // 余额
	TextView freeText; // 免费金额
	OrderMoney orderMoney;
	ImageItemAdapter imageAdapter; // 图片适配器
	Handler uploadHandler; // 异步上传图片线程处理器
	UserEntity user;
	private OrderService orderApi; // 订单借口
	OrderForm orderForm;
	ProgressDialogHelper uploadDialog; // 上传对话框

	// 变量
	List<ImageItem> images = null;
	boolean picturesChanged = false;
	/**
	 * Number of real pictures in images, capped at 6; images also holds the "add_img" and
	 * "del_img" marker items, so its size is not the picture count.
	 */
	int pictureCount = 0;
	/**
	 * Percent the progress dialog advances per step: 60 when there are no pictures, otherwise 90 /
	 * (pictureCount + 1).
	 */
	int progressStep = 0; // 进度条递增步长
	/**
	 * Index into images of the picture uploadImage sends; new pictures are inserted at the front,
	 * so indices 0 to pictureCount - 1 are real pictures and the markers come after them.
	 */
	int uploadIndex = 0;
	StringBuffer buffer = new StringBuffer(); // 上传过程中用于传递错误信息
	/**
	 * Reset to true by every startUploadTask call.
	 */
	boolean uploadReady = true; // 图片上传完成，订单完成 / 失败
	/**
	 * Gates free mode: while it is 0, the free option click and setFreeMode change nothing, so the
	 * order stays paid.
	 */
	int freeQuota = 0; // 免费额度
	boolean hasAttachments = false; // 是否有附件
	boolean useFree = false; // 免费模式
	/**
	 * Sent as the paid award when free mode is used, in place of anything typed in moneyEdit.
	 */
	int value;// 价值
	/**
	 * Lower bound checked against the typed amount in paid mode and shown in the money hint when
	 * above 0.
	 */
	int minMoney;// 最小金额
	/**
	 * Comma-separated region codes from the area picker (province, city, district); code reads
	 * them only when there are at least three parts.
	 */
	private String areaCode = "";// 地区编码
	/**
	 * Set when submitOrder has to open the login screen, so that onResume reloads the user and the
	 * free quota exactly once after the user returns logged in.
	 */
	private boolean pendingLogin = false; // 挂起登陆

	boolean titleError = false; // 标题不正确

	/**
	 * Incremented on each startUploadTask call, resends included; uploadImage copies it into the
	 * upload request and AppState.currentCount.
	 */
	int uploadAttempts = 0; // 重发送次数

	// 上传图片的线程
	Runnable uploadTask = new DocumentSubmitRunnable(this);
	/**
	 * Set once the sixth picture is added and the "add_img" marker is taken out of the grid.
	 */
	boolean addButtonRemoved = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The user must be loaded before initViews, which reads user.getBalance() to build the
		// balance label.
		user = UserManager.getInstance().getUser();
		orderApi = new OrderService(this);
		orderMoney = new OrderMoney();
		setContentView(R.layout.activity_order_one_layout);
		// initViews looks up the views that initListeners and initPictureGrid then use, so it has
		// to run first.
		initViews(savedInstanceState);
		initListeners();
		// 初始化图片网格
		initPictureGrid();

		// Starts in paid mode: the amount box is enabled and the paid option is shown as selected.
		moneyEdit.setEnabled(true);
		freeText.setTextColor(getResources().getColor(R.color.grey_order_text));
		freeText.setText(getString(R.string.fabao_order_free_text));
		freeRadio.setImageResource(R.drawable.unselected_btn);
		paidCheckImg.setImageResource(R.drawable.selected_btn);

		// 如果用户已经登陆联网获取免费订单
		if (UserLoginConfig.getInstance().hasSavedAccount())
		{
			// 获取免费订单额度
			loadFreeOrder();
		} else
		{
			// Without a saved account no free quota is requested, so freeQuota stays 0 and the
			// free option cannot be chosen.
			LogUtil.logCallerMethod(DocumentWritingActivity.class, "未登录");

		}

	}

	/**
	 * 获取免费订单信息
	 */
	private void loadFreeOrder()
	{
		// Asks for the user's free-order quota for document orders; the result is delivered to a
		// callback built with this activity.
		FreeOrder freeOrder = new FreeOrder();
		// 文书订单的order_type 4
		freeOrder.orderType = "4";
		orderApi.getFreeMakeOrder(freeOrder, new DocumentWritingFreeOrderCallback(this, this));
	}

	/**
	 * 初始化图片选择器
	 */
	private void initPictureGrid()
	{
		// The grid starts with only the "add_img" marker; the adapter shares this same list, so
		// later edits in onActivityResult show once the adapter is notified.
		images = new ArrayList<ImageItem>();
		ImageItem addImg = new ImageItem();
		addImg.setImagePath("add_img");
		ImageItem delImg = new ImageItem();
		delImg.setImagePath("del_img"); // 标记为删除按钮
		images.add(addImg);
		imageAdapter = new ImageItemAdapter(this, images, R.layout.gridview_item_image_grid);
		pictureGrid.setAdapter(imageAdapter);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// 检测用户登录
		if (UserLoginConfig.getInstance().hasSavedAccount())
		{
			// pendingLogin is only true after submitOrder sent the user to log in, so the refresh
			// happens once per such login.
			if (pendingLogin)
			{
				user = UserManager.getInstance().getUser();
				// 获取可免费余额
				loadFreeOrder();
				pendingLogin = false;
			}
		}

	}

	// 生命周期结束时，置上传数量为0
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Resets the shared upload counter and, if pictures were ever uploaded, quits the
		// background thread's looper so that thread ends with the screen.
		AppState.currentCount = 0;
		if (uploadHandler != null)
			uploadHandler.getLooper().quit();
	}

	/**
	 * 初始化 标题栏 隐藏
	 */
	private void initTitleBar()
	{
		// 头
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		TextView chat_title = (TextView) findViewById(R.id.chart_title);
		String title = getString(R.string.order_document_writing);
		chat_title.setText(title);
		// The back arrow goes through the same exit confirmation as the cancel button and the back
		// key.
		findViewById(R.id.iv_goback).setOnClickListener(new DocumentWritingBackClickListener(this));
	}

	/**
	 * 初始化控件
	 * 
	 * @param savedInstanceState
	 */
	protected void initViews(Bundle savedInstanceState)
	{
		initTitleBar();
		classLayout = (RelativeLayout) findViewById(R.id.relativeLayout_title1); // 选择法律问题类型
		areaLayout = (RelativeLayout) findViewById(R.id.relativeLayout_title7); // 地区选择
		areaText = (TextView) findViewById(R.id.tv_area_text); // 地区名称
		areaText.setText(getString(R.string.fabao_order_sel_add));
		classText = (TextView) findViewById(R.id.tv_class_text);
		classText.setText(getString(R.string.fabao_order_sel_work)); // 法律问题子类
		// 只有标题才强限制
		titleEdit = (EditText) findViewById(R.id.et_info_title_content);
		contentEdit = (EditText) findViewById(R.id.add_content); // 详细问题描述
		moneyEdit = (EditText) findViewById(R.id.ev_condition_money); // 交易金额
		timeText = (TextView) findViewById(R.id.tv_time_text_document); // 选择时间文本
		timeText.setText(getString(R.string.fabao_order_sel_time));
		timeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_title4);

		balanceText = (TextView) findViewById(R.id.tv_balance_fabao); // 法宝余额
		// A null balance becomes the string "null" here, which buildBalanceText shows as 0.
		String text = user.getBalance() + ""; // 用户余额
		// 余额色彩重置,一直时红色的
		balanceText.setText(buildBalanceText(balanceText, text));

		// 法宝协议
		TextView agreementText = (TextView) findViewById(R.id.agreement_text);
		// Html.fromHtml with <u> underlines the agreement link text.
		agreementText.setText(Html.fromHtml("<u>" + getString(R.string.fabao_agreement) + "</u>"));
		agreementText.setOnClickListener(this);

		rechargeText = (TextView) findViewById(R.id.tv_recharge); // 充值
		rechargeText.setText(Html.fromHtml("<u>" + getString(R.string.recharge) + "</u>"));

		freeOptionLayout = (RelativeLayout) findViewById(R.id.relativeLayout_title8);
		paidOptionLayout = (RelativeLayout) findViewById(R.id.relativeLayout_titletow);
		freeOptionLayout.setOnClickListener(this);
		paidOptionLayout.setOnClickListener(this);

		freeRadio = (ImageView) findViewById(R.id.legaladvice_radiobutton);
		freeText = (TextView) findViewById(R.id.legaladvice_text_one); // 免费提问
		paidCheckImg = (ImageView) findViewById(R.id.legaladvice_check_img); // 付费额度

		conditionMoneyText = (TextView) findViewById(R.id.tv_condition_money); // 面板设置
		loadingBar = (ProgressBar) findViewById(R.id.order_id_modul_pro); // 进度条

		pictureGrid = (GridViewInScrollView) findViewById(R.id.gv_attach_picture_firsts);

		findViewById(R.id.btn_cancel).setOnClickListener(this); // 取消
		Button ok = (Button) findViewById(R.id.btn_ok); // 提交
		ok.setOnClickListener(this);
		ok.setText(getString(R.string.submit_fabao));

		titleTipIcon = (ImageView) findViewById(R.id.info_order_titile_tip);
		titleTipIcon.setOnClickListener(this); // 标题帮助提示
		titleEdit.addTextChangedListener(new PasswordTextWatcher(this)); // 检测输入字符 提示字符数量
		contentEdit.addTextChangedListener(new InputTextWatcher(this)); // 检测输入字符，提示字符超限 字符数量

	}

	/**
	 * 初始化监听器
	 */
	protected void initListeners()
	{
		classLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		rechargeText.setOnClickListener(this);
		pictureGrid.setOnItemClickListener(new DocumentWritingImageGridItemClickListener(this));
	}

	/**
	 * Checks run in this order: login, case category, title, description, deadline, region,
	 * amount, agreement. The first failure shows a toast and stops, and only when all pass is the
	 * order sent on to payment or upload.
	 */
	private void submitOrder()
	{
		// 未登录
		if (!UserLoginConfig.getInstance().hasSavedAccount())
		{
			UserLoginConfig.getInstance().startLoginActivity(this);
			pendingLogin = true;
		} else
		{
			pendingLogin = false;
			// A fresh form on each attempt, so fields from an earlier failed submit are not
			// reused.
			orderForm = new OrderForm();
			// 选择问题类型
			if (classText.getText().equals(getString(R.string.fabao_order_sel_work)))
				ToastUtil.show2(DocumentWritingActivity.this, getString(R.string.fabao_order_sel_work));
			else
			{// 选着问题类型
				// 标题内容，
				String titlemsg = titleEdit.getText().toString().trim();
				// After trimming, the title must be 6 to 12 characters: "abcde" (5) fails,
				// "abcdef" (6) passes.
				if (titlemsg == null || titlemsg.length() <= 0)
				{
					titleError = true;
					titleTipIcon.setVisibility(View.VISIBLE);
					ToastUtil.show2(DocumentWritingActivity.this, getString(R.string.order_title_null));
				} else if (titlemsg.length() < 6 || titlemsg.length() > 12)
				{
					// Marks the title as wrong and shows the help icon, whose click repeats the
					// length rule.
					titleError = true;
					titleTipIcon.setVisibility(View.VISIBLE);
					ToastUtil.show2(DocumentWritingActivity.this, getString(R.string.order_title_tip));
				} else
				{ // 轮到详情内容限制
					String contentmsg = contentEdit.getText().toString().trim();
					// The description must be 20 to 300 characters after trimming.
					if (contentmsg == null || contentmsg.length() <= 0)
						ToastUtil.show2(DocumentWritingActivity.this, getString(R.string.fabao_order_msg_null));
					else if (contentmsg.length() < 20 || contentmsg.length() > 300)
						ToastUtil.show2(DocumentWritingActivity.this, getString(R.string.fabao_order_msg_size));
					else
					{// 详情输入超过20字符，到达选择时间
						String timemsg = timeText.getText().toString();
						// The label still holding its placeholder text means no date was picked.
						if (getString(R.string.fabao_order_sel_time).equals(timemsg))
						{ // 时间未选择
							ToastUtil.show2(DocumentWritingActivity.this, getString(R.string.fabao_order_sel_time));
						} else
						{// 选着合法的时间
							// The pattern must match the string the date picker returns; anything
							// else lands in the ParseException branch.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
							Date theCaseDate = null;
							try
							{
								// 3600000 =1000*60*60
								theCaseDate = sdf.parse(timemsg);
								// The deadline must be at least one hour ahead: at 10:00, a case
								// time of 10:30 is rejected and 11:00 is accepted, since equality
								// is not "less than".
								if (theCaseDate.getTime() < new Date(System.currentTimeMillis()).getTime() + 3600000)
								{
									ToastUtil.show2(this, getString(R.string.fabao_order_time_new));
									return;
								}
							} catch (ParseException e)
							{
								LogUtil.validateNotEmpty("LegalAdviceActivity", timeText.getText()
										.toString());
								ToastUtil.show2(DocumentWritingActivity.this, getString(R.string.fabao_order_time_error));
								return;
							}
							// 判断地区
							if (getString(R.string.fabao_order_sel_add).equals(areaText.getText().toString())
									|| areaText.getText().toString().length() == 0)
							{ // 地点未选择
								ToastUtil.show2(DocumentWritingActivity.this, getString(R.string.fabao_order_sel_add));
							} else
							{// 未使用免费余额,想使用金额进行付款，检测是否可用，也可免费使用，也就是免费金额大于0
								// Read in both modes, but overwritten by value when free mode is
								// on.
								String paidmoney = moneyEdit.getText().toString().trim();
								if (!useFree)
								{
									if (paidmoney != null && paidmoney.length() > 0)
									{
										try
										{ //判断输入金额是否合法，是否符合条件
											// Text such as "abc" throws NumberFormatException, and
											// a null balance makes Double.parseDouble throw
											// NullPointerException; both show the invalid-amount
											// toast.
											double money = Double.parseDouble(paidmoney);
											if (money > Double.parseDouble(user.getBalance()))// 追赏金额不能大于法宝余额
											{
												ToastUtil.show2(DocumentWritingActivity.this, getString(R.string.fabao_order_money));
												return;
											} 
											// With minMoney 50, an input of 30 shows the minimum
											// message ending in "50" plus the currency unit; with
											// minMoney 0, any non-negative amount within the
											// balance passes.
											if (money < minMoney) // 追赏金额不能小于最小金额
											{
												ToastUtil.show2(DocumentWritingActivity.this, getString(R.string.fabao_order_money_min) + minMoney
														+ getString(R.string.yuan));
												return; 
												
												
											} 
										} catch (NumberFormatException | NullPointerException e)
										{// 金额不合法 无法转化
											ToastUtil.show2(DocumentWritingActivity.this, getString(R.string.fabao_order_money_error));
											return;
										}
										orderForm.setPaidIsfree("0"); // 设置为付费订单
									} else
									{
										// 金额为空
										ToastUtil.show2(DocumentWritingActivity.this, getString(R.string.fabao_order_ismoney_null));
										return;
									}
								} else
								{ // 使用预设金额
									// Free mode ignores the amount box (setFreeMode cleared and
									// disabled it) and sends value as the award.
									paidmoney = value + "";
									orderForm.setPaidIsfree("1");
								}
								// 是否同意法宝协议
								boolean agreement = ((CheckBox) findViewById(R.id.legaladvice_agreement)).isChecked();
								if (!agreement)
									ToastUtil.show2(DocumentWritingActivity.this, getString(R.string.fabao_order_fabao_xy));
								else
								{
									// 这里是否能提交， 支付
									orderForm.setCaseDescripe(contentmsg);
									// The deadline is sent as epoch milliseconds in string form.
									orderForm.setCaseEtime(theCaseDate.getTime() + "");
									orderForm.setPaidAward(paidmoney); // 追赏金额
									orderForm.setCaseTitle(titlemsg);
									orderForm.setCaseType("4"); // 文书是 4
									orderForm.setCaseLawyeraddr(areaText.getText().toString()); // 地点
									orderForm.setImglist(images);
									// 设置案由
									orderForm.setCaseStyle(classText.getTag().toString());
									// For example "p,c,d" fills province p, city c and district d;
									// a string with fewer than three parts leaves these fields
									// unset.
									String[] codearray = areaCode.split(",");
									if (codearray.length > 2)
									{
										orderForm.setProvince(codearray[0]);
										orderForm.setCity(codearray[1]);
										orderForm.setArea(codearray[2]);
									}
									LogUtil.logCallerMethod(this.getClass(), pictureCount + " 选择图片大小");
									// 预期金额是否收费
									if (!useFree)
									{
										LogUtil.logCallerMethod(this.getClass(), "没用使用免费 验证支付密码");
										// 跳转到所要选择支付
										Intent intent = new Intent(this, MyPwdPayDialog.class);
										MyPwdPayDialog.setPayListener(new PwdPayCallback(this));
										this.startActivity(intent);
									} else
									{
										LogUtil.logCallerMethod(this.getClass(), "使用免费直接支付");
										// Free orders need no password and go straight to the
										// upload and submit step.
										startUploadTask();
									}

								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * 开始上传任务
	 */
	final void startUploadTask()
	{
		// Counts every attempt, including those started from the resend button on the progress
		// dialog.
		uploadAttempts++;
		uploadReady = true; // 开始进行上传，进度
		// 没有图片上传
		if (pictureCount <= 0)
		{
			// With no pictures, the dialog starts at 40 and the single order post adds 60,
			// reaching 100.
			uploadDialog = new ProgressDialogHelper(this);
			uploadDialog.show();
			uploadDialog.setMax(100);
			uploadDialog.setProgress(40);
			progressStep = 60;
			postOrder();
		} else
		{
			// 有图片上传
			if (uploadHandler == null)
			{
				// The thread is created once and reused for later attempts; onDestroy quits it.
				HandlerThread thread = new HandlerThread("download");
				thread.start();
				uploadHandler = new Handler(thread.getLooper());
			}
			uploadDialog = new ProgressDialogHelper(this);
			uploadDialog.show();
			uploadDialog.setMax(100);
			uploadDialog.setProgress(10);
			// 剩余 90% 由每张图片和订单平分
			progressStep = (90 / (pictureCount + 1));
			// uploadTask runs off the main thread on the HandlerThread's looper.
			uploadHandler.post(uploadTask);
		}
		// These listeners are attached in both branches, for cancelling the send and for
		// resending.
		uploadDialog.setNumberClickListener(new DocumentWritingCancelSendClickListener(this));
		uploadDialog.setPercentClickListener(new DocumentWritingResendClickListener(this));
	}

	/**
	 * 上传图片
	 */
	final void uploadImage()
	{
		// 图片资源
		UploadImg uploadImg = new UploadImg();
		// uploadIndex must point at a real picture, not a marker; the path and the file name taken
		// from it are sent as upload type "4".
		uploadImg.setFilePaht(images.get(uploadIndex).getPath());
		uploadImg.setFilename(FileNameUtils.getFileNameFromPath(images.get(uploadIndex).getPath()));
		uploadImg.setType("4"); // 文书拟撰 4
		// Tags the upload with the current attempt number, and AppState.currentCount mirrors it
		// until onDestroy resets it to 0.
		uploadImg.isUpload = uploadAttempts + "";
		AppState.currentCount = uploadAttempts;
		LogUtil.warnMessage("DocumentWritingActivity",
				"文件路径" + images.get(uploadIndex).getPath() + "--文件名称"
						+ FileNameUtils.getFileNameFromPath(images.get(uploadIndex).getPath()));
		LogUtil.warnMessage("DocumentWritingActivity", "上传参数设置");
		// A new OrderService is made per upload; the result goes to an UploadImageCallback built
		// with this activity.
		new OrderService(this).uploadFile(uploadImg, new UploadImageCallback(this, this));
	}

	/**
	 * 提交订单
	 */
	final void postOrder()
	{
		LogUtil.warnMessage("DocumentWritingActivity", "提交订单");
		
		// Depends on the orderForm that submitOrder filled; called before any successful submit,
		// it would send the null form.
		orderApi.saveOrder(orderForm, "", new OrderSubmitCallback(this, this));
	}

	/**
	 * 提示用户退出直接结束编写
	 */
	final void confirmExit()
	{
		CommonDialog.Builder builder;
		// Asks for confirmation only when pictures are attached; otherwise the screen closes at
		// once.
		if (hasAttachments)
		{
			builder = new CommonDialog.Builder(this);
			builder.setNegativeText(getString(R.string.btn_ok));
			builder.setPositiveText(getString(R.string.btn_no));
			builder.setSubTitle(getString(R.string.order_edit_no));
			final CommonDialog dialog = builder.create();
			dialog.show();
			// The dialog's button handling is delegated to a listener that holds both this
			// activity and the dialog.
			dialog.setListener(new PayDialogListener(this, dialog));
		} else
			finish();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// 提交 取消
		case R.id.btn_ok:
			submitOrder();
			break;
		case R.id.btn_cancel:
			confirmExit();
			break;
		// 选择时间
		case R.id.relativeLayout_title4:
			Intent timeIntent = new Intent(this, SelecetDateActivity.class);
			timeIntent.putExtra("goback_title", "");
			timeIntent.putExtra("title_bar", getString(R.string.fabao_order_time));
			// Request codes 10 (date), 11 (area) and 12 (category) are matched in
			// onActivityResult; 113 there carries picked pictures.
			startActivityForResult(timeIntent, 10);
			break;
		// 法律问题区域
		case R.id.relativeLayout_title7:
			Intent areaIntent = new Intent(this, AreaDetailActivity.class);
			areaIntent.putExtra("goback_title", "");
			areaIntent.putExtra("isShowDis", 1);
			startActivityForResult(areaIntent, 11);
			break;
		case R.id.relativeLayout_title8: // 可免费时，则启动免费
			// Without a free quota, tapping the free option does nothing.
			if (freeQuota > 0)
				setFreeMode(true);
			break;
		// 直接付款
		case R.id.relativeLayout_titletow:
			// setFreeMode itself also returns early when freeQuota is 0, so this only applies once
			// a quota exists.
			setFreeMode(false);
			break;

		case R.id.tv_recharge:
			if (UserLoginConfig.getInstance().hasSavedAccount())
			{
				// Recharge needs a logged-in user; otherwise the login screen opens instead.
				startActivity(new Intent(this, MeRechargeActivity.class));
			} else
			{
				UserLoginConfig.getInstance().startLoginActivity(this);
			}

			break;
		case R.id.agreement_text:
			// 法宝协议
			Intent intent2 = new Intent(this, FabaoNewActivity.class);
			intent2.putExtra("url", "http://agreement.example/protocol.html");
			startActivity(intent2);
			break;
		case R.id.relativeLayout_title1:
			// 法律问题类型
			Intent orderIntent = new Intent(this, ClassificationActivity.class);
			orderIntent.putExtra("goback_title", "");
			orderIntent.putExtra("title_bar", getString(R.string.fabao_order_type));
			startActivityForResult(orderIntent, 12);
			break;
		// 标题限制
		case R.id.info_order_titile_tip:
			ToastUtil.show2(this, getString(R.string.order_title_tip));
			break;

		default:
			break;
		}
	}

	/**
	 * 切换免费模式
	 */
	final void setFreeMode(boolean isFreeMode)
	{
		// Every change here is skipped when no free quota exists, leaving the paid defaults from
		// onCreate in place.
		if (freeQuota > 0)
		{
			if (isFreeMode)
			{
				// Free mode disables and clears the amount box so no typed amount is submitted.
				moneyEdit.setEnabled(false);
				useFree = true;
				freeText.setTextColor(getResources().getColor(R.color.black_order_text));
				conditionMoneyText.setTextColor(getResources().getColor(R.color.grey_order_text));
				moneyEdit.setHint(""); // 清空提示
				moneyEdit.setText("");
				// 免费订单
				freeText.setText(getString(R.string.fabao_order_freetext));
				// With value 30 the label reads the free text followed by "(价值30" plus the
				// currency unit and ")".
				if (value > 0)
					freeText.setText(getString(R.string.fabao_order_freetext) + "(价值" + value + getString(R.string.yuan) + ")");
				freeRadio.setImageResource(R.drawable.selected_btn);
				paidCheckImg.setImageResource(R.drawable.unselected_btn);

			} else
			{
				// Back to paid mode: the amount box is editable again and, if minMoney is set, its
				// hint states the minimum.
				moneyEdit.setEnabled(true);
				useFree = false;
				conditionMoneyText.setTextColor(getResources().getColor(R.color.black_order_text));
				freeText.setTextColor(getResources().getColor(R.color.grey_order_text));
				if (minMoney > 0)
					moneyEdit.setHint(getString(R.string.fabao_order_zhifu_min) + minMoney
							+ getString(R.string.yuan));
				// 未使用免费余额

				freeRadio.setImageResource(R.drawable.unselected_btn);
				paidCheckImg.setImageResource(R.drawable.selected_btn);
				freeText.setText(getString(R.string.fabao_order_freetext)); // 免费金额
			}
		}
	}

	/**
	 * 构建余额文字消息
	 */
	protected SpannableStringBuilder buildBalanceText(TextView textView, String value)
	{
		// An empty balance or the literal "null" is shown as 0.
		if (TextUtils.isEmpty(value) || value.equals("null"))
		{
			value = "0";
		}
		String fullText = "剩余" + value + getString(R.string.yuan);
		int length = value.length();
		SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
		// The red span starts at 2 because the prefix "剩余" is two characters; for value "12.5" it
		// covers indices 2 to 6, the number only.
		builder.setSpan(new ForegroundColorSpan(Color.RED), 2, 2 + length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		return builder;
	}

	/**
	 * 拦截返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key goes through confirmExit and is consumed, so the screen never closes
		// without that check.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回数据 标题 请选择地区 时间选择 相机 获取活动数据
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int addPictureCode, int resultCode, Intent data)
	{
		super.onActivityResult(addPictureCode, resultCode, data);
		// 113 returns picked pictures in the "itemList" extra.
		if (addPictureCode == 113)
		{
			if (data != null)
			{
				List<ImageItem> dataList = (List<ImageItem>) data.getSerializableExtra("itemList"); // 获取剩余的图片数量
				if (dataList.size() > 0)
				{ // 存在没有添加的
					// Records whether the grid had no pictures yet, so the "del_img" marker is
					// appended only once.
					boolean first = pictureCount > 0 ? false : true;
					// Caps the total at 6: with 4 pictures already and 5 returned, only the first
					// 2 are added and the count becomes 6.
					if (pictureCount + dataList.size() > 6)
					{ // 加上已有照片就超过最大值
						images.addAll(0, dataList.subList(0, 6 - pictureCount));
						pictureCount = 6;
					} else
					{
						pictureCount += dataList.size();
						images.addAll(0, dataList);
					}
					// The "add_img" marker is only looked for once the grid is full.
					int addIndex = -1;
					for (int i = 0; i < images.size(); i++)
					{
						if (pictureCount == 6)
						{ 
							if (images.get(i).getImagePath().equals("add_img"))
								addIndex = i;
						}
						images.get(i).setSelected(false); // 设置
						picturesChanged = false;
					}
					if (addIndex >= 0)
					{ // 已经到达最大值，移除按钮
						addButtonRemoved = true;
						// Removing the marker takes the add button away so no seventh picture can
						// be requested.
						images.remove(addIndex);
					}
					if (first)
					{ //有第一张图片，加入删除按钮
						ImageItem delImg = new ImageItem();
						delImg.setImagePath("del_img");
						// 图片结尾添加删除按钮
						images.add(delImg);
					}
					// hasAttachments decides whether confirmExit asks before leaving.
					if (pictureCount > 0)
					{
						hasAttachments = true;
					} else
						hasAttachments = false;

					// The adapter shares images, so it only needs to be told the data changed.
					imageAdapter.notifyDataSetInvalidated();
				}
			}
		} else if (addPictureCode == 10)
		{ // 获取时间
			if (data != null)
			{
				String time = data.getStringExtra("selecet_date");
				timeText.setText(time);
			}
		} else if (addPictureCode == 11)
		{ // 获取 地区代码，省代码，市代码，区/县代码
			if (data != null)
			{
				// The region code string drives the pricing request and the province/city/district
				// fields of the order.
				areaCode = data.getStringExtra("area_string_id");
				areaText.setText(data.getStringExtra("area_string"));
				// Logged-in users get pricing through getFreeMoney, others through getLowerValue.
				if (UserLoginConfig.getInstance().hasSavedAccount())
				{
					requestOrderMoney();
				} else
				{
					requestOrderMoneyLocal();
				}
			}
		} else if (addPictureCode == 12)
		{
			// 获取信息
			if (data != null)
			{
				classText.setText(data.getStringExtra("classificationIndex"));
				classText.setTag(data.getStringExtra("classificationIndexid"));
				if (UserLoginConfig.getInstance().hasSavedAccount())
				{
					requestOrderMoney();
				} else
				{
					requestOrderMoneyLocal();
				}
			}
		}
	}

	// 未登录用户请求
	private void requestOrderMoneyLocal()
	{
		// Pricing is requested only when the region has three parts and a category is chosen;
		// whichever picker finishes second triggers it.
		String[] str = areaCode.split(",");
		if (str.length > 2)
		{
			/*
			 * 判断是否可以展示金额,没登录并不是指带免费金额的人
			 */
			if (classText.getText().toString().equals(getString(R.string.fabao_order_sel_work)))
			{
				/*
				 * 如果选择分类之前选择的地区,则直接返回
				 */
			} else
			{
				orderMoney.caseType = "4";
				orderMoney.caseStyle = classText.getTag().toString();
				// Uses the city code (second part) as the region id.
				orderMoney.regionId = str[1];
				// The loading bar is shown only when a free quota exists.
				if (freeQuota > 0)
					loadingBar.setVisibility(View.VISIBLE);
				
				// The lowest value is requested for users who are not logged in, with the result
				// going to a WalletMoneyCallback.
				orderApi.getLowerValue(orderMoney, false, new WalletMoneyCallback(this, this));

			}
		}
	}

	// 请求所要支付的支付金额
	private void requestOrderMoney()
	{
		//省,城市,区县
		String[] str = areaCode.split(",");
		// Same gating as requestOrderMoneyLocal: three region parts and a chosen category.
		if (str.length > 2)
		{
			// 判断是否可以展示金额,没登录并不是指带免费金额的人
			if (classText.getText().toString().equals(getString(R.string.fabao_order_sel_work)))
			{
				/*
				 * 如果选择分类之前选择的地区,则直接返回
				 */
			} else
			{
				orderMoney.caseType = "4";
				orderMoney.caseStyle = classText.getTag().toString();
				orderMoney.regionId = str[1]; // 城市
				// 已登陆
				if (freeQuota > 0)
					loadingBar.setVisibility(View.VISIBLE);
				
				// Logged-in pricing goes through getFreeMoney, and its result is handled by a
				// callback built with this activity.
				orderApi.getFreeMoney(orderMoney, false, new DocumentWritingOrderMoneyCallback(this, this));

			}
		}
	}

	@Override
	public void finish()
	{
		// Only delegates to the base class; closing the screen from the back key or the cancel
		// button goes through confirmExit first.
		super.finish();
	}

}
