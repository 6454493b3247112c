/*
 * Collects a bank card to bind (owner name, card number, bank and branch), then sends them as a
 * JSON request named addMyBankInfo through ImageUploader with BankCardAddCallback. The bank is
 * picked on MeChoseBankActivity, which is started for a result with request code 1 and written
 * back in onActivityResult. The logged-in user's type shapes the form: type 1 sees company
 * wording, and types 2 and 3 get the owner name filled from MeHelper.pendingText and locked when
 * that text is present. Both back paths set a result before leaving.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.fragment.MyDialogFragment;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.fabao.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡
 */
public class MeAddBankCardActiviy extends BaseFragmentActivity implements OnClickListener{

    RelativeLayout whichBankLayout;
    private EditText ownerNameEdit;
    private EditText bankNoEdit;
    private TextView whichBankText;
    private Button submitButton;
    private final int bankRequestCode = 1;
    private final int dialogType = 4;
    private final int minCardNoLength = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_add_bank_activity);

        initViews();
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.chart_title);
        title.setText(getResources().getString(R.string.add_bank_card));
        findViewById(R.id.chart_save).setVisibility(View.GONE);
        // find iv_goback
        findViewById(R.id.iv_goback).setOnClickListener(this);
        
        whichBankLayout = (RelativeLayout) findViewById(R.id.which_bank_layout);
        whichBankLayout.setOnClickListener(this);

        ownerNameEdit = (EditText) findViewById(R.id.bankcard_owner_name_content);
        bankNoEdit = (EditText) findViewById(R.id.bankcard_NO_content);
        whichBankText = (TextView) findViewById(R.id.which_bank_content);
        submitButton = (Button)findViewById(R.id.me_bt_button_model);
        
		// Type 1 swaps the notice, label and hint to their company versions; other types keep the
		// layout's wording.
		short userType = UserManager.getInstance().getLoginUser().getUserType();
		if (userType==1) {
			((TextView)findViewById(R.id.state)).setText(getString(R.string.tied_yourself_bankcard_company));
			((TextView)findViewById(R.id.bankcard_owner_name)).setText(R.string.bankcard_owner_name_for_company);
			ownerNameEdit.setHint(R.string.input_bankcard_owner_name_for_company);
		}
        // Disabling the field keeps the prefilled name from being edited here.
        if ((userType==2 || userType == 3)&&!TextUtils.isEmpty(MeHelper.pendingText)) {
        	ownerNameEdit.setText(MeHelper.pendingText);
        	ownerNameEdit.setEnabled(false);
		}
        
        submitButton.setOnClickListener(this);
        findViewById(R.id.about_bankcard_owner_name).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback: 
                setResult(0);
                finish();
                break;
            case R.id.about_bankcard_owner_name:
            	// Type 1 users see the account-name explanation; all others see the cardholder
            	// explanation, both in the same dialog type.
            	if (UserManager.getInstance().getLoginUser().getUserType() == 1) {

                	new MyDialogFragment(dialogType, "开户名说明-为了保障账户资金安全\n只能绑定认证用户开户名的银行卡-知道了", null).show(getSupportFragmentManager().beginTransaction(), "showDialog");
            		
				}else{
					
                	new MyDialogFragment(dialogType, "持卡人说明-为了保障账户资金安全\n只能绑定认证用户本人的银行卡-知道了", null).show(getSupportFragmentManager().beginTransaction(), "showDialog");
				}
            	break;
            case R.id.which_bank_layout:
                startActivityForResult(new Intent(MeAddBankCardActiviy.this, MeChoseBankActivity.class),bankRequestCode);
                break;
            case R.id.me_bt_button_model: {
                String no = bankNoEdit.getText().toString().trim();
                String bankName = whichBankText.getText().toString().trim();
                String bankBranchName = ((EditText)findViewById(R.id.branch_bank_name)).getText().toString().trim();
                String userName = ownerNameEdit.getText().toString().trim();
                // Every field is trimmed first, so input made only of spaces counts as empty and
                // stops the submit with a toast.
                if (no.length()==0||bankName.length()==0||bankBranchName.length()==0||userName.length()==0) {
                	ToastUtil.show2(this, getString(R.string.all_edittext_shouldnot_empty));
                	break;
				}
                
                // A card number needs at least 10 characters: a 9-character entry such as
                // 123456789 shows the length toast and sends nothing.
                if (no.length()<minCardNoLength) {
                	ToastUtil.show2(this, "输入银行卡号位数不符");
                	break;
				}
                
				JSONObject parameters = new JSONObject();
				try {
					parameters.put("userName", userName);
					parameters.put("bankNum", no);
					parameters.put("bankName", bankName);
					parameters.put("bankBranchname", bankBranchName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The callback also gets the card number and bank name entered here.
				new ImageUploader(this, parameters,"addMyBankInfo", false,new BankCardAddCallback(this,no,bankName));
				
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED is 0, so any other code, including RESULT_OK, copies the nickname extra
        // into the bank field.
        if (resultCode!=0) {
            String nickName = data.getStringExtra("nickname");
            ((TextView)findViewById(R.id.which_bank_content)).setText(nickName);
        }
    }
    
    @Override
    public void onBackPressed() {
    	// RESULT_CANCELED equals the 0 that the back icon sets, so both exits report the same code
    	// to the caller.
    	super.onBackPressed();
    	setResult(RESULT_CANCELED);
    }
}
