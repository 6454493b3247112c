/*
 * Handles the free-order reply for the attendance screen: a failure shows the server message as a
 * toast, and a success stores the returned wallet cash on the user info and rebuilds the balance
 * text.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;

import com.dranonia.fabao.home.entity.FreeOrder;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

class FreeOrderCallback extends ResponseCallback<FreeOrder> {

    final LawyerAttendanceActivity activity;

    FreeOrderCallback(LawyerAttendanceActivity act,Context context) {
        super(context);	
        activity = act;
    }

    @Override
    public void onText(int reqType, int code, String msg, String tip) {// 失败返回消息
        ToastUtil.show2(activity, msg);
    }

    @Override
    public void onData(int reqType, int code, String msg, FreeOrder data) {// 成功返回的订单消息
        activity.userInfo.setWalletCash(data.walletCash); // 钱包里法笔
        // buildBalanceText gets the TextView it will be set on and the new amount, so the label
        // matches the stored wallet cash.
        activity.fabiText
                .setText(activity.buildBalanceText(activity.fabiText, data.walletCash));
    }

}
