/*
 * Lets the user apply for payment on an order. The user chooses a share of the order amount, or
 * types an agreed price, and can add a remark. initViews reads the order id, base amount payNum,
 * display text and pay type from the intent, then onCreate requests the order's paid info through
 * OrderApi. Tapping the amount row opens PayQuotaActivity, and its "Discount" result sets
 * discountedPrice or switches to a typed price. The OK button shows a confirmation dialog.
 * submitPayment then builds an ApplyPay from the fields and sends it with applyPayment, with the
 * reply going to LawApplyCallback.
 */
package com.dranonia.fabao.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.order.entity.ApplyPay;
import com.dranonia.fabao.order.entity.OrderD;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.widget.CommonDialog;
import com.dranonia.order.api.OrderApi;

/**
 * 法律-申请付款界面
 */
public class LawPaymentActivity extends BaseActivity implements View.OnClickListener {

    private TextView orderIdText, orderNumText;

    private Button okButton, cancelButton;
    private RelativeLayout payLayout;
    private ImageView hintImage;
    /**
     * paySum is only displayed, in orderIdText. payType is passed to PayQuotaActivity under
     * ORDER_TYPE_KEY.
     */
    String paySum,payType;
    TextView tipsText;
    EditText remarkEdit;
    private EditText discountEdit;
    TextView payText;
    private CheckBox checkBox;

    private String orderId;

    /**
     * Base amount from the "pay_num" extra, 0 when absent. It is the upper limit for a typed
     * price.
     */
    private float payNum;

    int maxRemarkLength = 50;

    /**
     * When true, tapping the amount row only shows a toast and the quota screen is not opened.
     */
    boolean hasFreeLaw = false;

    /**
     * The amount that will be submitted. It starts equal to payNum and is changed by
     * onActivityResult or by a typed price.
     */
    float discountedPrice = 0;
    /**
     * True after the quota screen returns Discount 0. submitPayment then takes the amount from
     * discountEdit rather than from discountedPrice.
     */
    private boolean isCustomPrice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.law_payment_activity);
        initViews();
        // Has to follow initViews, because it reads orderId, which initViews sets from the intent.
        loadOrderDetail();
    }

    // 加载订单详情
    private void loadOrderDetail() {
        OrderApi orderApi = new OrderApi(this);
        OrderD orderD = new OrderD();
        orderD.setOrderId(orderId);
        orderApi.getOrderPaidInfo(orderD, new LawPaymentCallback(this, this),
                true);

    }

    private void initViews() {

        initTitleBar();
        orderIdText = (TextView) findViewById(R.id.law_pay_order_id);
        payLayout = (RelativeLayout) findViewById(R.id.law_payment_relative);
        orderNumText = (TextView) findViewById(R.id.law_pay_order_num);
        payText = (TextView) findViewById(R.id.law_pay_order_text);
        discountEdit = (EditText) findViewById(R.id.apple_pay_edittext);
        hintImage = (ImageView) findViewById(R.id.law_pay_hint);
        hintImage.setOnClickListener(this);
        checkBox = (CheckBox) findViewById(R.id.law_pay_order_check);

        checkBox.setOnCheckedChangeListener(new LawPaymentCheckListener(this));

        payLayout.setOnClickListener(this);

        cancelButton = (Button) this.findViewById(R.id.btn_cancel);
        cancelButton.setVisibility(View.GONE);

        okButton = (Button) this.findViewById(R.id.btn_ok);

        remarkEdit = (EditText) findViewById(R.id.order_introduction_edittext);
        tipsText = (TextView) findViewById(R.id.order_introduction_tips);
        okButton.setOnClickListener(this);

        okButton.setText("确认申请");

        initRemarkInput();

        Intent intent = getIntent();
        payType = intent.getStringExtra("pay_type");
        orderId = intent.getStringExtra("pay_order_id");
        payNum = intent.getFloatExtra("pay_num", 0);
        paySum = intent.getStringExtra("paysum");
        // finish() does not leave this method, so the lines below still run and loadOrderDetail is
        // still called.
        if (orderId == null || orderId.length() <= 0) {
            ToastUtil.show2(this, "参数错误");
            finish();
        }
        orderIdText.setText(paySum);
        // A float is joined to the string, so 200 is shown as "200.0元".
        payText.setText(payNum + "元");

        discountedPrice = payNum;
    }

    private void initTitleBar() {
        TextView title = (TextView) this.findViewById(R.id.chart_title);
        title.setText("申请付款");
        ImageView back = (ImageView) this.findViewById(R.id.iv_goback);
        View saveView = this.findViewById(R.id.chart_save);
        saveView.setVisibility(View.GONE);
        back.setOnClickListener(new LawPaymentCloseListener(this));

    }

    private void initRemarkInput() {
        remarkEdit.setText("");
        remarkEdit.setSelection(remarkEdit.getText().length());
        // The field was just cleared, so the counter starts at 50 − 0 = 50. LawPaymentTextWatcher
        // keeps it current as the user types.
        int remaining = maxRemarkLength - remarkEdit.getText().length();
        tipsText.setText("" + remaining);

        remarkEdit.addTextChangedListener(new LawPaymentTextWatcher(this));
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.btn_ok) {

            showConfirmDialog("是否确认申请");

        } else if (id == R.id.law_payment_relative) {

            if (hasFreeLaw) {
                ToastUtil.show2(this, "已选择免费法律支援");
            } else {
                Intent intent = new Intent(this,
                        PayQuotaActivity.class);
                intent.putExtra(PayQuotaActivity.ORDER_TYPE_KEY,
                        payType);
                // The result comes back in onActivityResult, which does not check requestCode or
                // resultCode.
                startActivityForResult(intent,
                        1);

            }

        } else if (id == R.id.law_pay_hint) {

            showHintDialog();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The "Discount" extra picks the mode: 0 is a typed price, 1 is half, 2 is 80%, 3 is the
        // full amount. Any other value changes nothing. A missing extra reads as 0 and so opens
        // typed-price mode.
        if (data != null) {
            int discount = data.getIntExtra("Discount", 0);
            if(discount == 0){
                orderNumText.setText("双方协商价格");
                payText.setVisibility(View.GONE);
                discountEdit.setVisibility(View.VISIBLE);
                findViewById(R.id.apply_pay_text).setVisibility(View.VISIBLE);
                isCustomPrice = true;
            }
            else if (discount == 1) {
                orderNumText.setText("50%");
                // For example, payNum 200 gives 100.0, shown as "100.0元".
                discountedPrice = payNum/2;
                payText.setText(discountedPrice + "元");
                payText.setVisibility(View.VISIBLE);
                discountEdit.setVisibility(View.GONE);
                findViewById(R.id.apply_pay_text).setVisibility(View.GONE);
                discountEdit.setText("");
                isCustomPrice = false;
            } else if (discount == 2) {
                // 0.8 is a double, so the product is cast back to float: 200 × 0.8 gives 160.0.
                discountedPrice = (float) (payNum*0.8);
                payText.setText(discountedPrice + "元");
                orderNumText.setText("80%");
                payText.setVisibility(View.VISIBLE);
                discountEdit.setVisibility(View.GONE);
                findViewById(R.id.apply_pay_text).setVisibility(View.GONE);
                discountEdit.setText("");
                isCustomPrice = false;
            } else if (discount == 3) {
                discountedPrice = payNum;
                orderNumText.setText("100%");
                payText.setText(discountedPrice + "元");
                payText.setVisibility(View.VISIBLE);
                discountEdit.setVisibility(View.GONE);
                findViewById(R.id.apply_pay_text).setVisibility(View.GONE);
                discountEdit.setText("");
                isCustomPrice = false;
            }
        }
    }

    private void showConfirmDialog(String title) {

        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setSubTitle(title);
        builder.setNegativeText(getString(R.string.btn_no));
        builder.setPositiveText(getString(R.string.btn_ok));
        final CommonDialog dialog = builder.create();
        dialog.show();

        dialog.setListener(new LawPaymentConfirmDialogListener(this, dialog));

    }

    private void showHintDialog() {

        CommonDialog.Builder builder = new CommonDialog.Builder(this);

        builder.setPositiveText(getString(R.string.btn_ok));
        builder.setSubTitle(getString(R.string.law_pay_hint));
        final CommonDialog dialog = builder.create();
        dialog.show();

        dialog.setListener(new LawPaymentCancelDialogListener(this, dialog));
    }

    final boolean canUseFreeLaw() {
        return true;
    }

    /**
     * 提交
     */
    final void submitPayment() {

        // paidOrderid is taken from the intent in initViews. The award type is "1" when the
        // checkbox is ticked and "0" otherwise.
        ApplyPay applyPay = new ApplyPay();
        applyPay.paidOrderid = orderId;
        if (checkBox.isChecked()) {
            applyPay.paidAwardtype = "1";
        } else {
            applyPay.paidAwardtype = "0";
        }
        if (isCustomPrice) {
            // An empty or non-numeric entry throws NumberFormatException, which shows a toast and
            // stops the submission.
            String discountString = discountEdit.getText().toString().trim();
            try {
                discountedPrice = Float.parseFloat(discountString);
                // discountedPrice has already been overwritten when the check fails. With payNum
                // 200, typing "250" is rejected, but the field now holds 250 until the next
                // successful change.
                if(discountedPrice > payNum) {
                	 ToastUtil.show2(this, "协商价格不能大于订单悬赏价格");
                	 return;
                }
            } catch (NumberFormatException nfe) {
            	ToastUtil.show2(this, "请输入正确的协商价格");
            	return;
            }
        }
        // Sent as the float's string form, so typing "150" submits "150.0".
        applyPay.paidApplypaid = discountedPrice + "";
        applyPay.paidRemark = remarkEdit.getText().toString().trim();
        OrderApi orderApi = new OrderApi(this);
        orderApi.applyPayment(applyPay, new LawApplyCallback(this, this));

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and is still passed on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
