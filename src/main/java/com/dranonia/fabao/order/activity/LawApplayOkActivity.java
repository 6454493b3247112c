/*
 * Confirms that an application was submitted: it shows the order id and order number taken from
 * the intent and offers one OK button. The title's back arrow and the cancel button are hidden.
 * Pressing OK finishes any running OrderNewFragment instance, starts a fresh one and closes this
 * screen.
 */
package com.dranonia.fabao.order.activity;

import com.dranonia.fabao.publics.base.AppActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.order.fragment.OrderNewFragment;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;
import com.dranonia.net.app.AppState;

/**
 * 提交申请成功
 */
public class LawApplayOkActivity extends BaseActivity implements View.OnClickListener {


    private TextView orderIdText;
    private TextView orderNumText;

    private String orderNum;
    private String orderId;

    private Button okButton, cancelButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.law_appllay_ok_activity);
        initViews();
    }

  
    private void initViews() {

        cancelButton = (Button) this.findViewById(R.id.btn_cancel);
        cancelButton.setVisibility(View.GONE);
        okButton = (Button) this.findViewById(R.id.btn_ok);
        orderIdText = (TextView) this.findViewById(R.id.law_ok_orderid);
        orderNumText = (TextView) this.findViewById(R.id.law_ok_num);
        okButton.setOnClickListener(this);
        okButton.setText("完成");
        initTitleBar();
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        orderNum = intent.getStringExtra("order_num");

        // Both values are displayed just as they arrived in the intent, with no formatting.
        orderNumText.setText(orderNum);
        orderIdText.setText(orderId);

    }



    private void initTitleBar() {
        TextView title = (TextView) this.findViewById(R.id.chart_title);
        title.setText("申请详情");
        ImageView back = (ImageView) this.findViewById(R.id.iv_goback);
        View saveView = this.findViewById(R.id.chart_save);
        saveView.setVisibility(View.GONE);
        // With the back arrow hidden, the only ways out are the OK button and the hardware back
        // key.
        back.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_ok) {

            // OrderNewFragment is started as an activity here. An existing instance is finished
            // first, so only the newly started one remains.
            Intent intent = new Intent(LawApplayOkActivity.this,
                    OrderNewFragment.class);
            OrderNewFragment new_fragment = AppActivityManager.getInstance().getActivity(OrderNewFragment.class);
            if(new_fragment != null) {
                new_fragment.finish();
            }
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes this screen and is still passed on to the base class.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
