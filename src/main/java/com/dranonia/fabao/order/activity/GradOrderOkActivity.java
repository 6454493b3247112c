/*
 * Shows the outcome of an order-grab or order-submit action, and lets the user either return to
 * the grab list or open a chat with the other party. onCreate connects the IM listener, registers
 * with EventBus and asks any live MainActivity_Fabao to refresh its UI before building the views.
 * initViews reads the intent extras and picks the image, texts, button label and chatMode from
 * showType, orderStatus and orderType. onClick acts on that chatMode: it closes the screen, or it
 * resolves userId to a local user and starts a chat. When the user is not stored locally, a server
 * search is made and the chat is opened later from onEventMainThread.
 */
package com.dranonia.fabao.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.home.activity.GrabOrderActivity;
import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.home.view.LoadingDialog;
import com.dranonia.fabao.publics.base.AppActivityManager;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.DateFormatter;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.util.ChatLauncher;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.event.SearchUserInfoEvent;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.imservice.support.EventRegistrar;
import com.dranonia.net.app.AppState;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GradOrderOkActivity extends BaseActivity implements View.OnClickListener {


    private TextView orderIdText;
    private TextView orderNumText;
    private ImageView grabImage;

    private String orderId;

    private Button okButton, cancelButton;

    /**
     * Decides what the OK button does: 0 closes this screen and reopens GrabOrderActivity if none
     * is running; 1 opens a chat with userId. It is set in every branch of initViews that matches
     * a showType.
     */
    private int chatMode = 0;
    private int showType = 0;
    private String userId = "";
    private String orderType;
    private String orderTime;
    private int orderStatus = 0;
    /**
     * Tab index passed to GrabOrderActivity under "orderIndex", mapped from orderType as "1"→0,
     * "4"→1, "3"→2, "2"→3, with anything else, null included, giving 0.
     */
    private int orderIndex = 0;
    private LoadingDialog.LoadingDialogBuilder loadingDialogBuilder;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.grad_order_ok_activity);
        imListener.connect(this);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MainActivity_Fabao mainActivity = AppActivityManager.getInstance().getActivity(MainActivity_Fabao.class);
        if (mainActivity != null) {
            mainActivity.scheduleUiRefresh();
        }
        initViews();
    }

    private void initViews() {

        cancelButton = (Button) this.findViewById(R.id.btn_cancel);

        cancelButton.setVisibility(View.GONE);
        okButton = (Button) this.findViewById(R.id.btn_ok);

        grabImage = (ImageView) this.findViewById(R.id.grab_order_img);

        orderIdText = (TextView) this.findViewById(R.id.ordcer_sum_id);

        orderNumText = (TextView) this.findViewById(R.id.ordcer_num_text);
        okButton.setOnClickListener(this);

        okButton.setText(getString(R.string.order_grad_ing));

        initTitleBar();

        Intent intent = getIntent();
        userId = intent.getStringExtra("user_id");
        orderId = intent.getStringExtra("order_id");
        orderStatus = intent.getIntExtra("order_status", 0);
        showType = intent.getIntExtra("show_type", 0);
        orderTime = intent.getStringExtra("order_time");
        // showType 1: a negative orderStatus means failure, shown with the failure image and chat
        // turned off. Any other status shows the order number and the deadline, and turns chat on.
        if (showType == 1) {
            if (orderStatus < 0) {
                grabImage.setImageResource(R.drawable.fabao_order_grab_failure);
                orderIdText.setText(getString(R.string.order_grad_no));
                orderNumText.setText(getString(R.string.order_grad_next));
                chatMode = 0;
            } else {
                grabImage.setImageResource(R.drawable.faao_sumbit_ok);
                orderIdText.setText("订单编号:" + orderId);
                orderIdText.setTextSize(15);
                orderNumText.setTextSize(15);
                // orderTime is handed to DateFormatter exactly as it came from the intent. The
                // same pattern is used again in the showType 0 branch.
                orderNumText.setText("请在 "
                        + new DateFormatter().format(orderTime, "yyyy年MM月dd HH:mm")
                        + "之前完成订单");
                okButton.setText(getString(R.string.im_temp_message));
                chatMode = 1;
            }
        } else if (showType == 0) {

            // orderType is read only when showType is 0. For every other showType it stays null,
            // so the mapping below gives orderIndex 0.
            orderType = intent.getStringExtra("order_type");

            // Success for types "4" and "1" looks like showType 1 success and enables chat.
            // Success for any other type shows the queue texts and keeps chatMode 0.
            if ("4".equals(orderType) || "1".equals(orderType)) {

                if (orderStatus < 0) {
                    grabImage.setImageResource(R.drawable.fabao_order_grab_failure);
                    orderIdText.setText(getString(R.string.order_grad_nos));
                    orderNumText.setText(getString(R.string.order_grad_nostip));
                    chatMode = 0;
                } else {
                    grabImage.setImageResource(R.drawable.faao_sumbit_ok);
                    orderIdText.setTextSize(15);
                    orderNumText.setTextSize(15);
                    orderIdText.setText("订单编号:" + orderId);
                    orderNumText.setText("请在 "
                            + new DateFormatter().format(orderTime,
                            "yyyy年MM月dd HH:mm") + "之前完成订单");
                    chatMode = 1;
                    okButton.setText(getString(R.string.im_temp_message));

                }
            } else {

                if (orderStatus < 0) {
                    grabImage.setImageResource(R.drawable.fabao_order_grab_failure);
                    orderIdText.setText(getString(R.string.order_grad_nos));
                    orderNumText.setText(getString(R.string.order_grad_nostip));
                    chatMode = 0;
                } else {
                    chatMode = 0;
                    grabImage.setImageResource(R.drawable.faao_sumbit_ok);
                    orderIdText.setText(getString(R.string.order_grad_queue));
                    orderNumText.setText(getString(R.string.order_grad_sel));
                }
            }
        } else if (showType == 2) {

            // showType 2 turns chat on whatever orderStatus is and hides the second text line. A
            // showType outside 0–2 keeps the layout's default texts, with chatMode 0.
            chatMode = 1;
            grabImage.setImageResource(R.drawable.fabao_order_show);
            orderIdText.setTextSize(15);
            orderIdText.setText("订单编号:" + orderId);
            orderNumText.setVisibility(View.GONE);
            okButton.setText(getString(R.string.im_send_message));


        }
        // The same mapping is repeated in onClick. orderType does not change in between, so both
        // give the same index.
        if ("1".equals(orderType)) {
            orderIndex = 0;
        } else if ("4".equals(orderType)) {
            orderIndex = 1;
        } else if ("3".equals(orderType)) {
            orderIndex = 2;
        } else if ("2".equals(orderType)) {
            orderIndex = 3;
        } else {

            orderIndex = 0;
        }

    }

    private void initTitleBar() {
        TextView title = (TextView) this.findViewById(R.id.chart_title);
        title.setText(getString(R.string.order_grad_title));
        ImageView back = (ImageView) this.findViewById(R.id.iv_goback);
        View saveView = this.findViewById(R.id.chart_save);
        saveView.setVisibility(View.GONE);
        back.setOnClickListener(new GradOrderCloseListener(this));
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_ok) {
            if (chatMode == 0) {
                // The screen is finished before the check. GrabOrderActivity is started only when
                // the activity manager holds no instance of it, so an open list is not duplicated.
                finish();
                if (AppActivityManager.getInstance().getActivity(
                        GrabOrderActivity.class) == null) {

                    if ("1".equals(orderType)) {
                        orderIndex = 0;
                    } else if ("4".equals(orderType)) {
                        orderIndex = 1;
                    } else if ("3".equals(orderType)) {
                        orderIndex = 2;
                    } else if ("2".equals(orderType)) {
                        orderIndex = 3;
                    } else {

                        orderIndex = 0;
                    }
                    Intent i = new Intent(GradOrderOkActivity.this,
                            GrabOrderActivity.class);
                    i.putExtra("orderIndex", orderIndex);
                    startActivity(i);

                }

            } else {

                // A new loading dialog is built on every tap. Every path below dismisses it at
                // once, except the server search, which leaves it open until onEventMainThread.
                loadingDialogBuilder = new LoadingDialog.LoadingDialogBuilder(
                        this);
                loadingDialog = loadingDialogBuilder.create();
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
                // isNumeric returns true for an empty string, so the isEmpty check must come
                // first. A userId such as "12a" is sent to the else branch and only logged.
                if (!TextUtils.isEmpty(userId) && isNumeric(userId)) {
                    UserEntity2 friend = DbInterface.getInstance().getUser(
                            Integer.parseInt(userId));
                    // When the user is not stored locally and no IM service is available, nothing
                    // more can be done, so the dialog is simply dismissed.
                    if (friend == null && imService == null) {
                        loadingDialog.dismiss();
                    } else if (friend == null) {
                        // The search is asynchronous. Its outcome arrives as a SearchUserInfoEvent
                        // in onEventMainThread, which opens the chat.
                        imService.getFriendManager().searchUser(userId + "", 1);
                    } else {

                        if (loadingDialog != null) {

                            loadingDialog.dismiss();
                        }

                        String fid = friend.getSessionKey();
                        // With an empty session key the dialog is dismissed, but no chat starts
                        // and the screen stays open.
                        if (!TextUtils.isEmpty(fid)) {
                            ChatLauncher.startChat(this, fid);
                            finish();
                        }

                    }
                } else {

                    if (loadingDialog != null) {

                        loadingDialog.dismiss();
                    }
                    LogUtil.validateNotEmpty("GradOrderOkActivity", "没有userid");
                }
            }
        }
    }

    /**
     * Returns false at the first character outside '0'..'9' (char codes 48–57). For example "305"
     * gives true and "3-5" gives false; an empty string gives true.
     */
    private boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) < 48 || str.charAt(i) > 57) {
                return false;
            }
        }
        return true;
    }

    // ----------service配置-------------
    IMService imService;
    EventRegistrar imListener = new GradOrderInitTask(this);

    // ---------异步请求结果-------------
    public void onEventMainThread(SearchUserInfoEvent event) {

        // EventBus delivers this on the main thread. On success the first search result is saved
        // locally, so the next tap finds it in the database, and the chat is opened. An empty
        // result list shows the same network toast as a timeout.
        switch (event) {
            case ONSUCCESS:
                List<UserEntity2> entities = this.imService
                        .getFriendManager().getSearchResults();
                if (entities.size() > 0) {
                    DbInterface.getInstance().saveUser(entities.get(0));
                    ChatLauncher.startChat(this, entities.get(0)
                            .getSessionKey());
                    finish();
                } else {
                    ToastUtil.show2(this, "网络超时，请检查您的网络!");
                }
                break;

            case ONTIMEOUT:
                ToastUtil.show2(this, "网络超时，请检查您的网络!");
                break;

            default:
                break;
        }
        // Runs for every event value, default included, so the dialog opened in onClick never
        // stays on screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        // Mirrors onCreate: disconnects the IM listener and unregisters from EventBus before the
        // base class is torn down.
        imListener.disconnect(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
