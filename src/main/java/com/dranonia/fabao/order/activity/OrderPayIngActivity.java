/*
 * Shows the confirm-payment screen for one order and sends the user's three ratings and message
 * with the confirmation. onCreate checks the "order" extra, builds the views, fills the header
 * from OrderMsg and asks OrderService for the order's payment detail. Each rating row of five
 * check boxes works as a star bar; onClick keeps professionalScore, wordScore and serveScore in
 * step with the boxes. The confirm button (submitEvaluation) needs all three scores and a message,
 * fills userOrderPay and opens MyPwdPayDialog; payOrder then sends that userOrderPay with
 * userConfirmOrder. Clicks that read orderPayNum do nothing while it is null.
 */
package com.dranonia.fabao.order.activity;

import com.dranonia.fabao.publics.base.AppActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.home.view.MyPwdPayDialog;
import com.dranonia.fabao.order.entity.OrderD;
import com.dranonia.fabao.order.entity.OrderPayNum;
import com.dranonia.fabao.order.entity.UserOrderPay;
import com.dranonia.fabao.order.fragment.OrderNewFragment;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.OrderPushManager;
import com.dranonia.im.ui.activity.UserInfoDetailActivity;
import com.dranonia.order.api.OrderService;

//订单用户确认支付页面
public class OrderPayIngActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private ImageView iconView;
	private TextView msgView;
	private Button orderAlignButton;
	private String orderId;
	private OrderMsg orderMsg;
	private TextView orderSnText;
	private TextView moneyText;
	private TextView sumText;
	private TextView msgText;
	private LinearLayout imageLinear;
	/**
	 * Payment detail for the order; bindPayInfo, submitEvaluation and the cancel and avatar clicks
	 * all read its orderPaidRes, so those paths need it set first.
	 */
	OrderPayNum orderPayNum;
	/**
	 * Built by submitEvaluation and sent by payOrder, so payOrder is only meaningful after a
	 * successful submitEvaluation.
	 */
	UserOrderPay userOrderPay;
	private Button okButton;
	private Button cancelButton;
	EditText introEdit;
	TextView introTips;
	private CheckBox professionalOne;//专业能力checkbox
	private CheckBox professionalTwo;//专业能力checkbox
	private CheckBox professionalThree;//专业能力checkbox
	private CheckBox professionalFour;//专业能力checkbox
	private CheckBox professionalSix;//专业能力checkbox
	private CheckBox wordOne;//办事效率checkbox
	private CheckBox wordTwo;//办事效率checkbox
	private CheckBox wordThree;//办事效率checkbox
	private CheckBox wordFour;//办事效率checkbox
	private CheckBox wordSix;//办事效率checkbox
	private CheckBox serveOne;//服务态度checkbox
	private CheckBox serveTwo;//服务态度checkbox
	private CheckBox serveThree;//服务态度checkbox
	private CheckBox serveFour;//服务态度checkbox
	private CheckBox serveSix;//服务态度checkbox
	private TextView professionalText;//专业能力文本
	private TextView wordText;//办事效率文本
	private TextView serveText;//服务态度文本
	/**
	 * Cap used for the remaining-character counter under the message box; the counter starts at 50
	 * because the box is cleared first.
	 */
	int maxLength = 50;
	/**
	 * Index i of each box array holds the box for score i + 1, so index 4 is the fifth and highest
	 * box.
	 */
	private CheckBox[] professionalBoxes = new CheckBox[5];//专业能力box组
	private CheckBox[] wordBoxes = new CheckBox[5];//办事效率box组
	private CheckBox[] serveBoxes = new CheckBox[5];//服务态度box组
	/**
	 * Label for score s is ratingLabels[s - 1], e.g. score 3 shows "一般".
	 */
	private String[] ratingLabels = new String[] { "失望", "不满意", "一般", "满意", "非常满意" };
	/**
	 * Parsed from the "read" extra; a value above 0 makes onCreate mark the order as read.
	 */
	private int readStatus = 0;
	/**
	 * Each score is 0 while its row is unrated and 1 to 5 once a box is checked; submitEvaluation
	 * treats 0 as missing.
	 */
	private int professionalScore = 0;
	private int wordScore = 0;
	private int serveScore = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		this.orderMsg = (OrderMsg) intent.getSerializableExtra("order");
		// Both checks run before setContentView, so a bad extra ends the screen before any view is
		// built.
		if (orderMsg == null) {
			ToastUtil.show2(this, "参数错误");
			finish();
			return;
		}
		this.orderId = orderMsg.caseOrderid;

		if (TextUtils.isEmpty(orderId)) {
			ToastUtil.show2(this, "没有订单ID");
			finish();
			return;
		}
		
		try {
			// Integer.parseInt throws NumberFormatException for a missing or non-numeric extra, so
			// the catch leaves readStatus at 0 and no read marking happens.
			readStatus = Integer.parseInt(intent.getStringExtra("read"));
		} catch (NumberFormatException e) {
			LogUtil.logCallerMethod(OrderPayIngActivity.class,"未读状态异常"+intent.getStringExtra("read"));
		}
		// The layout must be set before initViews, because every findViewById there needs it.
		setContentView(R.layout.order_pay_ing_activity);
		initViews();
		bindOrderInfo();
		requestOrderDetail();
		if (readStatus > 0) {
			// The fragment is only told about the read order when it is found by the activity
			// manager; the push notice below is sent either way.
			OrderNewFragment of = AppActivityManager.getInstance().getActivity(OrderNewFragment.class);
			if (of != null) {
				of.markOrderRead(orderId);
			}
			// orderId and caseType must be decimal integers here. This parse has no catch, unlike
			// the one for "read". This screen only serves orders in status 10.
			OrderPushManager.getInstance().sendOrderStatusRead(
					Integer.parseInt(orderId),
					Integer.parseInt(orderMsg.caseType), 10);
		}
	}

	/**
	 * Fills the payment block from orderPayNum.orderPaidRes, which must be non-null here.
	 * Float.parseFloat throws NumberFormatException if either amount is not a number.
	 */
	final void bindPayInfo() {
		orderSnText.setText(orderPayNum.orderPaidRes.orderSn);
		sumText.setText(orderPayNum.orderPaidRes.paidApplypaid
				+ getString(R.string.yuan));
		msgText.setText(orderPayNum.orderPaidRes.paidRemark);
		if (orderPayNum.orderPaidRes.paidIsfree == 1) {
			((TextView) findViewById(R.id.order_pay_text))
					.setText("平台赠送:");
		}
		float f = Float.parseFloat(orderPayNum.orderPaidRes.paidApplypaid);
		float f1 = Float.parseFloat(orderPayNum.orderPaidRes.paidAward);
		// Labels the applied amount against the award by exact float equality. Example: award
		// "200" and applied "160" give f8 = 160.0, which equals f, so "80%" is shown; applied
		// "200" gives "100%", "100" gives "50%", any other value gives "协商价格".
		float f8 = (float) (f1 * 0.8);
		float f5 = f1 / 2;
		if (f == f1) {
			moneyText.setText("100%");
		} else if (f8 == f) {
			moneyText.setText("80%");
		} else if (f5 == f) {
			moneyText.setText("50%");
		} else {
			moneyText.setText("协商价格");
		}
		cancelButton.setText("撤回交易");
		// With no cancel chances left the button stops taking clicks and turns grey.
		if (orderPayNum.orderPaidRes.cancelCount == 0) {
			cancelButton.setClickable(false);
			cancelButton.setBackgroundColor(getResources().getColor(
					R.color.grey_order_text));
		}

	}

	private void requestOrderDetail() {
		// The request carries only the order id; the reply is handled by PayNumCallback, which
		// gets this activity twice.
		OrderD od = new OrderD();
		od.setOrderId(orderId);
		OrderService os = new OrderService(this);
		os.getOrderPaid(od, new PayNumCallback(this, this));
	}

	private void bindOrderInfo() {
		// orderMsg.getType() is passed straight to setImageResource, so it has to return a
		// drawable resource id.
		this.iconView.setImageResource(orderMsg.getType());
		this.msgView.setText(orderMsg.caseDetails);
		this.titleView.setText(orderMsg.caseTitle);
	}

	private void initViews() {
		initTitleBar();
		this.iconView = (ImageView) findViewById(R.id.iv_icon);
		this.titleView = (TextView) findViewById(R.id.tv_title);
		this.msgView = (TextView) findViewById(R.id.tv_msg);
		this.orderAlignButton = (Button) findViewById(R.id.tv_order_align_linear);
		this.orderSnText = (TextView) findViewById(R.id.order_sn_text);
		this.moneyText = (TextView) findViewById(R.id.order_money_text);
		this.sumText = (TextView) findViewById(R.id.order_sum_text);
		this.msgText = (TextView) findViewById(R.id.order_msg_text);
		this.professionalOne = (CheckBox) findViewById(R.id.order_professional_one);
		this.professionalTwo = (CheckBox) findViewById(R.id.order_professional_two);
		this.professionalThree = (CheckBox) findViewById(R.id.order_professional_three);
		this.professionalFour = (CheckBox) findViewById(R.id.order_professional_four);
		this.professionalSix = (CheckBox) findViewById(R.id.order_professional_six);
		this.wordOne = (CheckBox) findViewById(R.id.order_word_one);
		this.wordTwo = (CheckBox) findViewById(R.id.order_word_two);
		this.wordThree = (CheckBox) findViewById(R.id.order_word_three);
		this.wordFour = (CheckBox) findViewById(R.id.order_word_four);
		this.wordSix = (CheckBox) findViewById(R.id.order_word_six);
		this.serveOne = (CheckBox) findViewById(R.id.order_serve_one);
		this.serveTwo = (CheckBox) findViewById(R.id.order_serve_two);
		this.serveThree = (CheckBox) findViewById(R.id.order_serve_three);
		this.serveFour = (CheckBox) findViewById(R.id.order_serve_four);
		this.serveSix = (CheckBox) findViewById(R.id.order_serve_six);
		professionalOne.setFocusable(true);
		professionalOne.setFocusableInTouchMode(true);
		imageLinear = (LinearLayout) findViewById(R.id.order_details_linear_img);
		imageLinear.setOnClickListener(this);
		// Filling the arrays lets one click handler reach the neighbouring boxes of a row by
		// index.
		this.professionalBoxes[0] = this.professionalOne;
		this.professionalBoxes[1] = this.professionalTwo;
		this.professionalBoxes[2] = this.professionalThree;
		this.professionalBoxes[3] = this.professionalFour;
		this.professionalBoxes[4] = this.professionalSix;
		this.professionalOne.setOnClickListener(this);
		this.professionalTwo.setOnClickListener(this);
		this.professionalThree.setOnClickListener(this);
		this.professionalFour.setOnClickListener(this);
		this.professionalSix.setOnClickListener(this);

		this.wordBoxes[0] = this.wordOne;
		this.wordBoxes[1] = this.wordTwo;
		this.wordBoxes[2] = this.wordThree;
		this.wordBoxes[3] = this.wordFour;
		this.wordBoxes[4] = this.wordSix;
		this.wordOne.setOnClickListener(this);
		this.wordTwo.setOnClickListener(this);
		this.wordThree.setOnClickListener(this);
		this.wordFour.setOnClickListener(this);
		this.wordSix.setOnClickListener(this);

		this.serveBoxes[0] = this.serveOne;
		this.serveBoxes[1] = this.serveTwo;
		this.serveBoxes[2] = this.serveThree;
		this.serveBoxes[3] = this.serveFour;
		this.serveBoxes[4] = this.serveSix;

		this.professionalText = (TextView) findViewById(R.id.order_pro_text);
		this.wordText = (TextView) findViewById(R.id.order_word_text);
		this.serveText = (TextView) findViewById(R.id.order_serve_text);
		this.serveOne.setOnClickListener(this);
		this.serveTwo.setOnClickListener(this);
		this.serveThree.setOnClickListener(this);
		this.serveFour.setOnClickListener(this);
		this.serveSix.setOnClickListener(this);
		this.orderAlignButton.setOnClickListener(this);
		introEdit = (EditText) findViewById(R.id.order_introduction_edittext);
		introTips = (TextView) findViewById(R.id.order_introduction_tips);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setText("确认交易");
		cancelButton.setText("撤回交易");
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		introEdit.setText("");
		// Location of Cursor
		introEdit.setSelection(introEdit.getText().length());
		// Counter starts at maxLength minus the current length, which is 50 after the clear above;
		// the watcher takes over from there.
		int remain = maxLength - introEdit.getText().length();
		introTips.setText("" + remain);
		introEdit.addTextChangedListener(new RemainCharCounterWatcher(this));
	}

	private void initTitleBar() {
		TextView tv = (TextView) findViewById(R.id.chart_title);
		tv.setText("确认交易");
		ImageView imageView = ((ImageView) findViewById(R.id.iv_goback));
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(new PayIngFinishClickListener(this));
	}

	//提交评价，三项均已评分且有留言则弹出框，输入用户交易密码
	private void submitEvaluation() {
		// Without the payment detail there is no lawyer uid or amount to send, so the click is
		// ignored.
		if (orderPayNum == null) {
			return;
		}
		userOrderPay = new UserOrderPay();
		userOrderPay.lawyerUid = orderPayNum.orderPaidRes.orderLawyeruid;
		userOrderPay.orderId = orderId;
		// The amount sent as paidAward is the applied amount, not orderPaidRes.paidAward.
		userOrderPay.paidAward = orderPayNum.orderPaidRes.paidApplypaid;
		userOrderPay.caseType = orderMsg.caseType;
		// Scores are turned into decimal strings, e.g. professionalScore 4 gives evaluateLevel
		// "4".
		if (professionalScore > 0 && wordScore > 0 && serveScore > 0) {
			userOrderPay.evaluateLevel = new StringBuilder(
					professionalScore + "").toString();
			userOrderPay.evaluateEfficiency = new StringBuilder(wordScore + "")
					.toString();
			userOrderPay.evaluateAttitude = new StringBuilder(serveScore + "")
					.toString();
			String msg = introEdit.getText().toString().trim();
			// The message is trimmed first, so a message of only spaces counts as empty.
			if (TextUtils.isEmpty(msg)) {
				ToastUtil.show2(this, "请对律师留言评价");
			} else {
				userOrderPay.evaluateLeavemsg = msg;
				Intent intent = new Intent(this, MyPwdPayDialog.class);
				intent.putExtra(MyPwdPayDialog.EXTRA_TYPE_PAY, 1);
				String strConsume;
				// Only the prefix of the text for the dialog changes with paidIsfree; e.g. applied
				// "160" on a paid order gives "支付160" followed by the yuan string.
				if (orderPayNum.orderPaidRes.paidIsfree == 1) {
					strConsume = "平台赠送" + userOrderPay.paidAward
							+ getString(R.string.yuan);
				} else {
					strConsume = "支付" + userOrderPay.paidAward
							+ getString(R.string.yuan);
				}
				intent.putExtra(MyPwdPayDialog.EXTRA_TYPE_CON, strConsume);
				// The listener is set on MyPwdPayDialog before the dialog starts.
				MyPwdPayDialog.setPayListener(new PwdPayListener(this));
				startActivity(intent);
			}

		} else {
			ToastUtil.show2(this, "请对律师作出评分");
		}

	}

	//交易成功并评价
	final void payOrder(String pwdTxt) {
		// Sends the userOrderPay filled by submitEvaluation; PayCallback handles the reply with
		// this activity passed twice.
		OrderService os = new OrderService(this);
		os.userConfirmOrder(userOrderPay, new PayCallback(this, this));
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_ok:
			submitEvaluation();
			break;
		case R.id.btn_cancel:
			if (orderPayNum == null) {
				break;
			}
			// The revoke screen gets the order id and the remaining cancel count, which it uses to
			// word its notice.
			Intent intent = new Intent(this, OrderRevokeActivity.class);
			intent.putExtra("Order_id", orderId);
			intent.putExtra("order_count", orderPayNum.orderPaidRes.cancelCount);
			startActivity(intent);
			break;
		case R.id.tv_order_align_linear:
			Intent intent1 = new Intent(this, OrderDetailsActivity.class);
			intent1.putExtra("OrderId", orderId);
			intent1.putExtra("paying", 1);
			startActivity(intent1);
			break;
		case R.id.order_details_linear_img:
			if (orderPayNum == null) {
				break;
			}
			Intent intent3 = new Intent(this, UserInfoDetailActivity.class);
			// Integer.parseInt throws NumberFormatException unless the lawyer uid is a decimal
			// integer.
			int peerId = Integer
					.parseInt(orderPayNum.orderPaidRes.orderLawyeruid);// 对方Id
			intent3.putExtra("USERINFO_PEERID", peerId);
			startActivity(intent3);
			break;
		// A click has already toggled the box, so isChecked gives its new state. Checking box k
		// also checks every box below it; unchecking box k clears every box above it and sets the
		// score one below, so clicking a checked box lowers the rating. Unchecking the first box
		// clears the whole row and sets the score to 0. The word and serve rows follow the same
		// rule.
		case R.id.order_professional_one:
			if (this.professionalOne.isChecked()) {
				this.professionalText.setText(ratingLabels[0]);
				professionalScore = 1;
			} else {
				this.professionalBoxes[1].setChecked(false);
				this.professionalBoxes[2].setChecked(false);
				this.professionalBoxes[3].setChecked(false);
				this.professionalBoxes[4].setChecked(false);
				this.professionalText.setText("");
				professionalScore = 0;
			}
			break;
		case R.id.order_professional_two:
			if (this.professionalTwo.isChecked()) {
				this.professionalBoxes[0].setChecked(true);
				this.professionalText.setText(ratingLabels[1]);
				professionalScore = 2;
			} else {
				this.professionalText.setText(ratingLabels[0]);
				this.professionalBoxes[2].setChecked(false);
				this.professionalBoxes[3].setChecked(false);
				this.professionalBoxes[4].setChecked(false);
				professionalScore = 1;
			}
			break;
		case R.id.order_professional_three:
			if (this.professionalThree.isChecked()) {
				this.professionalBoxes[0].setChecked(true);
				this.professionalBoxes[1].setChecked(true);
				this.professionalText.setText(ratingLabels[2]);
				professionalScore = 3;
			} else {
				this.professionalBoxes[3].setChecked(false);
				this.professionalBoxes[4].setChecked(false);
				this.professionalText.setText(ratingLabels[1]);
				professionalScore = 2;
			}
			break;
		case R.id.order_professional_four:
			if (this.professionalFour.isChecked()) {
				this.professionalBoxes[0].setChecked(true);
				this.professionalBoxes[1].setChecked(true);
				this.professionalBoxes[2].setChecked(true);
				professionalScore = 4;
				this.professionalText.setText(ratingLabels[3]);
			} else {
				// Example: at score 4, unchecking the fourth box clears the fifth, sets the score
				// to 3 and shows ratingLabels[2].
				this.professionalBoxes[4].setChecked(false);
				professionalScore = 3;
				this.professionalText.setText(ratingLabels[2]);
			}
			break;
		case R.id.order_professional_six:
			if (this.professionalSix.isChecked()) {
				this.professionalBoxes[0].setChecked(true);
				this.professionalBoxes[1].setChecked(true);
				this.professionalBoxes[2].setChecked(true);
				this.professionalBoxes[3].setChecked(true);
				this.professionalBoxes[4].setChecked(true);
				professionalScore = 5;
				this.professionalText.setText(ratingLabels[4]);
			} else {
				professionalScore = 4;
				this.professionalText.setText(ratingLabels[3]);
			}
			break;
		case R.id.order_word_one:
			if (this.wordOne.isChecked()) {
				this.wordText.setText(ratingLabels[0]);
				wordScore = 1;
			} else {
				this.wordBoxes[1].setChecked(false);
				this.wordBoxes[2].setChecked(false);
				this.wordBoxes[3].setChecked(false);
				this.wordBoxes[4].setChecked(false);
				this.wordText.setText("");
				wordScore = 0;
			}
			break;
		case R.id.order_word_two:
			if (this.wordTwo.isChecked()) {
				this.wordBoxes[0].setChecked(true);
				this.wordText.setText(ratingLabels[1]);
				wordScore = 2;
			} else {
				this.wordText.setText(ratingLabels[0]);
				this.wordBoxes[2].setChecked(false);
				this.wordBoxes[3].setChecked(false);
				this.wordBoxes[4].setChecked(false);
				wordScore = 1;
			}
			break;
		case R.id.order_word_three:
			if (this.wordThree.isChecked()) {
				this.wordBoxes[0].setChecked(true);
				this.wordBoxes[1].setChecked(true);
				this.wordText.setText(ratingLabels[2]);
				wordScore = 3;
			} else {
				this.wordText.setText(ratingLabels[1]);
				this.wordBoxes[3].setChecked(false);
				this.wordBoxes[4].setChecked(false);
				wordScore = 2;
			}
			break;
		case R.id.order_word_four:
			if (this.wordFour.isChecked()) {
				this.wordBoxes[0].setChecked(true);
				this.wordBoxes[1].setChecked(true);
				this.wordBoxes[2].setChecked(true);
				this.wordText.setText(ratingLabels[3]);
				wordScore = 4;
			} else {
				this.wordText.setText(ratingLabels[2]);
				this.wordBoxes[4].setChecked(false);
				wordScore = 3;
			}
			break;
		case R.id.order_word_six:
			if (this.wordSix.isChecked()) {
				this.wordBoxes[0].setChecked(true);
				this.wordBoxes[1].setChecked(true);
				this.wordBoxes[2].setChecked(true);
				this.wordBoxes[3].setChecked(true);
				this.wordBoxes[4].setChecked(true);
				this.wordText.setText(ratingLabels[4]);
				wordScore = 5;
			} else {
				this.wordText.setText(ratingLabels[3]);
				wordScore = 4;
			}
			break;
		case R.id.order_serve_one:
			if (this.serveOne.isChecked()) {
				this.serveText.setText(ratingLabels[0]);
				serveScore = 1;
			} else {
				this.serveBoxes[1].setChecked(false);
				this.serveBoxes[2].setChecked(false);
				this.serveBoxes[3].setChecked(false);
				this.serveBoxes[4].setChecked(false);
				this.serveText.setText("");
				serveScore = 0;
			}
			break;
		case R.id.order_serve_two:
			if (this.serveTwo.isChecked()) {
				this.serveBoxes[0].setChecked(true);
				this.serveText.setText(ratingLabels[1]);
				serveScore = 2;
			} else {
				this.serveText.setText(ratingLabels[0]);
				this.serveBoxes[2].setChecked(false);
				this.serveBoxes[3].setChecked(false);
				this.serveBoxes[4].setChecked(false);
				serveScore = 1;
			}
			break;
		case R.id.order_serve_three:
			if (this.serveThree.isChecked()) {
				this.serveBoxes[0].setChecked(true);
				this.serveBoxes[1].setChecked(true);
				this.serveText.setText(ratingLabels[2]);
				serveScore = 3;
			} else {
				this.serveBoxes[3].setChecked(false);
				this.serveBoxes[4].setChecked(false);
				this.serveText.setText(ratingLabels[1]);
				serveScore = 2;
			}
			break;
		case R.id.order_serve_four:
			if (this.serveFour.isChecked()) {
				this.serveBoxes[0].setChecked(true);
				this.serveBoxes[1].setChecked(true);
				this.serveBoxes[2].setChecked(true);
				this.serveText.setText(ratingLabels[3]);
				serveScore = 4;
			} else {
				this.serveBoxes[4].setChecked(false);
				this.serveText.setText(ratingLabels[2]);
				serveScore = 3;
			}
			break;
		case R.id.order_serve_six:
			if (this.serveSix.isChecked()) {
				this.serveBoxes[0].setChecked(true);
				this.serveBoxes[1].setChecked(true);
				this.serveBoxes[2].setChecked(true);
				this.serveBoxes[3].setChecked(true);
				this.serveBoxes[4].setChecked(true);
				this.serveText.setText(ratingLabels[4]);
				serveScore = 5;
			} else {
				this.serveText.setText(ratingLabels[3]);
				serveScore = 4;
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen and the event still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
