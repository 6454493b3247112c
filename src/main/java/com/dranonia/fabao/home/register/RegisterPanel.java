/*
 * Wires the registration form inside a given root view: the phone and invite code fields, three
 * user-type choices, a rule-agreement toggle, a terms link and a next button all send their clicks
 * to this object. The panel keeps the chosen user type and the agreement state, and the next
 * button validates them before asking OrderService to send an SMS code. A SendCodeCallback then
 * carries the phone, invite code and user type to the set-password screen.
 */
package com.dranonia.fabao.home.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dranonia.fabao.home.entity.FabaoNewActivity;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.order.api.OrderService;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPanel implements View.OnClickListener {

    /**
     * Public because SendCodeCallback reads it to start the next screen, where it is cast to
     * LoginFabaoActivity.
     */
    public Context context;
    public View rootView;
    private EditText phoneInput;
    private EditText inviteCodeInput;
    private Button nextButton;
    private Button personalButton;
    private Button companyButton;
    private Button lawyerButton;
    private TextView personalLabel;
    private TextView companyLabel;
    private TextView lawyerLabel;
    private Button agreeRuleButton;
    private Button serviceRuleButton;
    /**
     * 0 personal, 1 company, 2 lawyer, and -1 while nothing is chosen; package-private so
     * SendCodeCallback can forward it.
     */
    int userType = -1;

    /**
     * Toggled by the agreement button; registration is refused while it is false.
     */
    private boolean agreedToRule = false;

    public RegisterPanel(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        initViews();
    }

    /**
     * Must run before any click arrives, since onClick and resetUserTypeSelection use the views
     * found here; the constructor calls it once.
     */
    public void initViews() {
        phoneInput = (EditText) rootView.findViewById(R.id.et_register_phone);
        inviteCodeInput = (EditText) rootView.findViewById(R.id.et_register_invite_code);
        nextButton = (Button) rootView.findViewById(R.id.me_bt_button_model);
        nextButton.setText(context.getString(R.string.next));
        personalLabel = (TextView) rootView.findViewById(R.id.tv_personal);
        companyLabel = (TextView) rootView.findViewById(R.id.tv_company);
        lawyerLabel = (TextView) rootView.findViewById(R.id.tv_lawyer);
        personalButton = (Button) rootView.findViewById(R.id.bt_personal);
        companyButton = (Button) rootView.findViewById(R.id.bt_company);
        lawyerButton = (Button) rootView.findViewById(R.id.bt_lawyer);
        agreeRuleButton = (Button) rootView.findViewById(R.id.agree_rule_check);
        serviceRuleButton = (Button) rootView.findViewById(R.id.service_rule);
        // setFlags replaces the paint's existing flags with only the underline flag.
        serviceRuleButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreeRuleButton.setOnClickListener(this);
        serviceRuleButton.setOnClickListener(this);
        personalButton.setOnClickListener(this);
        companyButton.setOnClickListener(this);
        lawyerButton.setOnClickListener(this);
        personalLabel.setOnClickListener(this);
        companyLabel.setOnClickListener(this);
        lawyerLabel.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: phone length,
     * then user type, then agreement. For example, a 10-character phone with no type chosen
     * reports only the phone error and focuses that field.
     */
    private void requestRegisterCode() {
        String phone = phoneInput.getText().toString().trim();
        String inviteCode = inviteCodeInput.getText().toString().trim();

        // Only the trimmed length is checked, so any 11 characters pass.
        if (phone.length() != 11) {
            ToastUtil.show2(context, context.getString(R.string.input_correct_phone));
            phoneInput.requestFocus();
        } else if (userType == -1) {
            ToastUtil.show2(context, context.getString(R.string.have_not_chose_user_type));
        } else if (!agreedToRule) {
            ToastUtil.show2(context, context.getString(R.string.donot_agree_rule));
        } else {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("userPhone", phone);
                // The code type is sent as the string "1", not as a number.
                jsonOb.put("codeType", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = jsonOb.toString();
            // The phone and invite code read here, not the fields' later contents, are what the
            // callback forwards.
            new OrderService(context).sendSmsTemplate(json, new SendCodeCallback(this, context, phone, inviteCode));
        }
    }

    @Override
    public void onClick(View v) {
        // A choice's button and its label share a case, so tapping either selects the same type.
        switch (v.getId()) {
            case R.id.service_rule:
                Intent intent = new Intent(context, FabaoNewActivity.class);
                intent.putExtra("url", "http://terms.example/protocol.html");
                ((BaseActivity) context).startActivityToBase(intent, false);
                break;
            case R.id.me_bt_button_model:
                requestRegisterCode();
                break;
            case R.id.bt_personal:
            case R.id.tv_personal:
                // Clearing all three choices first keeps exactly one highlighted.
                resetUserTypeSelection();
                personalButton.setBackground(context.getResources().getDrawable(R.drawable.checkicon_select));
                personalLabel.setTextColor(context.getResources().getColor(R.color.blue_order_text));
                userType = 0;
                break;
            case R.id.bt_company:
            case R.id.tv_company:
                resetUserTypeSelection();
                companyButton.setBackground(context.getResources().getDrawable(R.drawable.checkicon_select));
                companyLabel.setTextColor(context.getResources().getColor(R.color.blue_order_text));
                userType = 1;
                break;
            case R.id.bt_lawyer:
            case R.id.tv_lawyer:
                resetUserTypeSelection();
                lawyerButton.setBackground(context.getResources().getDrawable(R.drawable.checkicon_select));
                lawyerLabel.setTextColor(context.getResources().getColor(R.color.blue_order_text));
                userType = 2;
                break;
            case R.id.agree_rule_check:
                // Each tap flips the flag and swaps the button image to match it.
                if (agreedToRule) {
                    agreeRuleButton.setBackground(context.getResources().getDrawable(R.drawable.record_password_unselect));
                    agreedToRule = false;
                } else {
                    agreeRuleButton.setBackground(context.getResources().getDrawable(R.drawable.record_password_select));
                    agreedToRule = true;
                }
                break;
        }
    }

    /**
     * Restores all three choices to the unselected look without touching userType; callers set the
     * new type afterwards.
     */
    private void resetUserTypeSelection() {
        personalButton.setBackground(context.getResources().getDrawable(R.drawable.unselected_btn));
        companyButton.setBackground(context.getResources().getDrawable(R.drawable.unselected_btn));
        lawyerButton.setBackground(context.getResources().getDrawable(R.drawable.unselected_btn));
        personalLabel.setTextColor(context.getResources().getColor(R.color.grey_order_text));
        companyLabel.setTextColor(context.getResources().getColor(R.color.grey_order_text));
        lawyerLabel.setTextColor(context.getResources().getColor(R.color.grey_order_text));
    }

    public void release() {
    }
}
